/*
 * Native Baidu map screen for choosing a work centre and radius. findViewById creates the map,
 * geocoder and MapListener; setListener wires them together; processLogic fetches the saved
 * setting from URL_QUERY_MAP to seed the radius and the wheel. Every draw frame redraws a circle
 * of radius metres around the map centre and records that centre in latlng. Once more than 20
 * frames pass outside edit mode, the handler starts a reverse geocode and fills the text field
 * from mapListener. The wheel sets the radius in kilometres. Save posts the centre and radius,
 * then moves on to EmployeeChooseWorkSet.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.MapListener;
import com.fc.ld.view.MapTuneWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * @Description:工作地图
 */
public class EmployeeMapStatuActivity_lao extends BaseActivity implements MapTuneWheel.OnValueChangeListener, View.OnClickListener, BaiduMap.OnMapDrawFrameCallback, BaiduMap.OnMapTouchListener, BDLocationListener {
    MapView mapView = null;
    BaiduMap baidumap = null;
    //默认半径1公里
    private int radius = 1000;
    //查询字段
    private EditText editText;
    //地图半径方向键
    MapTuneWheel mapTuneWheel;
    //地址转换
    GeoCoder search = null;
    //提交
    private Button button;
    //半径
    private TextView textView;
    //监听
    MapListener mapListener;
    /**
     * Frame counter: one entry is added per draw frame, and the list is emptied when it passes 20
     * or whenever edit mode is on.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Set when the address field is clicked. It is never reset here, so from then on each frame
     * empties the counter and automatic address lookups stop.
     */
    private boolean isEidt = false;
    private boolean isLocation;
    /**
     * Map centre from the last draw frame or touch-up: latitude in [0] and longitude in [1], both
     * as strings; save joins them with a space.
     */
    String[] latlng = new String[2];

    /**
     * 自定义handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 is the only handled message; onMapDrawFrame posts it to run a reverse
                // geocode.
                case 1:
                    SearchButtonProcess();
                    break;
            }
        }
    };

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        // MapView is given each lifecycle event so its rendering pauses and resumes with the
        // activity.
        mapView.onPause();
        super.onPause();
    }

    /**
     * 启动
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder and listener before the map view that they work against.
        search.destroy();
        mapListener.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 逆地理编码
     */
    public void SearchButtonProcess() {
        // reverseGeoCode is asynchronous and its result goes to mapListener. The text set right
        // after comes from whatever mapListener holds at that moment, not from this request.
        search.reverseGeoCode(new ReverseGeoCodeOption().location(baidumap.getMapStatus().target));
        editText.setText(mapListener.getRegional().getAddres());
        editText.invalidate();
    }



    /**
     * @param curchosevalue
     * @return void
     * @Title: onValueChange
     * @Description: 设置半径
     */
    @Override
    public void onValueChange(float curchosevalue) {
        // The wheel value is in kilometres and the radius in metres: 1.5 becomes 1500. The int
        // cast drops any fraction of a metre.
        radius = (int) (curchosevalue * 1000);
        textView.setText(curchosevalue + " 公里");
        SearchButtonProcess();
        Log.i("MapStatuActivity", "当前半径" + curchosevalue);
    }


    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Clicking the address field turns on edit mode. The search button geocodes the typed
            // address within the application's city, and the result goes to mapListener.
            case R.id.workcenter:
                isEidt = true;
                break;
            case R.id.mapsearch:
                search.geocode(new GeoCodeOption().city(((LDApplication) getApplication()).city).address(editText.getText().toString()));
                break;
        }
    }

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gr_mapset);
        setHeadRightVisibility(View.VISIBLE);
        setHeadRightText("保存");
        setTitle("设置工作半径");
        setLoadNavi(false);
        setPageName(getClass().getName());
    }



    /**
     * 保存数据
     */
    @Override
    protected void onHeadRightButton(View v) {
        // Posts wzlx "1", jwd as "lat lng" and hdbj as the radius in metres. The callback is empty
        // and navigation happens straight away, without waiting for the server.
        super.onHeadRightButton(v);
        Map<String,Object> requestMap = new HashMap<String,Object>();
        requestMap.put("openid",((LDApplication) getApplication()).openID);
        requestMap.put("wzlx","1");
        requestMap.put("jwd",latlng[0]+" "+latlng[1]);
        requestMap.put("hdbj",radius);
        callBackServer(new ServerDateBack() {
            @Override
            public void dateBack(List<Map<String, Object>> date) {
            }
        },requestMap,UrlConstant.URL_GR_USERDGSETTING);
        Intent intent = new Intent(EmployeeMapStatuActivity_lao.this,EmployeeChooseWorkSet.class);
        startActivity(intent);
        finish();
    }


    /*
     *@Title: findViewById
     *@Description:获取控件
     *@return void
     */
    @Override
    public void findViewById() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapTuneWheel = (MapTuneWheel)findViewById(R.id.maptunewheel);
        editText = (EditText)findViewById(R.id.workcenter);
        baidumap = mapView.getMap();
        textView = (TextView)findViewById(R.id.workradius);
        search = GeoCoder.newInstance();
        button = (Button)findViewById(R.id.mapsearch);
        // The MapListener singleton is set up with this activity, the map and "bd09ll"
        // coordinates; setListener later makes it receive geocode results and map touches.
        mapListener = MapListener.getMapListener().initMapPro(this,baidumap,"bd09ll",1000);
        mapView.showZoomControls(false);
    }

    @Override
    public void processLogic() {
        //查询已保存的地图设置
        Map<String,Object> requestMap = new HashMap<String,Object>();
        requestMap.put("openid",((LDApplication) getApplication()).openID);
        callBackServer(new ServerDateBack() {
            @Override
            public void dateBack(List<Map<String, Object>> date) {
                //有数据时初始化半径刻度盘
                if (date != null && date.size()>0){
                    String hdbj = String.valueOf(date.get(0).get("hdbj"));
                    // Only plain non-negative numbers are accepted, so "1500.0" gives 1500. Any
                    // other text, including "null" for a missing key, keeps the current radius.
                    if (hdbj.matches("\\d+(\\.\\d+)?")) {
                        radius = (int) Double.parseDouble(hdbj);
                    }
                    // Integer division passes whole kilometres to the wheel: 1500 gives 1.
                    mapTuneWheel.initViewParam(radius/1000, 30, 2);
                }
                // Runs whether or not saved data came back.
                mapListener.selectFunc(true,false,false);
            }
        },requestMap,UrlConstant.URL_QUERY_MAP);
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
        editText.setOnClickListener(this);
        mapTuneWheel.setValueChangeListener(this);
        search.setOnGetGeoCodeResultListener(mapListener);
        baidumap.setOnMapDrawFrameCallback(this);
        baidumap.setOnMapTouchListener(mapListener);
    }

    //地图绘制帧回调
    @Override
    public void onMapDrawFrame(GL10 unused, MapStatus status) {
        // clear removes every overlay, including the marker added on touch-up, before the circle
        // is redrawn at the current centre.
        baidumap.clear();
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(status.target);
        latlng[0] = status.target.latitude + "";
        latlng[1] = status.target.longitude + "";
        circleOptions.radius(radius).stroke(new Stroke(1, 0xAA00FF00)).fillColor(0x2232B1FA);
        baidumap.addOverlay(circleOptions);

        list.add(1);
        if (isEidt) {
            list.removeAll(list);
        }
        // Counting from empty, the 21st frame triggers one address lookup and resets the count.
        if (list.size() > 20) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            list.removeAll(list);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onTouch(MotionEvent arg0) {
        // While dragging, ACTION_MOVE clears the overlays. On ACTION_UP the centre is recorded and
        // a circle and marker are drawn at it.
        switch (arg0.getAction()) {
            case MotionEvent.ACTION_UP:
                MapStatus status = baidumap.getMapStatus();
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(status.target);
                latlng[0] = status.target.latitude + "";
                latlng[1] = status.target.longitude + "";
                circleOptions.radius(radius).stroke(new Stroke(1, 0xAA00FF00)).fillColor(0x2232B1FA);
                baidumap.addOverlay(circleOptions);
                baidumap.addOverlay(new MarkerOptions().position(status.target).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
                break;
            case MotionEvent.ACTION_MOVE:
                baidumap.clear();
                break;
        }

    }

    /**
     * 接受定位结果
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (isLocation && bdLocation != null) {
        }
    }

}
