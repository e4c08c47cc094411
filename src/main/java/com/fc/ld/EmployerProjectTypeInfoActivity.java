/*
 * Shows one project work-type record, picked by the string extra "id", for editing or deletion.
 * processLogic fills the salary and count fields from the local yg_institute_work row, then fills
 * the project and industry spinners from local tables and preselects the record's own values.
 * Spinner callbacks keep institute_id, hybh and gzbh in step with the user's choices, and choosing
 * an industry reloads the work-type spinner through WorkTypeDao. Save and delete both go to the
 * server first; only in its callback is the local YG_INSTITUTE_WORK row updated or deleted and the
 * screen closed.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fc.ld.adapter.EmployerCreateProjectTypeAdapter;
import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.WorkTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 工种信息设置界面
public class EmployerProjectTypeInfoActivity extends BaseActivity implements
AdapterView.OnItemSelectedListener, View.OnClickListener {

	private Context context;

	private Button btn_project_type_info_delete;
	private Button btn_project_type_info_submit;
	private EditText edit_XZ;
	private EditText edit_SXRS;
	private EditText edit_SXZZ;

	private Spinner sr_company_project_type_create_gcmc;
	private Spinner sr_company_project_type_create_hy;
	private Spinner sr_company_project_type_create_gz;

	private AlertDialog.Builder alerBuilder;

	// 行业
	private TeamIndustry hyProfession;

	// 工种
	private TeamProfession gzProfession;

	// 修改数据库数据
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	/**
	 * Query result for the record being edited; its first row supplies the id that save and delete
	 * use.
	 */
	private List<Map<String, Object>> instituteWorkListMap;
	private WorkTypeDao workTypeDao;
	/**
	 * The record's own project, used only to find which spinner entry to preselect.
	 */
	private List<Map<String, Object>> instituteListMap;
	private List<Map<String, Object>> instituteListMaps;

	private EmployerCreateProjectTypeAdapter employerProjectTypeAdapter;

	/**
	 * Current project id, work-type code and industry code; seeded from the stored record, then
	 * overwritten by spinner selections, and institute_id and gzbh are what save sends.
	 */
	private String institute_id="";
	private String gzbh="";
	private String hybh="";
	
	private List<Map<String, Object>> gzList;//回显工种信息
	private List<Map<String, Object>> hylist;//回显行业信息
	
	/**
	 * Full lists backing the industry and work-type spinners.
	 */
	private List<Map<String, Object>> hylists;
	private List<Map<String, Object>> gzLists;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gz_company_project_type_info);
		setTitle("设置工种");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		context = EmployerProjectTypeInfoActivity.this;

		instituteWorkListMap = new ArrayList<Map<String, Object>>();
		workTypeDao = new WorkTypeDao(EmployerProjectTypeInfoActivity.this);

		instituteListMap = new ArrayList<Map<String, Object>>();
		instituteListMaps = new ArrayList<Map<String, Object>>();
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Saving from the header runs the same code as the submit button.
		btn_project_type_info_submit.performClick();
	}

	@Override
	public void findViewById() {
		edit_XZ = (EditText) findViewById(R.id.edit_XZ);
		edit_SXRS = (EditText) findViewById(R.id.edit_SXRS);
		edit_SXZZ = (EditText) findViewById(R.id.edit_SXZZ);
		sr_company_project_type_create_gcmc = (Spinner) findViewById(R.id.sr_company_project_type_create_gcmc);
		btn_project_type_info_delete = (Button) findViewById(R.id.btn_project_type_info_delete);
		btn_project_type_info_submit = (Button) findViewById(R.id.btn_project_type_info_submit);
		sr_company_project_type_create_hy = (Spinner) findViewById(R.id.sr_company_project_type_create_hy);
		sr_company_project_type_create_gz = (Spinner) findViewById(R.id.sr_company_project_type_create_gz);
	}

	@Override
	public void processLogic() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", getIntent().getStringExtra("id"));
		// Looks the record up by the id received from the list screen; the first row is taken as
		// the record.
		instituteWorkListMap = callQueryLocal("yg_institute_work", map);
		if (instituteWorkListMap.size() > 0) {
			edit_XZ.setText(instituteWorkListMap.get(0).get("xz").toString());
			edit_SXRS.setText(instituteWorkListMap.get(0).get("sxrs").toString());
			edit_SXZZ.setText(instituteWorkListMap.get(0).get("sxzz").toString());
			
			institute_id=instituteWorkListMap.get(0).get("institute_id").toString();
			gzbh=instituteWorkListMap.get(0).get("gzbh").toString();
			
			map.clear();
			map.put("id", institute_id);
			instituteListMap = callQueryLocal("yg_institute",map);
		}
		
		instituteListMaps = callQueryLocal("yg_institute", new HashMap<String, Object>());
		employerProjectTypeAdapter = new EmployerCreateProjectTypeAdapter(
				context, instituteListMaps);
		sr_company_project_type_create_gcmc.setAdapter(employerProjectTypeAdapter);
		
		if(instituteListMaps.size() > 0){
			for (int i = 0; i < instituteListMaps.size(); i++) {
				// Values are compared with Object.equals, so an entry is preselected only when
				// both ids have the same type as well as the same value.
				if(instituteListMaps.get(i).get("id").equals(instituteListMap.get(0).get("id"))){
					sr_company_project_type_create_gcmc.setSelection(i);
				}
			}
		}
		
		map.clear();
		map.put("gzbh", gzbh);
		// The stored work-type code yields the industry code hybh, which then picks the industry
		// row to preselect.
		gzList = callQueryLocal("zd_work", map);
		hybh=gzList.get(0).get("hybh").toString();
		
		
		map.clear();
		map.put("hybh", hybh);
		hylist = callQueryLocal("zd_worktype", map);
		
		
		// Every industry backs the industry spinner; that spinner's selection callback in turn
		// fills the work-type spinner.
		hylists = callQueryLocal("zd_worktype", new HashMap<String, Object>());
		
		if (hylists.size() > 0) {
			hyProfession = new TeamIndustry(this, hylists);
			sr_company_project_type_create_hy.setAdapter(hyProfession);
			for (int i = 0; i < hylists.size(); i++) {
				if (hylists.get(i).get("hybh").equals(hylist.get(0).get("hybh"))) {
					sr_company_project_type_create_hy.setSelection(i);
				}
			}
		}		
	}

	@Override
	public void setListener() {
		btn_project_type_info_submit.setOnClickListener(this);
		btn_project_type_info_delete.setOnClickListener(this);
		sr_company_project_type_create_hy.setOnItemSelectedListener(this);

		sr_company_project_type_create_gz.setOnItemSelectedListener(this);
		sr_company_project_type_create_gcmc.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// All three spinners share this listener and are told apart by view id.
		switch (parent.getId()) {
		case R.id.sr_company_project_type_create_gcmc:
			institute_id = ((Map<String, Object>) parent.getItemAtPosition(
					position)).get("id").toString();
			break;
		case R.id.sr_company_project_type_create_hy:
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("hybh", ((Map<String, Object>) parent.getItemAtPosition(position)).get("hybh"));

			// Work types are reloaded for the chosen industry, and the one matching the record's
			// stored gzbh is preselected, so the old work type stays selected only when it belongs
			// to the new industry.
			gzLists = workTypeDao.findByCodeGZ(maps.get("hybh").toString());
			if (gzLists.size() > 0) {
				gzProfession = new TeamProfession(this, gzLists);
				sr_company_project_type_create_gz.setAdapter(gzProfession);
				for (int i = 0; i < gzLists.size(); i++) {
					if (gzLists.get(i).get("gzbh").equals(gzList.get(0).get("gzbh"))) {
						sr_company_project_type_create_gz.setSelection(i);
					}
				}
			}
			// hybh is set after the work-type list is rebuilt; it is not among the values save
			// sends.
			hybh =  ((Map<String, Object>) parent.getItemAtPosition(position)).get("hybh").toString();
			break;
		case R.id.sr_company_project_type_create_gz:
			// The gzbh set here is the work-type code that save sends.
			gzbh =  ((Map<String, Object>) parent.getItemAtPosition(position)).get("gzbh").toString();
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
		case R.id.btn_project_type_info_submit:

			final Map<String, Object> map = new HashMap<String, Object>();
			final Map<String, Object> whereMap = new HashMap<String, Object>();
			
			// The record's id serves both as the where key for the local update and as a field
			// sent to the server.
			whereMap.put("id", instituteWorkListMap.get(0).get("id"));
			
			map.put("id", instituteWorkListMap.get(0).get("id"));
			map.put("institute_id", institute_id);
			map.put("xz", edit_XZ.getText().toString());
			map.put("sxrs", edit_SXRS.getText().toString());
			map.put("sxzz", edit_SXZZ.getText().toString());
			map.put("gzbh", gzbh);

			// Local update, toast and result all happen inside the server callback, so nothing
			// changes locally unless that callback runs.
			callBackServer(new ServerDateBack() {

				@Override
				public void dateBack(List<Map<String, Object>> listAllMap) {

					listMap.clear();
					listMap.add(map);
					callUpdateLocal("YG_INSTITUTE_WORK", map, whereMap);

					Toast.makeText(context, "修改成功！", Toast.LENGTH_LONG).show();
					// Result code 1 marks a save; the list screen reloads on any result.
					setResult(1);
					finish();
				}
			}, map, UrlConstant.URL_YG_EDIT_PROJECT_WORK);

			break;
		case R.id.btn_project_type_info_delete:
			// Deletion waits for the user to confirm in the dialog.
			showDialog("删除工种", "确定删除此条工种信息吗？");
			break;
		default:
			break;
		}
	}

	private void showDialog(String title, String msg) {
		alerBuilder = new AlertDialog.Builder(this);
		alerBuilder.setIcon(R.drawable.ic_launcher);
		alerBuilder.setTitle(title);
		alerBuilder.setMessage(msg);
		alerBuilder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						final Map<String, Object> mapDelete = new HashMap<String, Object>();
						mapDelete.put("id", instituteWorkListMap.get(0).get("id"));
						// As with save, the local row is deleted only after the server callback
						// runs.
						callBackServer(new ServerDateBack() {
							@Override
							public void dateBack(
									List<Map<String, Object>> listAllMap) {
								callDeleteLocal("YG_INSTITUTE_WORK", mapDelete);
								// Opens a new list screen instead of returning a result to the one
								// that started this screen.
								Intent intent = new Intent(context,
										EmployerProjectTypeActivity.class);
								startActivity(intent);
								finish();
							}
						}, mapDelete, UrlConstant.URL_YG_DELETE_PROJECT_WORK);
					}
				});
		// Cancel needs no action; pressing it dismisses the dialog.
		alerBuilder.setNeutralButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		alerBuilder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isDown = false;
		switch (keyCode) {
		// Back closes without setting a result; the list screen reloads anyway.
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
