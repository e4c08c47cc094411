/*
 * Opens with a group id and a sender in its intent. It asks the server for the team record of that
 * group, opens the chat for that group and sender, then finishes itself.
 */
package com.fc.ld;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.yuntongxun.kitsdk.core.CCPAppManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationChatActivity extends BaseActivity {
	private LDApplication application;
	@Override
	public void findViewById() {
	}
	@Override
	public void processLogic() {
	}
	@Override
	public void setListener() {
	}
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_dialog);
		application= (LDApplication) getApplication();
		Map<String,Object> mapTeam= new HashMap<String,Object>();
		mapTeam.put("phoneuser_id",getIntent().getStringExtra("groupid"));
		mapTeam.put("openid",application.openID);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				// Only the first returned row is read, so the reply must contain at least one row
				// with team_id and cyzw present.
				application.teamId=list.get(0).get("team_id").toString();
				application.cyzw=list.get(0).get("cyzw").toString();
			}
		}, mapTeam, UrlConstant.URL_QUERY_TEAMID);
		CustomUIAndActionManager.initCustomUI();
		CCPAppManager.startChattingAction(NotificationChatActivity.this,getIntent().getStringExtra("groupid"),
				getIntent().getStringExtra("sender"), true);
		// Finishes right after starting the chat so this activity does not remain open.
		finish();
	}
}
