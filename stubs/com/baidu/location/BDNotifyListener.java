/*
 * Stand-in for Baidu Location's com.baidu.location.BDNotifyListener: a point and a distance;
 * LocationClient calls onNotify when a reported fix lies within that distance of the point.
 */
package com.baidu.location;

public abstract class BDNotifyListener {
    double latitude;
    double longitude;
    float radius;

    /**
     * The coordinate type is ignored here.
     */
    public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public abstract void onNotify(BDLocation location, float distance);
}
