/*
 * Lets the user set a circular work area on a Baidu map and save it. MapListener, built in
 * processLogic, handles location and drawing. The draw button stores the circle that drawCircle
 * returns in requestMap. The save button in the header adds the openid and the area type to that
 * map, posts it and moves on to the calendar screen. The map view receives pause, resume and
 * destroy calls so it follows the activity's lifecycle.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Regional;
import com.fc.ld.utils.MapListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用百度地图画一个圈来设置可工作的范围
 */
public class EmployeeCircleMapSetActivity extends BaseActivity implements View.OnClickListener{
	
	MapView mapView = null;
	
	/**
	 * addFence, SearchButtonProcess and startNotify are public and take a View, the form Android
	 * needs for handlers named in a layout's android:onClick.
	 */
	public void addFence(View v){
		
	}
	
	public void SearchButtonProcess(View v){ // 百度地图 定位查询
		if(!isClick){
			isClick = true;
		}
	}
	
	Button maker,drawCircle;
	
	BaiduMap baiduMap = null;
	
	MapListener mapListener = null;
	
	
	Regional regional = null;
	
	boolean isClick = true;
	
	private Map<String,Object> requestMap = new HashMap<String,Object>();
	
	private BitmapDescriptor bitMap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
	
	public void startNotify(View v){
		
		mapListener.isNotify(true);
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		
		// requestMap holds whatever drawCircle last returned, or the empty map from construction
		// if draw was never pressed, and openid and wzlx are added on top. wzlx "1" marks a
		// circle, matching the 1 = circle, 2 = polygon code noted in the polygon screen.
		requestMap.put("openid", ((LDApplication)getApplication()).openID);
		
		requestMap.put("wzlx", "1");
		
		callBackServer(new ServerDateBack() {
			
			@Override
			public void dateBack(List<Map<String, Object>> list) {
			}
		},requestMap,UrlConstant.URL_GR_USERDGSETTING);
		
		// The calendar screen is started and this one finished right after the request is handed
		// off; the empty callback means the reply is not used.
		Intent it = new Intent(this,EmployeeCalendarActivity.class);
		startActivity(it);
		finish();
		
	}
	
	
	@Override
	protected void onPause() {
		mapView.onPause(); // 百度地图
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		mapView.onDestroy(); // 百度地图
		// Besides the map view, teardown also destroys the MapListener and recycles the marker
		// bitmap that was created when the field was initialised.
		mapListener.destroy();
		bitMap.recycle();
		super.onDestroy();
	}
	
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_circlemap);
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setTitle("设置工作半径");
		setLoadNavi(false);
		setPageName(this.getClass().getName());
	}

	@Override
	public void findViewById() {
		mapView = (MapView)findViewById(R.id.bmapView);
		drawCircle = (Button)findViewById(R.id.draw);
		maker = (Button)findViewById(R.id.marker);
		baiduMap = mapView.getMap();
		
		
	}

	@Override
	public void processLogic() {
		mapView.showZoomControls(false);
		// The coordinate type bd09ll is Baidu's latitude/longitude system, the same one the
		// polygon screen's location client asks for.
		mapListener = MapListener.getMapListener().initMapPro(this, baiduMap, "bd09ll", 1000).selectFunc(true, true, true);
		regional = new Regional();
		
	}

	@Override
	public void setListener() {
		maker.setOnClickListener(this);
		drawCircle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.marker:
			mapListener.removeLocationListener();
			break;
		case R.id.draw:
			// This replaces requestMap entirely, so pressing draw again discards the values of the
			// earlier circle.
			requestMap = mapListener.drawCircle();
			break;
		default:
			break;
		}
	}

}
