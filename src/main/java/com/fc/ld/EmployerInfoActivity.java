/*
 * Collects an employer's contact details and project choice and sends them to the server.
 * processLogic asks the server for the employer's information id, shows the returned company name,
 * looks up matching rows in the local YG_INSTITUTE table and fills the project spinner with their
 * gcmc values. Picking a spinner item stores that row's id in proMap. submitEmployerInfo then
 * merges the form fields and proMap into requestMap, which the submit button posts, saves locally
 * and follows by opening EmployerCreateProjectActivity with information_id.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fc.ld.adapter.SpinnerAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Employer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主信息设定
 */
public class EmployerInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {

	private LDApplication application = null;
	
	private TextView txt_company;
	private Spinner spin_project;
	private EditText edit_EmployPhone,edit_EmployStandbyPhone,edit_EmployHomeAddress;
	private Button btn_submit,btn_next;
	
	private SpinnerAdapter proAdapter = null;
	/**请求参数*/
	private Map<String, Object> requestMap = new HashMap<String,Object>();
	
	/**
	 * Used only for its field values, which serve as the keys written into requestMap and proMap.
	 */
	private Employer employer = new Employer();
	/**单位信息*/
	private List<Map<String, Object>> instuteMap = new ArrayList<Map<String, Object>>();
	/**本地缓存信息*/
	private Map<String, Object> saveMap = new HashMap<String,Object>();
	
	/**
	 * Project names in the order the rows were read; this list is the spinner's data, so spinner
	 * positions index it rather than instuteMap.
	 */
	private List<String> instuteList = new ArrayList<String>();
	
	/**
	 * Null until a spinner item is selected; submitEmployerInfo merges it into requestMap only
	 * when it is set.
	 */
	private Map<String,Object> proMap=null;
	/**
	 * Set from the server reply in processLogic and passed on to EmployerCreateProjectActivity; it
	 * stays empty if every reply value is "-1".
	 */
	private String information_id = "";
	
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gz_employer);
		application = (LDApplication) getApplication();
		setTitle("雇主信息设定");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("跳过");
		setLoadNavi(false);
		setPageName(this.getClass().getName());
	}

	@Override
	public void findViewById() {
		txt_company = (TextView) findViewById(R.id.txt_company);
		spin_project = (Spinner) findViewById(R.id.spin_project);
		edit_EmployPhone = (EditText) findViewById(R.id.edit_EmployPhone);
		edit_EmployStandbyPhone = (EditText) findViewById(R.id.edit_EmploystandbyPhone);
		edit_EmployHomeAddress = (EditText) findViewById(R.id.edit_EmployHomeAddress);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_next = (Button) findViewById(R.id.btn_next);
	}
	
	


	/** 右按钮 */
	@Override
	protected void onHeadRightButton(View v) {
		// The header's skip button reuses the next button's handler, so skipping opens the project
		// screen without submitting the form.
		btn_next.performClick();
	}

	@Override
	public void processLogic() {
		requestMap.put(employer.openID, application.openID);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				// Each reply row maps a company name to its information id. Example: {"XYZ":"12"}
				// shows XYZ, sets information_id to "12" and queries YG_INSTITUTE with gcmc=XYZ
				// and information_id=12.
				for(Map<String, Object> map : list){
					for(String key : map.keySet()){
						Map<String, Object> qMap=new HashMap<String, Object>();
						// For a value of "-1" qMap is left empty, so the local query gets an empty
						// condition map and the company label is not changed.
						if(!map.get(key).equals("-1")){
							qMap.put("gcmc", key);
							qMap.put("information_id", map.get(key));
							txt_company.setText(key);
							information_id = (String) map.get(key);
						}
						instuteMap.addAll(callQueryLocal("YG_INSTITUTE",qMap));
					}
				}
			}
		}, requestMap, UrlConstant.URL_YG_GETINFORMATIONID);
		
		// Reads whatever rows instuteMap holds at the moment callBackServer returns.
		if (instuteMap!=null) {
			for (Map<String, Object> instute:instuteMap) {
				for (String key:instute.keySet()) {
					if(instute.get(key)!=null){
						// Only the id and gcmc keys are kept. saveMap is overwritten row by row,
						// so after two rows it holds the second row's values, while instuteList
						// gains every non-null gcmc.
						switch (key) {
						case "id"://单位Id
							saveMap.put(key, instute.get(key));
							break;
						case "gcmc"://工程名称
							saveMap.put(key, instute.get(key));
							instuteList.add((String)instute.get(key));
							break;
						}
					}
				}
			}
		}
		proAdapter=new SpinnerAdapter(this, instuteList);
		spin_project.setAdapter(proAdapter);
	}
	
	@Override
	public void setListener() {
		spin_project.setOnItemSelectedListener(this);
		btn_next.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spin_project:
			// Looks for the row whose gcmc equals the chosen name; if several rows share that
			// name, the id of the last one wins.
			String str=(String) parent.getItemAtPosition(position);
			proMap=new HashMap<String, Object>();
			for(Map<String,Object> map:instuteMap){
				if(map.get("gcmc").equals(str)){
					proMap.put(employer.INSTITUTE_ID, map.get("id"));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Unlike a selection, this writes the first row's id straight into requestMap, and get(0)
		// needs instuteMap to hold at least one row.
		requestMap.put(employer.INSTITUTE_ID, instuteMap.get(0).get("id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// requestMap must be filled here, before the call below sends it.
			submitEmployerInfo();
			callBackServer(new ServerDateBack() {
				
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					// On a non-null reply, the request that was sent is appended to the reply rows
					// and all of them are saved to YG_USER; the project screen opens in either
					// case.
					if (list!=null) {
						list.add(requestMap);
						callSaveLocal("YG_USER",list);
					}
					Intent intent=new Intent(EmployerInfoActivity.this,EmployerCreateProjectActivity.class);
					intent.putExtra("information_id", information_id);
					startActivity(intent);
				}
			}, requestMap, UrlConstant.URL_YG_ADDEMPLOYERINFO);
			
			break;
		case R.id.btn_next:
			// Moves on without sending the form.
			Intent intent=new Intent(this,EmployerCreateProjectActivity.class);
			intent.putExtra("information_id", information_id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**提交雇主信息*/
	private void submitEmployerInfo() {
		requestMap.put(employer.openID, application.openID);
		requestMap.put(employer.CYSJ, edit_EmployPhone.getText().toString());//常用号码
		requestMap.put(employer.HBSJ, edit_EmployStandbyPhone.getText().toString());//备用号码
		requestMap.put(employer.JTDZ, edit_EmployHomeAddress.getText().toString());//家庭地址
		if(proMap!=null){
			requestMap.putAll(proMap);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isComeback;
		// Back closes the screen and reports the key as handled; any other key returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			this.finish();
			isComeback = true;
		} else {
			isComeback = false;
		}
		return isComeback;
	}

}
