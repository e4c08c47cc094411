/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.MapPoi: a point of interest on the map (the
 * stand-in map has none, so onMapPoiClick is never called).
 */
package com.baidu.mapapi.map;

public class MapPoi {
    MapPoi() {
    }
}
