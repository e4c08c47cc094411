/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.BitmapDescriptorFactory: makes an icon from a
 * drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
