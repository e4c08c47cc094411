/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.MapStatusUpdate: a new centre and, when above 0,
 * a new zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
