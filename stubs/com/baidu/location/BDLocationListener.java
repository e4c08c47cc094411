/*
 * Stand-in for Baidu Location's com.baidu.location.BDLocationListener: receives the fixes a
 * LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
