/*
 * Lets the user pick a team's industry and then a trade within it, and saves the chosen trade.
 * processLogic asks URL_GETHY_WORK for industries and puts them on the first spinner. Picking an
 * industry sends its "hybh" to URL_GETZD_WORK and fills the second spinner from the reply. Both
 * spinners record their choices in the shared dateMaps. onClick then sends the chosen "gzbh" under
 * key "gzlb" and returns "gzmc" to TeamSettingActivity.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSettingUpdateTDGZActivity extends BaseActivity  implements AdapterView.OnItemSelectedListener, View.OnClickListener
{

	private Context context;
	private Spinner spinner_teamsetting_update_tdhy;
	private Spinner spinner_teamsetting_update_tdgz;
	private Button but_teamsetting_update_tdgz;
	/**
	 * Holds the current choices across callbacks. The first spinner writes hybh and gzflmc, the
	 * second writes gzbh and gzmc, and onClick reads gzbh and gzmc. It is created in processLogic,
	 * so both listeners depend on processLogic having run.
	 */
	private Map<String, Object> dateMaps;
	/**
	 * Industry rows, written by the URL_GETHY_WORK callback.
	 */
	private List<Map<String, Object>> lists;
	/**
	 * Trade rows, written by the URL_GETZD_WORK callback each time an industry is picked.
	 */
	private List<Map<String, Object>> gzList;
	private TeamIndustry hyProfession;
	private TeamProfession gzProfession;
	Intent intents;
	String teamid;
	String order;
	String content;
	
	@Override
	public void loadLayoutView()
	{
		setContentView(R.layout.activity_teamsetting_update_tdgz);
		 setLoadNavi(false);
			setPageName(this.getClass().getName());
			context = this;
			Intent intent = getIntent();
			Bundle data = intent.getExtras();
		    // Becomes the result code through Integer.valueOf in onClick, so it must be a decimal
		    // string.
		    order=data.getString("order");
		    teamid=data.getString("team_id");
			content = data.getString("tdgz");

	}

	@Override
	public void findViewById()
	{
		but_teamsetting_update_tdgz = (Button) this.findViewById(R.id.but_teamsetting_update_tdgz);
		spinner_teamsetting_update_tdhy = (Spinner) this.findViewById(R.id.spinner_teamsetting_update_tdhy);
		spinner_teamsetting_update_tdgz = (Spinner) this.findViewById(R.id.spinner_teamsetting_update_tdgz);

	}

	@Override
	public void processLogic()
	{
		dateMaps = new HashMap<String, Object>();
		// No request parameters are passed for the industry list.
		callBackServer(new ServerDateBack() {

			public void dateBack(List<Map<String, Object>> lists) {

				TeamSettingUpdateTDGZActivity.this.lists = lists;

				return;
			}
		}, null, UrlConstant.URL_GETHY_WORK);

		// 加载对象数据
		hyProfession = new TeamIndustry(TeamSettingUpdateTDGZActivity.this, lists);
		// The industry spinner shows the rows held in the lists field when the adapter is built.
		spinner_teamsetting_update_tdhy.setAdapter(hyProfession);

	}

	@Override
	public void setListener()
	{
		but_teamsetting_update_tdgz.setOnClickListener(this);
		spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
		spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{

		// One listener serves both spinners, so the view id tells which one fired.
		switch (parent.getId()) {
		case R.id.spinner_teamsetting_update_tdhy:
			// Only "hybh" is sent to fetch trades. The other values picked here stay local in
			// dateMaps.
			final Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("hybh", ((Map<String, Object>) parent.getItemAtPosition(position)).get("hybh"));

			dateMaps.put("hybh", ((Map<String, Object>) parent.getItemAtPosition(position)).get("hybh"));
			dateMaps.put("gzflmc", ((Map<String, Object>) parent.getItemAtPosition(position)).get("gzflmc"));

			callBackServer(new ServerDateBack() {

				public void dateBack(List<Map<String, Object>> lists) {

					TeamSettingUpdateTDGZActivity.this.gzList = lists;

				}
			}, maps, UrlConstant.URL_GETZD_WORK);

			// 加载对象数据
			gzProfession = new TeamProfession(TeamSettingUpdateTDGZActivity.this, gzList);
			// Each industry pick replaces the trade adapter, so the trade list shown always
			// belongs to the latest industry.
			spinner_teamsetting_update_tdgz.setAdapter(gzProfession);

			break;
		case R.id.spinner_teamsetting_update_tdgz:

			dateMaps.put("gzbh", ((Map<String, Object>) parent.getItemAtPosition(position)).get("gzbh"));
			dateMaps.put("gzmc", ((Map<String, Object>) parent.getItemAtPosition(position)).get("gzmc"));

			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	@Override
	public void onClick(View v)
	{
		intents = new Intent(TeamSettingUpdateTDGZActivity.this, TeamSettingActivity.class);

		// If no trade was picked, gzmc and gzbh are absent. The result text and the sent value are
		// then null.
		intents.putExtra("content", (String) dateMaps.get("gzmc"));
		Map<String, Object> maps = new HashMap<String, Object>();

		maps.put("team_id", teamid);
		maps.put("value", dateMaps.get("gzbh"));
		maps.put("key", "gzlb");
		
		callBackServer(new ServerDateBack() {

			public void dateBack(List<Map<String, Object>> lists) {

				// The result carries the trade name in "content", with order as the result code.
				setResult(Integer.valueOf(order), intents);
				TeamSettingUpdateTDGZActivity.this.finish();
			}
		}, maps, UrlConstant.URL_UPDATE_TEAM_INFO);

	}

}
