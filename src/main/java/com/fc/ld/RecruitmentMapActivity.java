/*
 * Lets the user pick a project address on a Baidu map and returns it to the calling screen as a
 * result. findViewById obtains the map and views. processLogic reads the incoming "gsdz" extra,
 * creates, configures and starts the location client, and setListener then registers the callbacks
 * on that client. The first location fix centres the map and stops the client; after that, every
 * finished pan reverse-geocodes the map centre into the address label. Submitting returns the
 * stored address under "gsdz" and the coordinates under "jwd" with result code 1.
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
import com.fc.ld.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图定位
 * 
 */
public class RecruitmentMapActivity extends BaseActivity implements
		BaiduMap.OnMapStatusChangeListener, BDLocationListener, View.OnClickListener, BaiduMap.OnMapClickListener {

	MapView mMapView = null;
	BaiduMap mBaiduMap = null;

	boolean isDraw = false;
	BitmapDescriptor bitmap = null;
	private int i = 0;
	boolean isNew = true;

	// 定位相关声明
	boolean isFirstLocation = true;
	/**
	 * setLocOption and setListener dereference this client, so both must follow its creation in
	 * processLogic; onDestroy checks it for null.
	 */
	public LocationClient mLocationClient = null;
	LocationClientOption locatOption = null;
	LDApplication application = null;
	private OnGetGeoCoderResultListener listener;
	private GeoCoder geoCoder;
	GeoCoder search = null;// 搜索模块
	private String gsdz;
	/**
	 * Latest resolved address text, set by each location fix and replaced by every successful
	 * reverse geocode; onClick returns it as "gsdz".
	 */
	private String address;
	private Button company_map_submit;
	private TextView tv_company_map_addredd;
	/**
	 * Latitude and longitude joined by one space; for example, a point at 31.23, 121.47 gives
	 * "31.23 121.47". Written by location fixes and by each finished pan, and returned as "jwd".
	 */
	private String addressCode;


	/**
	 * Removes this activity as the location listener before stopping the client, then releases
	 * both GeoCoder instances and the MapView ahead of the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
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
		// The MapView is given the activity's resume and pause calls so its rendering follows the
		// activity lifecycle.
		mMapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	// 地图定位选项
	public void setLocOption() {// 定位选项
		locatOption = new LocationClientOption();
		// Turns on the my-location layer so the MyLocationData set in onReceiveLocation is drawn.
		mBaiduMap.setMyLocationEnabled(true);
		locatOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll yields coordinates in the Baidu map's own system, so fixes go straight into
		// LatLng and animateMapStatus without conversion.
		locatOption.setCoorType("bd09ll");
		locatOption.setIsNeedAddress(true);
		locatOption.setNeedDeviceDirect(true);
		locatOption.setOpenGps(true);
		mLocationClient.setLocOption(locatOption);
	}

	MarkerOptions markerOptions;
	OverlayOptions option;

	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_company_map);
        setTitle("工程地址");
 		setHeadRightVisibility(View.VISIBLE);
		// 确定按钮
		setHeadRightText("确定");
		setLoadNavi(false);
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Sends the header's 确定 through the submit button, so both follow the same empty-label
		// check in onClick.
		company_map_submit.performClick();
	}

	public void findViewById() {
		application = (LDApplication) getApplication();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		company_map_submit = (Button) findViewById(R.id.company_map_submit);
		tv_company_map_addredd = (TextView) findViewById(R.id.tv_company_map_addredd);
		// GeoCoder实例
		search = GeoCoder.newInstance();
	}

	public void processLogic() {
		// 连接数据库获取企业数据
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", application.openID);
		// get(0) requires at least one local yg_user row for this openID; an empty list throws
		// IndexOutOfBoundsException.
		String id = StringUtil.nullToString(callQueryLocal("yg_user", map).get(0).get("institute_id")).toString();
		if (id.length() > 0) {
			map.clear();
			map.put("id", id);
			callQueryLocal("yg_institute", map);
		}
		// A non-empty incoming address takes precedence over the fix's address in
		// onReceiveLocation, but a later successful reverse geocode overwrites the label.
		gsdz = getIntent().getStringExtra("gsdz");
		tv_company_map_addredd.setText(gsdz);

		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

		mLocationClient = new LocationClient(getApplicationContext());

		// 设置地图定位选项
		setLocOption();
		// 逆地址解析
		geoCoder();

		// 检测是否开启定位功能
		mLocationClient.start();

	}

	public void setListener() {
		mLocationClient.registerLocationListener(this);
		mBaiduMap.setOnMapClickListener(this);
		company_map_submit.setOnClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
	}

	/**
	 * Every fix refreshes address, addressCode and the label. Only the first fix also sets the
	 * location marker, zooms to two levels below the map maximum (a maximum of 21 gives 19) and
	 * stops the client, so later fixes cannot pull the map back from where the user panned.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		address = location.getAddrStr();
		addressCode = location.getLatitude() + " " + location.getLongitude();
		// 显示详细地址
		if (!TextUtils.isEmpty(gsdz)) {
			tv_company_map_addredd.setText(gsdz);
		} else {
			tv_company_map_addredd.setText(address);
		}

		if (!isFirstLocation || location == null || mMapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(45)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
				mBaiduMap.getMaxZoomLevel() - 2);
		mBaiduMap.animateMapStatus(u);

		isFirstLocation = false;
		mLocationClient.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A blank label opens the dialog; otherwise the stored address and coordinates are
		// returned. These can differ from the label when the label shows the incoming gsdz.
		case R.id.company_map_submit:
			if (TextUtils.isEmpty(tv_company_map_addredd.getText().toString()
					.trim())) {
				showDialog(RecruitmentMapActivity.this, "位置", "您的位置没有标记？");
			} else {
				Intent it = new Intent();
				it.putExtra("gsdz", address);
				it.putExtra("jwd", addressCode);
				setResult(1, it);
				finish();
			}
			break;
		}
 
	}
	private AlertDialog.Builder alerBuilder;

	/**
	 * 确定 returns only the trimmed label text as "gsdz" with result code 1, without "jwd". 取消 just
	 * dismisses the dialog.
	 */
	private void showDialog(Context context, String s, String msg) {
		// 设置Builder的图标、标题、內容
		alerBuilder = new AlertDialog.Builder(this);
		alerBuilder.setIcon(R.drawable.ic_launcher);
		alerBuilder.setTitle(s);
		alerBuilder.setMessage(msg);
		alerBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent it = new Intent();
						it.putExtra("gsdz", tv_company_map_addredd.getText()
								.toString().trim());
						setResult(1, it);
						finish();
					}
				});

		alerBuilder.setNeutralButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alerBuilder.show();
	}

	/**
	 * 逆地址编码服务
	 *
	 * <br>
	 */
	public void geoCoder() {
		// 创建地址编码检索实例
		geoCoder = GeoCoder.newInstance();
		// 设置地址编码检索监听者
		listener = new OnGetGeoCoderResultListener() {
			// 地理编码查询结果回调函数
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// 判断搜索是否成功
				if ((result == null)
						|| (result.error != SearchResult.ERRORNO.NO_ERROR)) {

				}
			}

			// 反地理编码查询结果回调函数
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// On failure, address and the label keep their previous values.
					Toast.makeText(RecruitmentMapActivity.this,
							"抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				// A successful result replaces both the stored address and the label, including
				// any incoming gsdz text.
				address = result.getAddress();
				tv_company_map_addredd.setText(address);
				Toast.makeText(RecruitmentMapActivity.this,
						"位置：" + result.getAddress(), Toast.LENGTH_LONG).show();
			}
		};

		// 设置地址编码检索监听者
		geoCoder.setOnGetGeoCodeResultListener(listener);
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
		System.err.println("");
	}

	/**
	 * 当前中心坐标逆地址解析
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// 地图状态
		LatLng mCenterLatLng = mapStatus.target;
		double lat = mCenterLatLng.latitude;
		double lng = mCenterLatLng.longitude;
		// Removes all overlays from the map before the new centre is resolved.
		mBaiduMap.clear();
		// Coordinates are updated from the centre immediately, before the reverse geocode reports
		// its address.
		addressCode = lat + " " + lng;
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(mCenterLatLng));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		System.err.println("");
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
		// Back finishes without calling setResult, so the caller receives no address. Other keys
		// return false without reaching the superclass handler.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return false;
		}
	}

}
