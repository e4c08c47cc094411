/*
 * Acts as a menu for the waiting-for-work settings. Each of four rows opens one screen: map state,
 * date setting, the worker list and the work menu. setListener attaches this activity as the click
 * listener to the rows that findViewById found, so the lookup has to run first. onClick picks the
 * target activity by view id and starts it with a plain intent that carries no extras.
 * processLogic and the list-item hook are empty.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

public class EmployeeChooseWorkSet extends BaseActivity implements View.OnClickListener, 
	AdapterView.OnItemClickListener {
	
	private Button mapSet;
	
	private Button dateSet;
	
	private Button priceSet;
	
	private LinearLayout linearLayout_workset_dt;//地图状态
	
	private LinearLayout linearLayout_workset_sj;//设置日期
	
	private LinearLayout linearLayout_workset_gz;
	
	private LinearLayout linearLayout_workset_cd;//工作菜单
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_employee_choose_work_set);
		setTitle("待工设定");
		setLoadNavi(false);
		
		setPageName(this.getClass().getName());
		setHeadRightBackgroundVisibility(View.INVISIBLE);
		
	}

	@Override
	public void findViewById() {
		linearLayout_workset_dt = (LinearLayout)findViewById(R.id.linearLayout_workset_dt);
		linearLayout_workset_sj =(LinearLayout)findViewById(R.id.linearLayout_workset_sj);
		linearLayout_workset_gz = (LinearLayout)findViewById(R.id.linearLayout_workset_gz);
		linearLayout_workset_cd = (LinearLayout)findViewById(R.id.linearLayout_workset_cd);
		
		
	}

	@Override
	public void processLogic() {
		
	}

	@Override
	public void setListener() {
		linearLayout_workset_dt.setOnClickListener(this);
		linearLayout_workset_sj.setOnClickListener(this);
		linearLayout_workset_gz.setOnClickListener(this);
		linearLayout_workset_cd.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Each case starts the new activity without finishing this one, so pressing back returns
		// to this menu.
		switch (v.getId()) {
		case R.id.linearLayout_workset_dt:
			Intent geographic = new Intent(this, EmployeeMapStatuActivity.class);
			startActivity(geographic);
			break;
		case R.id.linearLayout_workset_sj:
			Intent workTime = new Intent(this, EmployeeDateSetActivity.class);
			startActivity(workTime);
			break;
		case R.id.linearLayout_workset_gz:
			Intent  workerList= new Intent(this, EmployeeWorkerList.class);
			startActivity(workerList);
			break;
		case R.id.linearLayout_workset_cd:
			Intent workMenu = new Intent(this, EmployeeOrderActivity.class);
			startActivity(workMenu);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
