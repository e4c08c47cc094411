/*
 * Opens the team applications and notifications screen. After the layout loads, processLogic
 * applies the custom IM UI and then starts the ECDeviceKit conversation list.
 * getLDSharedPreferences reads stored message entries from the "team_msg" preferences file. In
 * that file, msg_size holds the entry count, and entry i is kept under sender_i, groupid_i,
 * groupname_i and status_i.
 */
package com.fc.ld;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fc.ld.adapter.TeamMessageAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMessageActivity extends BaseActivity implements
		View.OnClickListener {

	private LDApplication application;

	private int size;
	private Context context;

	private List<Map<String, Object>> list;
	TeamMessageAdapter adapter;
	List<Map<String, Object>> lists;

	private String sender = "";
	private String groupid = "";
	private String groupname = "";

	private ListView listView;
	private StringBuffer str;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_msg);
		setTitle("申请与通知");
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		application = (LDApplication) this.getApplication();
		context = this;
		
	}

	@Override
	public void findViewById() {
		listView = (ListView) findViewById(R.id.team_msg_list);
	}

	@Override
	public void processLogic() {
		// The custom UI is set up first, and only then is the conversation list activity started.
		CustomUIAndActionManager.initCustomUI(); // 设置自定义UI
		ECDeviceKit.getIMKitManager().startConversationListActivity();

	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Takes a View, matching a click handler's signature, and closes this screen.
	 */
	public void back(View v) {
		this.finish();
	}

	public List<Map<String, Object>> getLDSharedPreferences() {
		// The opened preferences are also stored on the application object, which the reads below
		// go through.
		application.mySharedPreferences = getSharedPreferences("team_msg",
				MODE_PRIVATE);
		Map<String, Object> m = new HashMap<String, Object>();
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		// With no stored msg_size the count defaults to 0, and an empty list is returned.
		size = application.mySharedPreferences.getInt("msg_size", 0);
		for (int i = 0; i < size; i++) {
			String sender = application.mySharedPreferences.getString("sender_" + i,
					"");
			String groupid = application.mySharedPreferences.getString("groupid_" + i,
					"");
			String groupname = application.mySharedPreferences.getString(
					"groupname_" + i, "");
			String status = application.mySharedPreferences.getString("status_"
					+ i, "");
			// m is created once before the loop, so each element added to l is the same map,
			// holding the index-suffixed keys of every entry copied so far.
			if (!sender.isEmpty() || groupid.isEmpty() || groupname.isEmpty() || status.isEmpty()) {
				m.put("sender_" + i, sender);
				m.put("groupid_" + i, groupid);
				m.put("groupname_" + i, groupname);
				m.put("status_" + i, status);
			}
			l.add(m);
		}
		return l;
	}

}
