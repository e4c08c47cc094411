/*
 * Adds a member to the current team from auto-complete suggestions. Typing records the text, and
 * once it is longer than ten characters afterTextChanged sends it as "sjhm" to URL_QUERY_USER and
 * fills the suggestions through Search2Adapter. Choosing a suggestion posts its openid together
 * with LDApplication.teamId to URL_ADD_MEMBER, then opens TeamMemberActivity.
 */
package com.fc.ld;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.fc.ld.adapter.Search2Adapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamAddMemberActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
	private TextView text_team_member_add;
	private AutoCompleteTextView completeTextView = null;
	private Button btn_clear = null;
	private String temp;
	private Map<String, Object> requestMap = null;
	private String teamId = null;
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_member_add);
		setTitle("添加成员");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}
	
	@Override
	public void findViewById() {
		completeTextView = (AutoCompleteTextView) findViewById(R.id.et_search);
		btn_clear = (Button) findViewById(R.id.btn_clear_search_text);
		text_team_member_add = (TextView) findViewById(R.id.text_team_member_add);
	}
	
	@Override
	public void processLogic() {
		teamId = ((LDApplication) getApplication()).teamId;
	}
	
	@Override
	public void setListener() {
		btn_clear.setOnClickListener(this);
		completeTextView.addTextChangedListener(this);
		completeTextView.setOnItemClickListener(this);
		text_team_member_add.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_search_text:
			completeTextView.setText("");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Stored for afterTextChanged, which runs after this callback for the same edit.
		temp = s + "";
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Only text of 11 or more characters triggers a lookup; shorter text neither queries nor
		// shows the clear button.
		if (temp.length() > 10) {
			btn_clear.setVisibility(View.VISIBLE);
			requestMap = new HashMap<String, Object>();
			// The Editable itself is put into the map, not a String copy of it.
			requestMap.put("sjhm", s);
			callBackServer(new ServerDateBack() { // 请求服务端，查询实际返回的list数据
				@Override
				public void dateBack(List<Map<String, Object>> dateList) {
					if (dateList != null) {
						// A null result leaves the previous suggestions in place.
						completeTextView.setAdapter(new Search2Adapter(dateList, getBaseContext()));
					}
				}
			}, requestMap, UrlConstant.URL_QUERY_USER);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", ((Map<Object, Object>) parent.getItemAtPosition(position)).get("openid"));
		map.put("team_id", ((LDApplication) getApplication()).teamId);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> dateList) {
			}
		}, map, UrlConstant.URL_ADD_MEMBER);
		// Opened right after the add call; nothing from that call's reply is read.
		Intent intent = new Intent(this, TeamMemberActivity.class);
		startActivity(intent);
	}
}
