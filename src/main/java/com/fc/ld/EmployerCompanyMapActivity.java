/*
 * Lets the user pick the company location on a map, then returns an address and a coordinate
 * string to the caller. processLogic starts the location client, which centres the map on the
 * first fix and then stops. After that, each finished map movement records the new centre in
 * addressCode and asks the reverse geocoder for an address, which replaces the label text. Submit,
 * or the header's right button, returns gsdz and jwd with result code 1; an empty label opens a
 * dialog instead. The map view follows the activity's resume, pause and destroy, and onDestroy
 * stops the location client and frees both geocoders.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fc.ld.application.LDApplication;

/**
 * 雇主公司位置信息
 *
 */
public class EmployerCompanyMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,
        BDLocationListener, View.OnClickListener, BaiduMap.OnMapClickListener {

    /**
     * Address passed in by the caller. When non-empty, it takes precedence over the located
     * address for the label on each fix.
     */
    private String gsdz;
    private TextView tv_company_map_addredd;
    private Button company_map_submit;
    private AlertDialog.Builder alerBuilder;
    private OnGetGeoCoderResultListener listener;
    /**
     * Latest address text from either the location fix or a reverse geocode.
     */
    private String address;
    /**
     * Latitude and longitude joined by a space, for example 30.5 and 114.3 give "30.5 114.3". It
     * is returned to the caller as "jwd".
     */
    private String addressCode;
    private GeoCoder geoCoder;
    /**
     * 地图工具
     */
    MapView mMapView = null; // 地图View
    BaiduMap mBaiduMap = null;

    /**
     * UI相关
     */
    boolean isDraw = false; // 是否已经绘制覆盖物
    BitmapDescriptor bitmap = null;

    private int i = 0;

    MarkerOptions markerOptions;
    OverlayOptions option;

    boolean isNew = true;

    /**
     * Limits map centring to the first fix. It is cleared once the map has been moved there.
     */
    boolean isFirstLocation = true; // 是否首次定位

    public LocationClient mLocationClient = null;

    LocationClientOption locatOption = null;

    LDApplication application = null;

    /**
     * Created in findViewById and only ever destroyed. Address lookups go through geoCoder
     * instead.
     */
    GeoCoder search = null;

    /**
     * search and mMapView are dereferenced without null checks, so this relies on findViewById
     * having run. The location client is unregistered and stopped before the map view is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        // 释放地图资源
        search.destroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    /**
     * 设置定位参数
     */
    public void setLocOption() {

        // Needs mBaiduMap from findViewById and mLocationClient from processLogic, so it must run
        // after both are set.
        locatOption = new LocationClientOption();
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        locatOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        locatOption.setCoorType("bd09ll"); // 设置返回值的坐标类型。设置坐标类型
        locatOption.setIsNeedAddress(true); // 设置是否需要地址信息，默认为无地址
        locatOption.setNeedDeviceDirect(true); // 设置是否需要设备方向结果
        locatOption.setOpenGps(true);

        mLocationClient.setLocOption(locatOption);// 加载设置参数给成员客户端。
    }

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gr_company_map);

        setTitle("单位详细地址");
        setHeadRightVisibility(View.VISIBLE);
        setHeadRightText("确定");
        setLoadNavi(false);
    }

    @Override
    protected void onHeadRightButton(View v) {
        super.onHeadRightButton(v);
        // Routes the header button through the same click handler, so it gets the same empty-label
        // check.
        company_map_submit.performClick();

    }

    @Override
    public void findViewById() {
        application = (LDApplication) getApplication();
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        company_map_submit = (Button) findViewById(R.id.company_map_submit);
        tv_company_map_addredd = (TextView) findViewById(R.id.tv_company_map_addredd);
        search = GeoCoder.newInstance(); // 建立搜索类实例
    }

    @Override
    public void processLogic() {

        gsdz = getIntent().getStringExtra("gsdz");
        tv_company_map_addredd.setText(gsdz);
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding); // 初始化地图UI标记
        // The client is created here, before setLocOption configures it and before setListener
        // registers this activity on it.
        mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
        setLocOption(); // 配置定位参数
        // Must run before any map movement finishes, because onMapStatusChangeFinish calls
        // reverseGeoCode on geoCoder.
        geoCoder();
        mLocationClient.start(); // 开启定位
    }

    @Override
    public void setListener() {
        mLocationClient.registerLocationListener(this);
        mBaiduMap.setOnMapClickListener(this);
        company_map_submit.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this); // 地图状态改变监听

    }

    /**
     * 此方法就是让地图呈现
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        address = location.getAddrStr(); // 取得该经纬度的详细地址
        // Set from the fix so that submitting without moving the map still returns coordinates.
        addressCode = location.getLatitude() + " " + location.getLongitude(); // 选择地址的经纬度
        System.out.println("单位信息地址" + location.getAddrStr());

        // TextUtils.isEmpty covers both a null and an empty extra. In either case the located
        // address is shown instead.
        if (!TextUtils.isEmpty(gsdz)) {
            tv_company_map_addredd.setText(gsdz);

        } else {
            tv_company_map_addredd.setText(address);

        }

        // map view 销毁后不在处理新接收的位置
        if (isFirstLocation && location != null && mMapView != null) {
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(45)
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            // Zooms to two levels below the map's maximum, centred on the fix.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mBaiduMap.getMaxZoomLevel() - 2); // 获取该地图级别的缩放级别
            mBaiduMap.animateMapStatus(u); // 更改地图的状态

            isFirstLocation = false;
            mLocationClient.stop();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_map_submit:
                if (TextUtils.isEmpty(tv_company_map_addredd.getText().toString().trim())) {
                    // 弹出一个对话框
                    showDialog(EmployerCompanyMapActivity.this, "位置", "您的位置没有标记？");

                } else {
                    // 存储供返回上一页使用的数据
                    Intent it = new Intent();
                    it.putExtra("gsdz", tv_company_map_addredd.getText().toString().trim());
                    it.putExtra("jwd", addressCode);
                    // Result code 1 carries the label text and addressCode. The caller acts on any
                    // non-null Intent regardless of the code.
                    setResult(1, it);
                    finish();
                }

                break;
        }
    }

    private void showDialog(Context context, String title, String msg) {

        alerBuilder = new AlertDialog.Builder(EmployerCompanyMapActivity.this);

        alerBuilder.setIcon(R.drawable.ic_launcher);

        alerBuilder.setTitle(title);

        alerBuilder.setMessage(msg);

        // Confirming returns only the label text, which is empty on this path, and no "jwd" extra.
        alerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent();
                it.putExtra("gsdz", tv_company_map_addredd.getText().toString().trim());
                setResult(1, it);
                finish();

            }
        });

        // Cancel does nothing further; the dialog closes and the user stays on the map.
        alerBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alerBuilder.show();

    }

    /**
     * Only reverse-geocode results are acted on. The forward-geocode callback body is empty.
     */
    public void geoCoder() {
        geoCoder = GeoCoder.newInstance();
        listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On failure the label and address keep their previous values. addressCode has
                // already been moved to the new centre.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(EmployerCompanyMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // A successful lookup overwrites the label, including any address passed in by the
                // caller.
                address = result.getAddress();
                tv_company_map_addredd.setText(address);
                Toast.makeText(EmployerCompanyMapActivity.this, "位置：" + result.getAddress(), Toast.LENGTH_LONG).show();

            }

        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller receives no data and changes
        // nothing. Other keys return false and get no handling here.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            isBack = true;
        }
        return isBack;
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) { // 地图状态发生改变时调用
        System.err.println("");
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) { // 地图状态发生改变后调用方法（地图反地理编码）
        LatLng mCenterLatLng = status.target;
        double lat = mCenterLatLng.latitude; // 地图变更后中点纬度
        double lng = mCenterLatLng.longitude; // 地图变更后中点经度
        // Clears overlays from the map.
        mBaiduMap.clear(); // 清除标记
        // Updated before the reverse geocode answers. Submitting at once would pair the new
        // coordinates with the old label text.
        addressCode = lat + " " + lng; // 选择地址的经纬度

        /**
         * 逆地址编码 地址转换
         */
        geoCoder.reverseGeoCode(
                new ReverseGeoCodeOption().location(mCenterLatLng)
        );

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) { // 地图状态将要发生改变
        System.err.println("");
    }

}
