/*
 * Lets the user correct an existing project's address by moving a Baidu map. The first location
 * fix centres the map, and each time the map stops moving its centre is reverse-geocoded into the
 * address, province, city and district fields. Those shared fields (address, addressCode, sf, cs,
 * xzqh) are written by onReceiveLocation, onMapStatusChangeFinish and the reverse-geocode
 * listener, and the latest writer wins. On submit they are sent to the server with the project id,
 * mirrored into the local yg_institute table, and returned to the caller with result code 7.
 * processLogic needs the map and label from findViewById, and setListener needs the location
 * client that processLogic creates.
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
import com.baidu.mapapi.map.Marker;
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
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployerProjectEditMapActivity extends BaseActivity implements
		BaiduMap.OnMapStatusChangeListener, BDLocationListener, View.OnClickListener,
		BaiduMap.OnMapClickListener {
	private Button company_map_submit;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	boolean isDraw = false;
	BitmapDescriptor bitmap = null;
	private Context context;
	private AlertDialog.Builder alerBuilder;
	private TextView tv_company_map_addredd;
	/**
	 * Address passed in under the "name" extra. While it is non-empty, onReceiveLocation shows it
	 * instead of the located address, but reverse-geocode results still overwrite the label.
	 */
	private String gsdz;
	private int i = 0;
	boolean isNew = true; /* 是否第一次 */
	/**
	 * Street address that is submitted and returned. It is first set from the location fix, then
	 * replaced by each successful reverse-geocode of the map centre.
	 */
	private String address;
	private GeoCoder geoCoder;
	private OnGetGeoCoderResultListener listener;
	/**
	 * Latitude and longitude joined by one space, for example 30.5 and 114.3 give "30.5 114.3". It
	 * is saved into the gcjwd column.
	 */
	private String addressCode;
	/**
	 * Cleared after the first non-null fix, so only that fix moves the map and fills the region
	 * fields.
	 */
	boolean isFirstLocation = true; /* 是否第一次定位 */
	private String sf;
	private String cs;
	/**
	 * Project id from the "id" extra. It is both the server key and the where clause of the local
	 * update.
	 */
	private String id;
	private String xzqh;
	public LocationClient mLocationClient = null; // 定位SDK的核心类

	LocationClientOption locatOption = null; // 定位参数
	MarkerOptions markerOptions;
	OverlayOptions option;
	LDApplication application = null;

	@Override
	protected void onDestroy() {
		// Location updates are detached and stopped and the geocoder released before the map view
		// and the base class are torn down.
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
		// mMapView 生命周期与 Activity 同步，当 activity 恢复时需调用 mMapView.onResume()
		mMapView.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// mMapView 生命周期与 Activity 同步，当 activity 挂起时需调用 mMapView.onPause()
		mMapView.onPause();
	}

	public void setLocOption() {
		// Needs mBaiduMap from findViewById and mLocationClient created just before the call in
		// processLogic; without them this throws NullPointerException. Address output is requested
		// because onReceiveLocation reads the address string, province, city and district.
		locatOption = new LocationClientOption();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 设置高精度
		locatOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locatOption.setCoorType("bd09ll");// 设置定位结果类型
		locatOption.setIsNeedAddress(true);// 需要地址信息，false时地址为空
		locatOption.setNeedDeviceDirect(true);// 设置定位SDK返回结果附带设备方向信息
		locatOption.setOpenGps(true);// 是否打开 GPS
		mLocationClient.setLocOption(locatOption);
	}

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_company_map);
		setTitle("工程地址修改");
		this.setHeadRightVisibility(View.VISIBLE);
		this.setHeadRightText("确定");
		this.setLoadNavi(false);
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// The header "确定" button forwards to the submit button, so both go through the same
		// validation in onClick.
		company_map_submit.performClick();
	}

	@Override
	public void findViewById() {
		application = (LDApplication) getApplication();
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		company_map_submit = (Button) findViewById(R.id.company_map_submit);
		tv_company_map_addredd = (TextView) findViewById(R.id.tv_company_map_addredd);
	}

	@Override
	public void processLogic() {
		Intent intent = getIntent();
		gsdz = intent.getStringExtra("name");
		this.tv_company_map_addredd.setText(gsdz);
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		setLocOption();
		// The geocoder must exist before the first map move, because onMapStatusChangeFinish calls
		// reverseGeoCode on it directly.
		geoCoder();// 百度地图的逆地理编码的调用
		mLocationClient.start();// 地图定位
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void setListener() {
		// 注册定位监听
		mLocationClient.registerLocationListener(this);
		mBaiduMap.setOnMapClickListener(this);
		company_map_submit.setOnClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		address = location.getAddrStr();
		// Example: a fix at 30.5, 114.3 gives "30.5 114.3". This is the value submitted unless a
		// later map move replaces it.
		addressCode = location.getLatitude() + " " + location.getLongitude();
		System.out.println("工程信息地址" + location.getAddrStr());
		if (!TextUtils.isEmpty(gsdz)) {
			tv_company_map_addredd.setText(gsdz);
		} else {
			tv_company_map_addredd.setText(address);
		}
		// Only the first fix enters here. It draws the my-location dot with a fixed 45° direction,
		// records the region, zooms onto the spot, and then stops the client, so later position
		// changes come only from moving the map.
		if (isFirstLocation && location != null && mMapView != null) {
			/**
			 * 给地图设置状态
			 */
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(45).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			sf = location.getProvince();
			cs = location.getCity();
			xzqh = location.getDistrict();
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Two levels below the maximum: if getMaxZoomLevel returned 21, the map would zoom to
			// 19.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
					mBaiduMap.getMaxZoomLevel() - 2);
			mBaiduMap.animateMapStatus(u);
			isFirstLocation = false;
			mLocationClient.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_map_submit:
			// Whitespace counts as empty because of trim. An empty label opens the dialog instead
			// of saving.
			if (TextUtils.isEmpty(tv_company_map_addredd.getText().toString()
					.trim())) {
				showDialog(this, "位置", "您的位置没有标记？");
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", id);
				// value and column are parallel comma-separated lists, so the nth value belongs to
				// the nth column. Address "A", code "30.5 114.3", province "P", city "C" and
				// district "D" give "A,30.5 114.3,P,C,D" for xxdz,gcjwd,sf,cs,xzqh. A null field
				// is concatenated as the text "null".
				map.put("value", address + "," + addressCode + "," + sf + ","
						+ cs + "," + xzqh);
				map.put("column", "xxdz,gcjwd,sf,cs,xzqh");
				callBackServer(new ServerDateBack() {
					@Override
					public void dateBack(List<Map<String, Object>> Data) {
						// When callBackServer invokes dateBack, the same five values are written
						// to the yg_institute row with this id, so local data matches what was
						// sent.
						Map<String, Object> setMap = new HashMap<String, Object>();
						Map<String, Object> whereMap = new HashMap<String, Object>();
						whereMap.put("id", id);
						setMap.put("xxdz", address);
						setMap.put("gcjwd", addressCode);
						setMap.put("sf", sf);
						setMap.put("cs", cs);
						setMap.put("xzqh", xzqh);
						callUpdateLocal("yg_institute", setMap, whereMap);
						Toast.makeText(EmployerProjectEditMapActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
						Intent it = new Intent(
								EmployerProjectEditMapActivity.this,
								EmployerProjectEditActivity.class);
						it.putExtra("gcxxdz", address);
						// The caller receives only the street address under "gcxxdz", with result
						// code 7.
						setResult(7, it);
						finish();
					}
				}, map, UrlConstant.URL_YG_EDIT_PROJECT);
			}
			break;
		default:
			break;
		}
	}

	public void onMarkerDrag(Marker marker) {

	}

	public void onMarkerDragEnd(Marker marker) {
	}

	public void onMarkerDragStart(Marker marker) {
		LatLng markerPosition = marker.getPosition();

	}

	@Override
	public void onMapClick(LatLng point) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 */
	private void showDialog(Context context, String title, String msg) {
		// The positive button ends the screen with result code 1. The neutral button only
		// dismisses the dialog.
		alerBuilder = new AlertDialog.Builder(this);
		alerBuilder.setIcon(R.drawable.ic_launcher);
		alerBuilder.setTitle(title);
		alerBuilder.setMessage(msg);
		alerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// This dialog is shown only when the trimmed label is empty, so "gsdz" carries an
				// empty string.
				Intent it = new Intent();
				it.putExtra("gsdz", tv_company_map_addredd.getText()
						.toString().trim());
				EmployerProjectEditMapActivity.this.setResult(1, it);
				EmployerProjectEditMapActivity.this.finish();
			}
		});
		alerBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alerBuilder.show();
	}

	/**
	 * geoCoder百度地图的逆地理编码的调用，获取地址
	 */
	public void geoCoder() {
		// One GeoCoder per activity. onDestroy releases it, and the listener is kept in a field.
		geoCoder = GeoCoder.newInstance();
		listener = new OnGetGeoCoderResultListener() {
			// Forward geocoding results change nothing; only reverse results are used.
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null
						&& result.error != SearchResult.ERRORNO.NO_ERROR) {
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On failure only a toast is shown. address and the region fields keep their
				// earlier values, while addressCode already holds the new centre set in
				// onMapStatusChangeFinish.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(EmployerProjectEditMapActivity.this,
							"抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				address = result.getAddress();
				// When no address detail comes back, province, city and district keep their
				// previous values.
				if (result.getAddressDetail() != null) {
					sf = result.getAddressDetail().province;
					cs = result.getAddressDetail().city;
					xzqh = result.getAddressDetail().district;
				}
				tv_company_map_addredd.setText(address);
				Toast.makeText(EmployerProjectEditMapActivity.this,
						"位置：" + result.getAddress(), Toast.LENGTH_LONG).show();
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
	}

	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// The map centre is the selection. Overlays are cleared, its coordinates are stored at
		// once, and the reverse-geocode result arrives later in the listener.
		LatLng mCenterLatLng = status.target;
		double lat = mCenterLatLng.latitude;
		double lng = mCenterLatLng.longitude;
		mBaiduMap.clear();
		addressCode = lat + " " + lng;
		geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
				.location(mCenterLatLng));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}

	/**
	 * 监听键盘事件
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult, so the caller gets RESULT_CANCELED. Other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
}
