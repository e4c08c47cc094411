/*
 * Collects a project's name, description, two dates and a province, city and county choice, posts
 * them to the server, then opens EmployerCreateProjectTypeActivity. The region spinners cascade:
 * each area request keyed by sjxzq returns maps of display name to code, the names fill a spinner
 * list and the codes go into provinceMap, cityMap or countyMap. The chosen codes are kept in the
 * three search maps, which submitInstitute merges with the text fields into one request. After a
 * submit, the returned instituteId is saved locally, written to the user's row and passed on as an
 * extra. The skip and header buttons go straight to the next screen.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.fc.ld.adapter.SpinnerAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Institute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployerCompanyProActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * 工程名称
	 */
	private EditText edit_GCMC;
	/**
	 * 工程说明
	 */
	private EditText edit_GCSM;
	/**
	 * 结束日期
	 */
	private EditText edit_JSRQ;
	/**
	 * 预计结束日期
	 */
	private EditText edit_YJZSJSM;
	/**
	 * 省份
	 */
	private Spinner spin_SF;
	/**
	 * 城市
	 */
	private Spinner spin_CS;
	/**
	 * 县区
	 */
	private Spinner spin_XZQH;
	
	/**提交按钮*/
	private Button btn_submit;
	
	/**跳过按钮**/
	private Button btn_skip;

	/**
	 * 省地区数据
	 */
	private Map<String, Object> provinceMap = new HashMap<String, Object>();
	/**
	 * 城市地区数据
	 */
	private Map<String, Object> cityMap = new HashMap<String, Object>();
	/**
	 * 县区地区数据
	 */
	private Map<String, Object> countyMap = new HashMap<String, Object>();
	/**
	 * 省地区
	 */
	private List<String> provincelist = new ArrayList<String>();
	/**
	 * 城市地区
	 */
	private List<String> citylist = new ArrayList<String>();
	/**
	 * 县区地区
	 */
	private List<String> countylist = new ArrayList<String>();

	private SpinnerAdapter mProvinceAdapter = null;
	private SpinnerAdapter mCityAdapter = null;
	private SpinnerAdapter mCountyAdapter = null;
	private LDApplication application = null;
	
	/**
	 * Its fields are used as keys, both for the request map in submitInstitute and for the
	 * selected region codes in onItemSelected.
	 */
	private Institute institute = new Institute("id", "openid", "information_id", "gcmc", "gclb", "sxh", "gcsm", "hysm", "ksrq",
			"jsrq", "kssj", "jssj", "yjzsjsm", "sf", "cs", "xzqh", "xxdz", "gcjwd", "gcdz", "bz");// 字段值即列名
	/**
	 * Holds the single submitted record so the submit callback can add the server id to it before
	 * saving it locally.
	 */
	private List<Map<String,Object>> institutetList = new ArrayList<Map<String, Object>>(); 
	/**
	 * Each search map holds the code of the region currently chosen at its level, and
	 * submitInstitute copies all three into the request.
	 */
	private Map<String, Object> searchprovinceMap = new HashMap<String, Object>();
	private Map<String, Object> searchcityMap = new HashMap<String, Object>();
	private Map<String, Object> searchcountyMap = new HashMap<String, Object>();
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gz_companypro);
		// 设置标题
		setTitle("单位工程信息");
		//设置右边按钮可见
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("跳过");
		// 设置是否加载底部导航
		setLoadNavi(false);
		
		setPageName(this.getClass().getName());
	}
	
	/**
	 * 右边按钮
	 */
	@Override
	protected void onHeadRightButton(View v) {
		// Goes through btn_skip so the header button and the on-screen button share one navigation
		// path.
		super.onHeadRightButton(v);
		btn_skip.performClick();
	}

	@Override
	public void findViewById() {
		// Later callbacks dereference these views, so this lookup must run before processLogic and
		// setListener.
		edit_GCMC = (EditText)findViewById(R.id.edit_GCMC);
		edit_GCSM = (EditText)findViewById(R.id.edit_GCSM);
		edit_JSRQ = (EditText)findViewById(R.id.edit_JSRQ);
		edit_YJZSJSM = (EditText)findViewById(R.id.edit_YJZSJSM);
		spin_SF = (Spinner)findViewById(R.id.spin_SF);
		spin_CS = (Spinner)findViewById(R.id.spin_CS);
		spin_XZQH = (Spinner)findViewById(R.id.spin_XZQH);
		btn_skip = (Button)findViewById(R.id.btn_skip);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		
		spin_SF.setAdapter(mProvinceAdapter);
		// application.openID is read later to pick the local user row to update after a submit.
		application = (LDApplication) getApplication();
	}
	@Override
	public void processLogic() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Seeds each region key with null, so a submit made before any region is picked still
		// carries the region keys.
		searchcityMap.put("cs", null);
		searchcountyMap.put("xzqh", null);
		searchprovinceMap.put("sf", null);
		// The top-level request passes a fixed sjxzq value, while the cascading requests in
		// onItemSelected pass the code of the chosen parent region.
		map.put("sjxzq", 1);
		// A blank first entry lets the spinner start empty; selecting it looks up " " in
		// provinceMap, which yields null unless the server sent that key.
		provincelist.add(" ");
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				// Every key of every returned map is a display name and its value is the area
				// code, so a response of {"A": "x"} adds "A" to the list and maps A to x.
				for (Map<String, Object> map : list) {
					for (String values : map.keySet()) {
						provincelist.add(values);
						provinceMap.put(values, map.get(values));
					}
				}
			}
		}, map, UrlConstant.URL_GET_AREA);
		
		// The adapter wraps the same list object that the callback fills.
		mProvinceAdapter = new SpinnerAdapter(this, provincelist);
		spin_SF.setAdapter(mProvinceAdapter);
	}

	@Override
	public void setListener() {
		spin_CS.setOnItemSelectedListener(this);
		spin_SF.setOnItemSelectedListener(this);
		spin_XZQH.setOnItemSelectedListener(this);

		btn_submit.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		
		edit_JSRQ.setOnTouchListener(this);
		edit_YJZSJSM.setOnTouchListener(this);
	}


	private Map<String,Object> submitInstitute(){
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put(institute.gcmc, edit_GCMC.getText().toString());
		requestMap.put(institute.gcsm, edit_GCSM.getText().toString());
		requestMap.put(institute.jsrq, edit_JSRQ.getText().toString());
		requestMap.put(institute.yjzsjsm, edit_YJZSJSM.getText().toString());
		requestMap.putAll(searchprovinceMap);
		requestMap.putAll(searchcityMap);
		requestMap.putAll(searchcountyMap);
		return requestMap;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spin_SF:
			String strProvince = (String) provinceMap.get(parent
					.getItemAtPosition(position));
			Map<String, Object> sfMap = new HashMap<String, Object>();
			sfMap.put("sjxzq", strProvince);
			searchprovinceMap.put(institute.sf, strProvince);
			// A fresh list with a blank head replaces the city entries on every province change,
			// while cityMap is never cleared and keeps names from earlier provinces.
			citylist = new ArrayList<String>();
			citylist.add(" ");
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					for (Map<String, Object> map : list) {
						for (String values : map.keySet()) {
							citylist.add(values);
							cityMap.put(values, map.get(values));
						}
					}
				}
			}, sfMap, UrlConstant.URL_GET_AREA);
			// Setting a new adapter on spin_CS replaces its items with the cities of the newly
			// chosen province.
			mCityAdapter = new SpinnerAdapter(this, citylist);
			spin_CS.setAdapter(mCityAdapter);
			break;

		case R.id.spin_CS:
			Map<String, Object> csMap = new HashMap<String, Object>();
			// The spinner shows names, so the code is recovered through cityMap; the blank entry
			// gives null.
			String strCity = (String) cityMap.get(parent
					.getItemAtPosition(position));
			searchcityMap.put(institute.cs, strCity);
			csMap.put("sjxzq", strCity);
			// Same reset as for cities: the county list restarts with a blank head and countyMap
			// keeps older entries.
			countylist = new ArrayList<String>();
			countylist.add(" ");
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					for (Map<String, Object> map : list) {
						for (String values : map.keySet()) {
							countylist.add(values);
							countyMap.put(values, map.get(values));
						}
					}
				}
			}, csMap, UrlConstant.URL_GET_AREA);
			mCountyAdapter = new SpinnerAdapter(this, countylist);
			spin_XZQH.setAdapter(mCountyAdapter);
			break;
		case R.id.spin_XZQH:
			String strCounty = (String) countyMap.get(parent
					.getItemAtPosition(position));
			Map<String, Object> qyMap = new HashMap<String, Object>();

			// The county is the last level, so only its code is stored and no further request is
			// made.
			searchcountyMap.put(institute.xzqh, strCounty);
			qyMap.put("sjxzq", strCounty);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Replaced on each submit so the local save only ever holds the record of this submit.
			institutetList = new ArrayList<Map<String,Object>>();
			final Map<String, Object> map = submitInstitute();
			institutetList.add(map);
			// A copy of the form map is sent, so the id written into institutetList later does not
			// change the request.
			Map<String, Object> requestMap = new HashMap<String, Object>();
			requestMap.putAll(map);
			callBackServer(new ServerDateBack() {
				
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					Intent it =  new Intent(EmployerCompanyProActivity.this,EmployerCreateProjectTypeActivity.class);
					Map<String, Object> updateMap = new HashMap<String, Object>();
					// Each returned map overwrites updateMap and the extras, so with several
					// results the last one wins, and an empty result leaves both without an id.
					for (Map<String, Object> map : list) {
						updateMap.put("institute_id", map.get("instituteId"));
						it.putExtra("one", edit_GCMC.getText().toString());
						if(map.containsKey("instituteId")){
							it.putExtra("instituteId", ""+map.get("instituteId"));
						}
						// Stores the server id in the saved record under "id", matching the key
						// layout given to institute.
						institutetList.get(0).put("id", map.get("instituteId"));
					}
					callSaveLocal("YG_INSTITUTE", institutetList);
					Map<String, Object> whereMap = new HashMap<String, Object>();
					// Only the local user row whose openid matches the current session gets the
					// new institute_id.
					whereMap.put("openid", application.openID);
					callUpdateLocal("yg_user",updateMap,whereMap);
					startActivity(it);
				}
			}, requestMap, UrlConstant.URL_YG_COMPNAYPRO);
			break;
		case R.id.btn_skip:
			Intent intent = new Intent(this, EmployerCreateProjectTypeActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens the picker, and the method returns true for every event, so the
		// field gets no other touch handling apart from the explicit onTouchEvent call below.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 View view = View.inflate(this, R.layout.date_time_dialog, null);
			 final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			 builder.setView(view);
			 Calendar cal = Calendar.getInstance();
			 cal.setTimeInMillis(System.currentTimeMillis());
			 // The picker always opens on the current day, not on the date already in the field.
			 datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			 if(v.getId() == R.id.edit_JSRQ){
				 int inType = edit_JSRQ.getInputType(); // backup the input type
				 // Passing the touch on while the input type is TYPE_NULL gives the field focus
				 // and a cursor without opening the soft keyboard; the old type is restored right
				 // after.
				 edit_JSRQ.setInputType(InputType.TYPE_NULL); // disable soft input
				 edit_JSRQ.onTouchEvent(event); // let the view handle the touch
				 edit_JSRQ.setInputType(inType); // restore input type
				 edit_JSRQ.setSelection(edit_JSRQ.getText().length());
				 builder.setTitle("结束日期");
				 builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() { 
					 public void onClick(DialogInterface dialog, int which) {
		                    StringBuffer sb = new StringBuffer();
		                    // DatePicker months count from 0, hence the +1; month index 0 and day
		                    // 7 format as -01-07 after the year.
		                    sb.append(String.format("%d-%02d-%02d",
		                                             datePicker.getYear(),
		                                             datePicker.getMonth() + 1,
		                                             datePicker.getDayOfMonth()));
		                    edit_JSRQ.setText(sb);
		                    dialog.cancel();
		                }
		            });
			 }else if(v.getId() == R.id.edit_YJZSJSM){
				 int inType = edit_YJZSJSM.getInputType(); // backup the input type
				 edit_YJZSJSM.setInputType(InputType.TYPE_NULL); // disable soft input
				 edit_YJZSJSM.onTouchEvent(event); // let the view handle the touch
				 edit_YJZSJSM.setInputType(inType); // restore input type
				 edit_YJZSJSM.setSelection(edit_YJZSJSM.getText().length());
				 builder.setTitle("预计结束日期");
				 builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() { 
					 public void onClick(DialogInterface dialog, int which) {
		                    StringBuffer sb = new StringBuffer();
		                    sb.append(String.format("%d-%02d-%02d",
		                                             datePicker.getYear(),
		                                             datePicker.getMonth() + 1,
		                                             datePicker.getDayOfMonth()));
		                    edit_YJZSJSM.setText(sb);
		                    dialog.cancel();
		                }
		            });
			 }
			 // A new dialog is built on each press, so its button writes into whichever field was
			 // touched.
			 Dialog dialog = builder.create();
			 dialog.show();
		}
		return true;
	}
}
