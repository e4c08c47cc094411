/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.MyLocationConfiguration: how the my-location
 * layer is shown (mode, direction, icon); kept by BaiduMap.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.icon = icon;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
