/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.Overlay: a shape that BaiduMap.addOverlay put on
 * the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
