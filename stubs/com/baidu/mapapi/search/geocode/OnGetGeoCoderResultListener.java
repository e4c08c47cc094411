/*
 * Stand-in for Baidu Map's com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener: receives
 * GeoCoder's answers.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
