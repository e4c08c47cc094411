/*
 * Looks up a user by the entered text and adds the chosen one to the current team. Tapping the
 * search label posts the trimmed text as "sjhm" to URL_QUERY_USER and lists the matches through
 * TeamAddMemberAdapter. Tapping a match posts its openid with LDApplication.teamId to
 * URL_ADD_MEMBER, then returns result code 1 to the caller and closes.
 */
package com.fc.ld;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.TeamAddMemberAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamAddMemberSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TeamAddMemberAdapter teamAddMemberAdapter;
	private TextView tv_team_add_member_search;
	private ListView lv_team_add_member_search;
	private EditText et_team_add_member_search;
	private String teamId = "";
	private Context context;
	private LDApplication application;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_add_member_search);
		setTitle("查找人员");
		setLoadNavi(false);
		setPageName(getClass().getName());
		context = this;
		application = (LDApplication) getApplication();
	}

	@Override
	public void findViewById() {
		lv_team_add_member_search = (ListView) findViewById(R.id.lv_team_add_member_search);
		et_team_add_member_search = (EditText) findViewById(R.id.et_team_add_member_search);
		tv_team_add_member_search = (TextView) findViewById(R.id.tv_team_add_member_search);
	}

	@Override
	public void processLogic() {
		teamId = ((LDApplication) getApplication()).teamId;
	}
	
	@Override
	public void setListener() {
		lv_team_add_member_search.setOnItemClickListener(this);
		tv_team_add_member_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_team_add_member_search:// 查询
			// The length test runs on the untrimmed text, so input of only spaces passes it and an
			// empty sjhm is sent.
			if (et_team_add_member_search.getText().toString().length()>0) {
				Map<String, Object> requestMap = new HashMap<String, Object>();
				requestMap.put("sjhm", et_team_add_member_search.getText().toString().trim());
				callBackServer(new ServerDateBack() { // 请求服务端，查询实际返回的list数据
					@Override
					public void dateBack(List<Map<String, Object>> dateList) {
						// A null result shows nothing. An empty list, or a first row whose openid
						// is empty, shows "查无此人". Only the first row's openid is checked before
						// the whole list is displayed.
						if (dateList != null) {
							if (dateList.size()>0) {
								if (!TextUtils.isEmpty(dateList.get(0).get("openid").toString())) {
									teamAddMemberAdapter = new TeamAddMemberAdapter(context, dateList);
									lv_team_add_member_search.setAdapter(teamAddMemberAdapter);
								}else {
									Toast.makeText(context, "查无此人！", Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(context, "查无此人！", Toast.LENGTH_LONG).show();
							}
						}
					}
				}, requestMap, UrlConstant.URL_QUERY_USER);
			}else {
				Toast.makeText(context, "请输入查询条件！", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", ((Map<Object, Object>) parent.getItemAtPosition(position)).get("openid"));
		map.put("team_id", application.teamId);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> dateList) {
				// The reply is not examined: whenever this callback runs, success is shown, result
				// 1 is set for the caller and the screen closes.
				Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
				setResult(1);
				finish();
				
			}
		}, map, UrlConstant.URL_ADD_MEMBER);
	}
}
