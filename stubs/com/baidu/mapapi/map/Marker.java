/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.Marker: a marker overlay at a position, which
 * BaiduMap.dragMarker moves when it is draggable.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    final boolean draggable;

    Marker(MarkerOptions options) {
        position = options.position;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }
}
