/*
 * Wraps the Baidu location and map SDK in one shared instance. It tracks the device on a BaiduMap,
 * fills a Regional with address data and manages a geofence with a vibrating proximity alert.
 * Callers get the instance from getMapListener and must call initMapPro first, because it sets the
 * context, map, Regional and vibrator; then selectFunc or startLocationMap begins updates. Each
 * fix stores locData, which startGeoFence and the notify handler read, so they need at least one
 * fix first. Geofence callbacks register or remove the proximity listener, and
 * removeLocationListener or destroy stop updates.
 */
package com.fc.ld.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Toast;

import com.baidu.location.BDGeofence;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fc.ld.R;
import com.fc.ld.entity.Regional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建地图监听事件，获取位置信息
 */
@SuppressLint("HandlerLeak")
public class MapListener implements BDLocationListener, OnGetGeoCoderResultListener, GeofenceClient.OnGeofenceTriggerListener, GeofenceClient.OnAddBDGeofencesResultListener, GeofenceClient.OnRemoveBDGeofencesResultListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMapDoubleClickListener, BaiduMap.OnMapTouchListener {
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    private Vibrator vibrator;
    private LocationClient mLocClient;
    /**
     * Cleared by the first fix in onReceiveLocation, so the camera zooms to the device only once.
     */
    private boolean isFirstLoc = true;
    private Context context;
    private boolean isMap = false;
    /**
     * Point list read by drawCircle: index 0 is the circle centre and index 1 fixes the radius.
     */
    private List<LatLng> laglngList = new ArrayList<LatLng>();
    /**
     * IDs of geofences whose addition succeeded; removal callbacks take their IDs back out.
     */
    private List<String> getIDList = new ArrayList<String>();
    private String coorType;
    /**
     * Receives status messages whose text is in the Bundle under key "msg"; it only passes them to
     * the base Handler.
     */
    public Handler MessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private GeofenceClient mGeofenceClient;

    private Regional regional;

    public Regional getRegional() {
        return regional;
    }

    public void setRegional(Regional regional) {
        this.regional = regional;
    }

    /**
     * Location request interval handed to LocationClientOption.setScanSpan.
     */
    private int scanSpan;

    private static MapListener mapListener = null;

    private MapListener() {
    }

    /**
     * Creates the single instance lazily on the first call and returns the same object afterwards.
     */
    public static MapListener getMapListener() {
        if (mapListener == null) {
            mapListener = new MapListener();
            return mapListener;
        } else {
            return mapListener;
        }
    }

    /**
     * 地图初始化
     */
    public MapListener initMapPro(Context context, BaiduMap mBaiduMap, String coorType, int scanSpan) {
        // Stores the shared state the other methods use and starts a fresh Regional, so address
        // data from earlier fixes is dropped.
        this.context = context;
        this.mBaiduMap = mBaiduMap;
        this.coorType = coorType;
        this.scanSpan = scanSpan;
        regional = new Regional();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return mapListener;
    }

    /**
     * @Des 调用那个功能方法
     */
    public MapListener selectFunc(boolean isMap, boolean isGeoCoder, boolean isFence) {
        // Only isMap starts anything here, using the coorType and scanSpan stored by initMapPro;
        // the instance is returned for chaining.
        if (isMap == true) {
            startLocationMap(coorType, scanSpan);
        }
        return mapListener;
    }

    /**
     * 展示持续定位
     */
    public boolean startLocationMap(String coorType, int scanSpan) {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the map centred on the device as fixes arrive.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                true, null));
        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setCoorType(coorType);// 设置坐标类型
        option.setScanSpan(scanSpan);

        mLocClient.setLocOption(option);
        // From here fixes arrive in onReceiveLocation.
        mLocClient.start();

        return true;
    }

    /**
     * 以当前位置创建地理围栏
     */
    public void startGeoFence() {

        //创建这只围栏
        BDGeofence fenceA = new BDGeofence.Builder().setGeofenceId("geofence")
                .setCircularRegion(getLocData().longitude, getLocData().latitude, 1)
                .setExpirationDruation(36000000L).setCoordType("bd09ll").build();
        // The fence above is a radius-1 circle at the latest fix with ID "geofence", expiring
        // after 36,000,000 ms, which is 10 hours. getLocData() must be non-null, so a fix must
        // have arrived first. A new GeofenceClient is made per call, and the result comes back in
        // onAddBDGeofencesResult.
        mGeofenceClient = new GeofenceClient(context);
        mGeofenceClient.setInterval(199009999);
        mGeofenceClient.addBDGeofence(fenceA, this);
        Toast.makeText(context, "正在创建围栏...", Toast.LENGTH_SHORT).show();
    }

    /**
     * @param location 接受返回信息
     * @see LocationClient
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are ignored, so locData and regional keep their previous values.
        if (location == null) {
            return;
        }
        float iDirection = location.getDirection();

        // locData is shared with startGeoFence and the notify handler, which read its latitude and
        // longitude.
        locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(iDirection).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        regional.setProvince(location.getProvince());
        regional.setCity(location.getCity());
        regional.setDistrict(location.getDistrict());
        regional.setAddres(location.getAddrStr());
        // On the first fix only, the camera animates to the device at zoom level 13.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 13);
            mBaiduMap.animateMapStatus(u);
        }
    }


    public MyLocationData getLocData() {
        return locData;
    }

    public void setLocData(MyLocationData locData) {
        this.locData = locData;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code only shows a toast. On success the map is cleared, a
        // single marker is placed and centred, and the coordinates are shown with six decimals by
        // %f.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                    .getLocation()));
            String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude,
                    result.getLocation().longitude);
            Toast.makeText(context, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On success the map is cleared and centred on the result, and the formatted address
        // overwrites regional's address.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
        } else {
            mBaiduMap.clear();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                    .getLocation()));
            regional.setAddres(result.getAddress());
        }
    }

    @Override
    public void onGeofenceExit(String arg0) {
        // Leaving the fence removes the proximity alert; entering it (onGeofenceTrigger) sets one
        // up.
        isNotify(false);
    }

    @Override
    public void onGeofenceTrigger(String arg0) {
        isNotify(true);
    }

    @Override
    public void onAddBDGeofencesResult(int statusCode, String geofenceRequestId) {
        try {
            // Status 0 is treated as success; other codes do nothing.
            if (statusCode == 0) {

                Message msg = MessageHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("msg", "围栏" + geofenceRequestId + "添加成功");
                msg.setData(bundle);
                MessageHandler.sendMessage(msg);
                Toast.makeText(context, "围栏" + geofenceRequestId + "添加成功", Toast.LENGTH_SHORT).show();

                // The ID is recorded and the client started only when startGeoFence has created
                // one. Any exception is printed and swallowed.
                if (mGeofenceClient != null) {
                    setData(geofenceRequestId);
                    mGeofenceClient.start();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String str) {
        getIDList.add(str);
    }

    @Override
    public void onRemoveBDGeofencesByRequestIdsResult(int statusCode,
                                                      String[] geofenceRequestIds) {
        // Each removed ID is dropped from getIDList. remove(Object) drops only the first match, so
        // a duplicated ID needs one removal each.
        if (statusCode == 0) {

            Message msg = MessageHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("msg", "围栏删除成功");
            msg.setData(bundle);
            MessageHandler.sendMessage(msg);
            for (int i = 0; i < geofenceRequestIds.length; i++) {
                if (getIDList.contains(geofenceRequestIds[i]))
                    getIDList.remove(geofenceRequestIds[i]);
            }
        }
    }

    /**
     * Proximity callback: vibrates for 1000 ms and shows a toast whenever the SDK reports the
     * device near the registered point.
     */
    public class NotifyLister extends BDNotifyListener {
        public void onNotify(BDLocation mlocation, float distance) {
            vibrator.vibrate(1000);
            Toast.makeText(context, "震动提醒", Toast.LENGTH_SHORT).show();
        }
    }

    private NotifyLister notifyLister;

    /**
     * On each message, builds and registers a proximity listener around the current locData with a
     * 3000 range in bd09ll. It reads locData and mLocClient, so location must already be running.
     * Each message makes a new NotifyLister and overwrites the field, so a later removal targets
     * only the newest one.
     */
    private Handler notifyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            notifyLister = new NotifyLister();
            notifyLister.SetNotifyLocation(locData.latitude, locData.longitude, 3000,
                    "bd09ll");// 4个参数代表要位置提醒的点的坐标，具体含义依次为：纬度，经度，距离范围，坐标系类型(gcj02,gps,bd09,bd09ll)
            mLocClient.registerNotify(notifyLister);
        }

        ;
    };

    public void isNotify(boolean isUsed) {
        if (isUsed == true) {
            // Registration goes through notifyHandler, while removal acts directly on the stored
            // listener.
            notifyHandler.sendEmptyMessage(0);
        } else {
            mLocClient.removeNotifyEvent(notifyLister);
        }
    }


    /**
     * 停止定位并注销定位监听
     */
    public void removeLocationListener() {
        // Guarded because the client exists only after startLocationMap.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(this);
        }
    }

    /**
     * Stops location, then drops the alert listener and map reference; map-using calls need
     * initMapPro again afterwards.
     */
    public void destroy() {
        removeLocationListener();
        if (isMap == true) {
            mLocClient.stop();
        }
        notifyLister = null;
        mBaiduMap = null;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The dragged marker's final position is stored in regional as the work-area centre, then
        // the user is asked for a radius.
        regional.setMarkerLat(marker.getPosition().latitude);
        regional.setMarkerLng(marker.getPosition().longitude);
        Toast.makeText(context, "输入工作范围半径", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMapDoubleClick(LatLng point) {
    }

    public Map<String, Object> drawCircle() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Fewer than two points only shows a toast and returns an empty map.
        if (laglngList.size() >= 2) {
            // The centre is point 0, and the radius is its distance to point 1 truncated to int
            // metres.
            OverlayOptions ooCircle = new CircleOptions().center(laglngList.get(0))
                    .radius((int) getDistance(laglngList.get(0), laglngList.get(1)))
                    .stroke(new Stroke(1, 0xAA00FF00)).fillColor(0xAAFFFF00);
            mBaiduMap.addOverlay(ooCircle);
            // Result keys: "jwd" holds "latitude longitude" of the centre and "hdbj" the distance
            // rounded to a Long. For example, two equator points one degree of longitude apart
            // give 111195.
            map.put("jwd", laglngList.get(0).latitude +
                    " " + laglngList.get(0).longitude);
            map.put("hdbj", Math.round(getDistance(laglngList.get(0), laglngList.get(1))));
        } else
            Toast.makeText(context, "必须选用两点进行画圆", Toast.LENGTH_SHORT).show();
        return map;
    }

    // 球面余弦公式计算两点距离（米）
    private double getDistance(LatLng l1, LatLng l2) {
        // Spherical law of cosines on a 6371 km sphere, scaled to metres. For (0,0) and (0,1) the
        // acos term is 0.017453 rad, giving 111.195 km, returned as about 111195.
        double Lat1 = rad(l1.latitude);
        double Lat2 = rad(l2.latitude);
        double Lon1 = rad(l1.longitude);
        double Lon2 = rad(l2.longitude);
        double d = Math.acos(Math.sin(Lat1) * Math.sin(Lat2)
                + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lon2 - Lon1)) * 6371;
        return 1000 * d;
    }

    //弧度
    private double rad(double g) {
        // Degrees to radians, for example 180 becomes π.
        return Math.PI / 180 * g;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Any touch on the map stops location updates and unregisters this listener.
        removeLocationListener();
    }

}
