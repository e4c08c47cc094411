/*
 * Shows one team member's personal details as a two-column title and content list. The openid from
 * the launching Intent and the application's team id are sent through callBackServer to the
 * team-member endpoint, and the callback stores the returned records in the lists field. The first
 * record then fills valueArray in the same order as titleArray, and getData pairs the two arrays
 * into rows for PersonInfoShowAdapter.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fc.ld.adapter.PersonInfoShowAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入团队家人的个人明细
 */
public class TeamMemberPersonDatail extends BaseActivity {
	PersonInfoShowAdapter personInfoShowAdapter;
	List<Map<String, Object>> lists;
	private String openid;
	private LDApplication application;
	
	/**
	 * Row labels; each index must match the same index in valueArray, because getData pairs them
	 * by position.
	 */
	private String[] titleArray = { "昵称","性别","行业","工种","详细地址","进团日期" };
	private String[] valueArray = new String[titleArray.length];
	private List<Map<String,Object>> dataList = new ArrayList<Map<String, Object>>();
	private ListView listView = null;
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.listview_personinfo);
		setTitle("个人信息");
		setHeadRightVisibility(View.VISIBLE);	
		
		application = (LDApplication) this.getApplication();
		setLoadNavi(false);
		setPageName(this.getClass().getName());
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
	}
	
	@Override
	public void findViewById() {
	}

	@Override
	public void processLogic() {
		Intent intent = getIntent();	
		openid =intent.getStringExtra("openid");	
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("openid", openid);
		params.put("team_id", application.teamId);
		callBackServer(new ServerDateBack() {
			public void dateBack(List<Map<String, Object>> lists) {
				TeamMemberPersonDatail.this.lists =lists;			
			}
		},params, UrlConstant.URL_GET_TEAM_TDCY_PERSON);
		
		// 将服务器返回的 "null" 值替换为空字符串
		for (String k : lists.get(0).keySet()) {
			if(lists.get(0).get(k).equals("null")){
				lists.get(0).put(k, "");
			}
		}
		
		valueArray[0] ="" + lists.get(0).get("yhnc");
		// An xb value of "0" shows female; any other value, including "" after the replacement
		// above, shows male.
		if(lists.get(0).get("xb").equals("0")){
			valueArray[1] ="女";
		}else{
			valueArray[1] ="男";
		}
		valueArray[2] ="" + lists.get(0).get("hy");
		valueArray[3] ="" + lists.get(0).get("gz");
		valueArray[4] ="" + lists.get(0).get("xxdz");
		valueArray[5] ="" + lists.get(0).get("htsh");
		
		listView = (ListView) findViewById(R.id.listview_person);
		dataList = getData();
		personInfoShowAdapter =new PersonInfoShowAdapter(this, dataList);
		listView.setAdapter(personInfoShowAdapter);
	}

	@Override
	public void setListener() {
	}
	
	/**
	 * Adds one map per title, with keys title and content, to dataList, so the six titles give six
	 * rows for the adapter.
	 */
	private List<Map<String, Object>> getData() {
		for (int i = 0; i < titleArray.length; i++) {
			Map<String, Object> map =new HashMap<String, Object>();
			map.put("title", titleArray[i]);
			map.put("content", valueArray[i]);
			dataList.add(map);
		}

		return dataList;
	}

	
}
