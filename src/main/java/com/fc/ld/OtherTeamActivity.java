/*
 * Lists the teams of another user. The openid from the launching intent is posted to the team
 * query. The reply rows become the list's adapter, together with the signed-in user's own openID.
 */
package com.fc.ld;

import android.view.View;
import android.widget.ListView;

import com.fc.ld.adapter.OtherTeamAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人的团队(联盟)列表，由圈子个人信息页面带入 openid
 */
public class OtherTeamActivity extends BaseActivity {

	private ListView listView;
	private LDApplication application;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_other_team);
		setLoadNavi(false);
		setPageName(getClass().getName());
		setTitle("他人团队");
		setHeadRightBackgroundVisibility(View.INVISIBLE);
		// The application object is kept because the server callback later reads its openID field.
		application = (LDApplication) getApplication();
	}

	@Override
	public void findViewById() {
		listView = (ListView) findViewById(R.id.list_OtherTeam);
	}

	@Override
	public void processLogic() {
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("openid", getIntent().getStringExtra("openid"));
		callBackServer(new ServerDateBack() { // 获取他人的团队列表
			@Override
			public void dateBack(List<Map<String, Object>> dateList) {
				// Only null is skipped here. An empty reply still installs an adapter, which
				// leaves the list blank.
				if (dateList != null) {
					listView.setAdapter(new OtherTeamAdapter(OtherTeamActivity.this, dateList, application.openID));
				}
			}
		}, requestMap, UrlConstant.URL_OTHER_QUERY_TEAM);
	}

	@Override
	public void setListener() {
		// 无
	}
}
