/*
 * Lists the work types recorded for the employer's projects, one project at a time. processLogic
 * loads every local yg_institute row into parallel name and id lists that back the project
 * spinner. Choosing a project in that spinner runs onItemSelected, which queries that project's
 * YG_INSTITUTE_WORK rows, adds each row's work-type and industry names through WorkTypeDao, and
 * rebinds the list. The header's right button and the create button open the creation screen, and
 * a list row opens the info screen. Any result coming back from either screen re-runs processLogic
 * to reload.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.fc.ld.adapter.EmployerProjectTypeAdapter;
import com.fc.ld.adapter.SpinnerEmployerComapnyProfessionAdapter;
import com.fc.ld.dao.WorkTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 雇主工种信息界面
public class EmployerProjectTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

	private ListView lv_company_project_type;
	private Spinner spinner_project_type_gcmc;
	private Button bn_company_project_type_create;
	
	private WorkTypeDao workTypeDao;
	/**
	 * Rows shown in the list; replaced by a new query result each time a project is selected, so
	 * the adapter has to be rebuilt over the new list.
	 */
	private List<Map<String, Object>> workListMap;
	private Context context;
	private EmployerProjectTypeAdapter adapter;
	private SpinnerEmployerComapnyProfessionAdapter employerComapnyProfessionAdapter;
	/**
	 * All local projects; index i lines up with gcmcList and gcidList and with the spinner
	 * position.
	 */
	private List<Map<String, Object>> instituteListMap;
	
	// 工程名称、工程id及工种编号
	private List<String> gcmcList;
	private List<String> gcidList;
	private List<String> workIdList;

	// 工种
	private List<Map<String, Object>> workTypeListMap;
	private Map<String, Object> workTypeMap;
	/**
	 * Name of the project last selected in the spinner, handed to the creation screen as the extra
	 * "one".
	 */
	private String gcmc;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gz_company_project_type);
		setTitle("工种信息");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("新建");
		setLoadNavi(false);
		context = this;

		gcmcList = new ArrayList<String>();
		gcidList = new ArrayList<String>();

		workTypeDao = new WorkTypeDao(EmployerProjectTypeActivity.this);
		workIdList = new ArrayList<String>();
		workTypeListMap = new ArrayList<Map<String, Object>>();
		workTypeMap = new HashMap<String, Object>();
		workListMap = new ArrayList<Map<String, Object>>();
		
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Reuses the create button's click handling so the header and the button share one path,
		// including the no-project check.
		bn_company_project_type_create.performClick();
	}
	
	@Override
	protected void onHeadLeftButton(View v) {
		super.onHeadLeftButton(v);
		Intent intent=new Intent(EmployerProjectTypeActivity.this,NaviPersonActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void findViewById() {
		bn_company_project_type_create = (Button) findViewById(R.id.bn_company_project_type_create);
		lv_company_project_type = (ListView) findViewById(R.id.lv_company_project_type);
		spinner_project_type_gcmc = (Spinner) findViewById(R.id.spinner_project_type_gcmc);
		lv_company_project_type.setOnItemClickListener(this);
	}

	@Override
	public void processLogic() {
		// An empty filter map queries every project row.
		instituteListMap = callQueryLocal("yg_institute",
				new HashMap<String, Object>());
		if (instituteListMap != null && instituteListMap.size() > 0) {
			gcmcList.clear();
			gcidList.clear();
			for (int i = 0; i < instituteListMap.size(); i++) {
				gcmcList.add(instituteListMap.get(i).get("gcmc").toString());
				gcidList.add(instituteListMap.get(i).get("id").toString());
			}
			employerComapnyProfessionAdapter = new SpinnerEmployerComapnyProfessionAdapter(
					EmployerProjectTypeActivity.this, gcmcList);
			spinner_project_type_gcmc.setAdapter(employerComapnyProfessionAdapter);
		}

		adapter = new EmployerProjectTypeAdapter(EmployerProjectTypeActivity.this,
				workListMap);
		lv_company_project_type.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		lv_company_project_type.setOnItemClickListener(this);
		bn_company_project_type_create.setOnClickListener(this);
		spinner_project_type_gcmc.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_company_project_type_create:
			// With an empty project list the user is told to create a project first; if the query
			// returned null, the click does nothing.
			if(instituteListMap != null){
				if (instituteListMap.size() > 0) {
					Intent intent = new Intent();
					intent.putExtra("one", gcmc);
					intent.setClass(EmployerProjectTypeActivity.this,
							EmployerCreateProjectTypeActivity.class);
					// Request code 2; onActivityResult reloads whatever the request or result
					// code.
					startActivityForResult(intent, 2);
				}else {
					Toast.makeText(context, "请先创建工程！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, EmployerProjectTypeInfoActivity.class);
		// The row's id is passed as a string, and the info screen looks the record up by it.
		intent.putExtra("id", workListMap.get(position).get("id").toString());
		startActivityForResult(intent, 1);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position indexes instituteListMap and gcidList directly, which holds because the spinner
		// adapter was built from gcmcList in the same order.
		gcmc = instituteListMap.get(position).get("gcmc").toString();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("institute_id", gcidList.get(position));
		workIdList.clear();

		workListMap = callQueryLocal("YG_INSTITUTE_WORK", map);
		
		if(workListMap != null){
			if(workListMap.size() > 0){
				for (int i = 0; i < workListMap.size(); i++) {
					workIdList.add(workListMap.get(i).get("gzbh").toString());
				}
				workTypeMap.clear();
				workTypeListMap.clear();
				// findByWork is called once per gzbh in row order, so workTypeListMap[i] belongs
				// to workListMap[i]; for rows with gzbh A and B the list is [typeA, typeB] and row
				// 0 receives typeA's gzmc and hymc.
				for (int i = 0; i < workIdList.size(); i++) {
					workTypeMap = workTypeDao.findByWork(workIdList.get(i));
					workTypeListMap.add(workTypeMap);
				}
				for (int i = 0; i < workListMap.size(); i++) {
					workListMap.get(i).put("gzmc", workTypeListMap.get(i).get("gzmc"));
					workListMap.get(i).put("hymc", workTypeListMap.get(i).get("hymc"));
				}
				System.out.println("HashCode"+workListMap.hashCode());
				adapter.notifyDataSetChanged();
				
				if(workListMap.size() > 0){
					// A fresh adapter is bound because workListMap now refers to the new query
					// result, not the list the previous adapter was given.
					adapter = new EmployerProjectTypeAdapter(
							EmployerProjectTypeActivity.this, workListMap);
					lv_company_project_type.setAdapter(adapter);
				}
			}else {
				// An empty result still gets a new adapter, so the previous project's rows
				// disappear from the list.
				adapter = new EmployerProjectTypeAdapter(
						EmployerProjectTypeActivity.this, workListMap);
				lv_company_project_type.setAdapter(adapter);
			}
			adapter.swapItems(workListMap);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads projects and rebinds the list after the create or info screen closes.
		processLogic();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isDown = false;
		switch (keyCode) {
		// Back only finishes this screen, unlike the header's left button, which opens
		// NaviPersonActivity; other keys return false without calling super.
		case KeyEvent.KEYCODE_BACK:
			finish();
			isDown = true;
			break;

		default:
			break;
		}

		return isDown;
	}

}
