/*
 * Shows every project of another employer. The openid from the launching intent is sent to the
 * project query, and the reply rows fill both the unit-name label and the list. Nothing is cached,
 * so each processLogic call makes a new request.
 */
package com.fc.ld;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.adapter.OtherEmployerProjectAdapter;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人(雇主)的工程信息，由圈子个人信息页面带入 openid
 */
public class OtherEmployerProjectActivity extends BaseActivity {
	private TextView tv_other_project_dwmc;
	private ListView lv_other_project;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_other_project);
		setTitle("工程信息");
		setLoadNavi(false);
		setHeadRightBackgroundVisibility(View.INVISIBLE);
	}

	@Override
	public void findViewById() {
		tv_other_project_dwmc = (TextView) findViewById(R.id.tv_other_project_dwmc);
		lv_other_project = (ListView) findViewById(R.id.lv_other_project);
	}

	@Override
	public void processLogic() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", getIntent().getStringExtra("openid"));
		callBackServer(new ServerDateBack() { // 获取该雇主单位的所有工程
			@Override
			public void dateBack(List<Map<String, Object>> lists) {
				// A null or empty reply leaves the label and the list as laid out, so the page
				// simply shows no projects.
				if (lists != null && lists.size() > 0) {
					// The first row alone supplies the unit name for the whole page. A missing
					// dwmc shows as the text null.
					tv_other_project_dwmc.setText("" + lists.get(0).get("dwmc"));
					lv_other_project.setAdapter(new OtherEmployerProjectAdapter(OtherEmployerProjectActivity.this, lists));
				}
			}
		}, map, UrlConstant.URL_QUERY_PROJECT_OPENID);
	}

	@Override
	public void setListener() {
		// 无
	}
}
