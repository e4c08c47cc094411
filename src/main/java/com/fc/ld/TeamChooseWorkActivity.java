/*
 * Lets the user pick an industry and then a job type, and returns that job to the calling screen.
 * processLogic loads the industry list into the first spinner. Choosing an industry queries the
 * job types for its hybh and fills the second spinner, and choosing a job stores gzbh and gzmc in
 * dateMaps. The button then hands those two values back with result code 6.
 */
package com.fc.ld;

import android.content.Intent;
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

public class TeamChooseWorkActivity  extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener  {
	/**
	 * Holds the current selection: hybh and gzflmc from the industry spinner, gzbh and gzmc from
	 * the job spinner.
	 */
	private Map<String, Object> dateMaps;
	private Button but_teamsetting_update_tdgz;
	private Spinner spinner_teamsetting_update_tdhy;
	private Spinner spinner_teamsetting_update_tdgz;
	private List<Map<String, Object>> lists;
	private List<Map<String, Object>> gzList;
	private TeamProfession gzProfession;
	private TeamIndustry hyProfession;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_teamsetting_update_tdgz);
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		but_teamsetting_update_tdgz = (Button)findViewById(R.id.but_teamsetting_update_tdgz);
		spinner_teamsetting_update_tdhy = (Spinner)findViewById(R.id.spinner_teamsetting_update_tdhy);
		spinner_teamsetting_update_tdgz = (Spinner)findViewById(R.id.spinner_teamsetting_update_tdgz);
	}

	@Override
	public void processLogic() {
		dateMaps = new HashMap<String, Object>();
		// No request parameters are sent. The spinner adapter is built from whatever lists holds
		// once callBackServer returns.
		callBackServer(new ServerDateBack() {// 查询行业列表
			public void dateBack(List<Map<String, Object>> dateList) {
				lists = dateList;
			}
		}, null, UrlConstant.URL_GETHY_WORK);
		hyProfession = new TeamIndustry(this, lists);
		spinner_teamsetting_update_tdhy.setAdapter(hyProfession);
	}

	@Override
	public void setListener() {
		spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
		but_teamsetting_update_tdgz.setOnClickListener(this);
		spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.spinner_teamsetting_update_tdhy:
			// A separate map, so the job request carries only hybh and none of the other values in
			// dateMaps.
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("hybh", ((Map<Object, Object>) arg0.getItemAtPosition(arg2)).get("hybh")); // 将实际的id放入其中，提交到后台使用
			dateMaps.put("hybh", ((Map<Object, Object>) arg0.getItemAtPosition(arg2)).get("hybh"));
			dateMaps.put("gzflmc", ((Map<Object, Object>) arg0.getItemAtPosition(arg2)).get("gzflmc"));
			callBackServer(new ServerDateBack() {// 查询工种列表
				public void dateBack(List<Map<String, Object>> dateList) {
					gzList = dateList;
				}
			}, maps, UrlConstant.URL_GETZD_WORK);
			// Each industry choice replaces the job adapter. A job picked under an earlier
			// industry stays in dateMaps until the job spinner reports a new selection.
			gzProfession = new TeamProfession(this, gzList);
			spinner_teamsetting_update_tdgz.setAdapter(gzProfession);
			break;
		case R.id.spinner_teamsetting_update_tdgz:
			dateMaps.put("gzbh", ((Map<Object, Object>) arg0.getItemAtPosition(arg2)).get("gzbh"));
			dateMaps.put("gzmc", ((Map<Object, Object>) arg0.getItemAtPosition(arg2)).get("gzmc"));
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_teamsetting_update_tdgz:
			Intent intent = new Intent();
			// The job number goes back as worktypeKey and its name as worktypeValue; if no job was
			// ever selected, both extras are null.
			intent.putExtra("worktypeKey", (String) dateMaps.get("gzbh"));
			intent.putExtra("worktypeValue", (String) dateMaps.get("gzmc"));
			setResult(6, intent);
			finish();
			break;

		default:
			break;
		}
		
	}
	
}
