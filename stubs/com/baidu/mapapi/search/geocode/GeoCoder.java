/*
 * Stand-in for Baidu Map's com.baidu.mapapi.search.geocode.GeoCoder (an online map service, out of
 * reach). Answers on the main looper: a reverse geocode gives the asked point back with an
 * address made from it (the address of the feiwork.location setting when the point is that
 * place, else its region and coordinates) and that setting's region; a geocode answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        BDLocation place = LocationClient.getSettingLocation();
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = place.getProvince();
        result.addressDetail.city = place.getCity();
        result.addressDetail.district = place.getDistrict();
        if (Math.abs(place.getLatitude() - option.location.latitude) < 0.0005
                && Math.abs(place.getLongitude() - option.location.longitude) < 0.0005) {
            result.address = place.getAddrStr();
        } else {
            result.address = String.format(Locale.US, "%s%s%s(%.6f %.6f)", place.getProvince(), place.getCity(),
                    place.getDistrict(), option.location.latitude, option.location.longitude);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
