/*
 * Lists the projects of the employer's company, read only from local tables. The first record of
 * the company DAO supplies the name shown at the top and the id used to select rows of
 * "yg_institute". The "yg_user" row for the application's openID marks which project is the user's
 * own. Creating a project or opening one starts another screen for a result, and any returned
 * result reruns processLogic to reload everything. Without a company record the screen shows a
 * toast and closes.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.EmployerProjectAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.YG_CompanyInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployerProjectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_company_project_dwmc;
	private ListView lv_company_project;
	private Context context;
	private EmployerProjectAdapter adapter;
	private YG_CompanyInfoDao companyInfoDao;
	private List<Map<String, Object>> companyList, userList, lists;
	private Button bn_company_project_create;
	private LDApplication application = null;
	/**
	 * Stays empty until processLogic finds a company record; it is passed to the create screen.
	 */
	private String information_id = "";

	@Override
	public void loadLayoutView() {

		setContentView(R.layout.activity_gz_company_project);
		setTitle("工程信息");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("新建");
		setLoadNavi(false);
		context = this;
		application = (LDApplication) getApplication();

	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Sends the header's right button through the create button, so both follow the same
		// onClick path.
		bn_company_project_create.performClick();
	}

	@Override
	public void findViewById() {
		tv_company_project_dwmc = (TextView) findViewById(R.id.tv_company_project_dwmc);
		bn_company_project_create = (Button) findViewById(R.id.bn_company_project_create);
		lv_company_project = (ListView) findViewById(R.id.lv_company_project);

	}

	@Override
	public void processLogic() {
		companyList = new ArrayList<Map<String, Object>>();
		companyInfoDao = new YG_CompanyInfoDao(context);
		// Replaces the list allocated just above with the rows from the DAO.
		companyList = companyInfoDao.findAll();
		Map<String, Object> maps = new HashMap<>();
		maps.put("openid", application.openID);
		userList = callQueryLocal("yg_user", maps);
		if (companyList.size() > 0) {
			tv_company_project_dwmc
					.setText((String) companyList.get(0).get("dwmc"));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("information_id", companyList.get(0).get("id"));
			lists = callQueryLocal("yg_institute", map);
			information_id = (String) companyList.get(0).get("id");
			// If the project list is empty, no new adapter is set.
			if (lists.size() > 0) {
				adapter = new EmployerProjectAdapter(this, lists, userList);
				lv_company_project.setAdapter(adapter);
			}
		} else {
			Toast.makeText(context, "请先填写单位信息！", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void setListener() {
		lv_company_project.setOnItemClickListener(this);
		bn_company_project_create.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_company_project_create:
			Intent intent = new Intent(this,
					EmployerCreateProjectActivity.class);
			intent.putExtra("information_id", information_id);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, EmployerProjectInfoActivity.class);
		// The size check guards get(0). "mr" is "1" only for the project whose id equals the
		// user's institute_id. With institute_id "7", project "7" gets "1" and every other project
		// gets "0".
		if (userList.size() > 0 && lists.get(position).get("id")
				.equals(userList.get(0).get("institute_id"))) {
			intent.putExtra("mr", "1");
		}else {
			intent.putExtra("mr", "0");
		}
		intent.putExtra("id", lists.get(position).get("id").toString());
		// Request codes 1 and 2 are not read back; onActivityResult treats every return the same
		// way.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Reloads the company, the user and the project list after any returned screen, whatever
		// its request or result code, and builds a new adapter.
		processLogic();
	}

	@Override
	protected void onHeadLeftButton(View v) {
		super.onHeadLeftButton(v);
		// The header's back button opens the personal navigation screen explicitly instead of just
		// returning.
		Intent intent = new Intent(this, NaviPersonActivity.class);
		startActivity(intent);
		finish();
	}

}
