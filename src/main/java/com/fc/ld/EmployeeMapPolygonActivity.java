/*
 * Lets the user mark a polygonal work area on a Baidu map and save it. The location client centres
 * the map on the first fix and then stops. The drawing button toggles a mode in which each map tap
 * drops a draggable marker and records the point twice: in pts as a LatLng and in subPts as a "lat
 * lng" string. Finishing with three or more points draws the polygon, empties pts and keeps
 * subPts. The save button then uploads subPts with area type "2", stores the same data locally and
 * opens the calendar screen. setListener registers on mLocationClient, which processLogic creates,
 * so processLogic must run before it.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.fc.ld.application.LDApplication;
import com.fc.ld.manager.GR_MapSetupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class EmployeeMapPolygonActivity extends BaseActivity implements BDLocationListener,
		 View.OnClickListener,BaiduMap.OnMarkerDragListener{
	
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	Button but_drawing,btn_setDate;
	boolean isDraw = false;
	BitmapDescriptor bitmap = null;
	MarkerOptions markerOptions;
	List<LatLng> pts;
	List<String> subPts;
	/**
	 * i is the index of the vertex being dragged. onMarkerDragStart sets it and onMarkerDragEnd
	 * uses it and resets it.
	 */
	private int i = 0;
	OverlayOptions option;
	boolean isNew = true;
	
	boolean isFirstLocation = true;
	public LocationClient mLocationClient = null;
	LocationClientOption locatOption = null;
	private boolean isSetDate = false;
	
	LDApplication application = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("\ufffd\ufffd\ufffd\ufffdonDestroy()");
		// The client is unregistered and stopped before the map view is destroyed, so no later fix
		// reaches this activity's map.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
		}
		mMapView.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Toast.makeText(this, "点击开绘图按钮进行工作区域划定", Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	public void setLocOption(){
		locatOption = new LocationClientOption();
		// This needs mLocationClient to exist already, which is why processLogic creates the
		// client before calling it.
		mBaiduMap.setMyLocationEnabled(true);
		locatOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		locatOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		locatOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
		locatOption.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
		locatOption.setOpenGps(true);
	
		mLocationClient.setLocOption(locatOption);
	}
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_mapsetup);
		setTitle("地图设定");
		setPageName(this.getClass().getName());
	}

	@Override
	public void findViewById() {
		  application = (LDApplication)getApplication();
		  mMapView = (MapView)findViewById(R.id.bmapView);
		  but_drawing = (Button)findViewById(R.id.btn_drawing);
		  btn_setDate = (Button)findViewById(R.id.btn_setDate);
		  mBaiduMap = mMapView.getMap();
	}

	@Override
	public void processLogic() {
		pts = new ArrayList<LatLng>();
		subPts = new ArrayList<String>();
		bitmap = BitmapDescriptorFactory
			    .fromResource(R.drawable.icon_gcoding);
		
		mLocationClient = new LocationClient(getApplicationContext());
		setLocOption();//设置定位参数
		mLocationClient.start();

	}

	@Override
	public void setListener() {
		btn_setDate.setOnClickListener(this);
		but_drawing.setOnClickListener(this);
		mLocationClient.registerLocationListener(this);
		mBaiduMap.setOnMarkerDragListener(this);
	}

	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		System.out.println("\ufffd\ufffd\u05b7\ufffd\ufffd"+location.getAddrStr());
		// Only the first fix is used. It sets the location dot with a fixed direction of 45
		// degrees and zooms to two levels below the map's maximum. It then clears isFirstLocation
		// and stops the client, so no further fixes arrive.
		if (isFirstLocation
				&& location != null
				&&  mMapView != null) {
			
			// 设置定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(45f)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLngZoom(ll,mBaiduMap.getMaxZoomLevel() - 2);
			mBaiduMap.animateMapStatus(u);
			
			isFirstLocation = false;
			mLocationClient.stop();
								
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_drawing:
			
			// The tap listener is installed again on every press, before the branch is chosen;
			// only a successful finish removes it.
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public boolean onMapPoiClick(MapPoi poi) {
					return false;
				}
				
				@Override
				public void onMapClick(LatLng point) {
					
					markerOptions = new MarkerOptions()
							.icon(bitmap).draggable(true).position(point);
					mBaiduMap.addOverlay(markerOptions);
					pts.add(point);
					subPts.add(point.latitude+" "+point.longitude);
					System.out.println("经纬度"+point.latitude+" "+point.longitude+"l");
				}
			});
			if (!isDraw) {

				but_drawing.setText("完成绘图");
				// Starting a drawing removes every overlay, including an earlier polygon, and
				// clears subPts. pts is already empty, because each finish attempt ends by
				// emptying it.
				mBaiduMap.clear();
				subPts.clear();
				isDraw = true;
			} else {
				// A polygon needs at least three vertices. With fewer, both lists are emptied but
				// isDraw and the tap listener stay as they were, so taps keep adding points and
				// the next press checks again.
				if (pts.size() > 2) {
				
					// The colours are ARGB with alpha 0xAA: a one-pixel green outline and a yellow
					// fill.
					OverlayOptions polygonOption = new PolygonOptions()
				    .points(pts)
				    .stroke(new Stroke(1, 0xAA00FF00))
				    .fillColor(0xAAFFFF00);
					mBaiduMap.addOverlay(polygonOption);
					
					but_drawing.setText("开始绘图");
					markerOptions.icon(bitmap).draggable(false);
					mBaiduMap.setOnMapClickListener(null);
					isDraw = false;
					isSetDate = true;
					

				} else {
					but_drawing.setText("开始绘图");
					Toast.makeText(EmployeeMapPolygonActivity.this, "至少选三个点进行绘图", Toast.LENGTH_LONG).show();
					subPts.clear();
				}

				// Only pts is emptied here. After a successful finish, subPts keeps the vertex
				// strings for the save button.
				pts.removeAll(pts);

			}
			break;
		case R.id.btn_setDate:
			if(isSetDate){
				GR_MapSetupManager mapSetupManager = new GR_MapSetupManager();
				
				try {

					// The upload runs inside the click handler, and a reply of "0" counts as
					// saved. Any other reply shows nothing and stays on this screen.
					String backCall = mapSetupManager.addMapPoint(subPts, application.openID, "2");
					
					if(backCall.equals("0")){
						
						Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
						
						Intent intent = new Intent(EmployeeMapPolygonActivity.this,EmployeeCalendarActivity.class);
						List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
						Map<String,Object> map = new HashMap<String,Object>();
						//将地址信息保存到本地
						//地址类型《1:圆形/2:多边形》
						map.put("wzlx", "2");
						//经纬度以 空格分隔
						map.put("kjfw", subPts.toString());
						map.put("openid", application.openID);
						
						list.add(map);
						
						callSaveLocal("gr_user", list);
						
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(EmployeeMapPolygonActivity.this, "请先划定工作区域", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onMarkerDrag(Marker marker) {

		
		
	}
	@Override
	public void onMarkerDragEnd(Marker marker) {
		LatLng pt = null;
	    pt = marker.getPosition();
	   
	    // Both bounds are checked because the lists can be emptied separately. Once a polygon is
	    // finished pts is empty, so later drags leave both lists unchanged.
	    if (i >= 0 && i < pts.size()) {
	    	pts.set(i, pt);
	    	if (i < subPts.size()) {
	    		subPts.set(i, pt.latitude+" "+pt.longitude);
	    	}
	    }
	    System.out.println((i+1)+"\ufffd\ufffd\u037c\ufffd\ufffd");
		System.out.println(pts.size()+"\ufffd\u0739\ufffd");
		i = 0;
	    
	}
	@Override
	public void onMarkerDragStart(Marker marker) {
		
		 // Finds the recorded vertex nearest the marker by squared difference in degrees; the
		 // square root is skipped because it does not change which distance is smallest. For
		 // example, with the marker at (30.0, 120.0), vertex (30.0, 120.001) gives 1e-6 and vertex
		 // (30.01, 120.0) gives 1e-4, so i becomes 0.
		 LatLng ll = marker.getPosition();
		 double best = Double.MAX_VALUE;
		 for (int k = 0; k < pts.size(); k++) {
			 double dLat = pts.get(k).latitude - ll.latitude;
			 double dLng = pts.get(k).longitude - ll.longitude;
			 double d = dLat * dLat + dLng * dLng;
			 if (d < best) {
				 best = d;
				 i = k;
			 }
		 }
		 System.out.println("\ufffd\ufffd\u05e7:"+ll.latitude+"----"+ll.longitude);
		
	}	

}
