/*
 * Collects a name, a description and a work type for a new team or alliance, validates them and
 * passes them to RongLian_Group.createGroup. Titles and messages follow application.role: "1" uses
 * the team wording and "2" the alliance wording. Picking an industry in the first spinner loads
 * that industry's work types from WorkTypeDao into the second spinner, and dateMaps keeps both
 * selections until onClick checks it for "gzbh". The header button and the submit button run the
 * same validation in onClick. processLogic needs workTypeDao and the spinners, so loadLayoutView
 * and findViewById must run before it.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.WorkTypeDao;
import com.fc.ld.entity.Team;
import com.fc.ld.utils.BlackList;
import com.fc.ld.utils.RongLian_Group;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建团队
 */
public class TeamCreateActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	
	/**
	 * Only its fields are read here, as the keys of the request map built in onClick.
	 */
	private Team team = new Team();
	private Button btn_submit;
	private List<Map<String, Object>> lists,gzList;
	private EditText team_name,team_state;
	private Spinner spinner_teamsetting_update_tdhy,spinner_teamsetting_update_tdgz;
	private TeamIndustry hyProfession;
	private TeamProfession gzProfession;
	private WorkTypeDao workTypeDao;
	/**
	 * Holds the current spinner selections under "hybh", "gzflmc", "gzbh" and "gzmc"; it is
	 * created in processLogic, which must run before any spinner selection is handled.
	 */
	private Map<String, Object>dateMaps;
	private Context context;
	private LDApplication application;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_teamcreate);
		setLoadNavi(false);
		setPageName(getClass().getName());
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("确定");
		application = (LDApplication)getApplication();
		context = this;
		// A role other than "1" or "2" leaves the title unset; onClick splits its messages the
		// same two ways.
		if(application.role.equals("1")){
			setTitle("创建团队");
		}else if(application.role.equals("2")){
			setTitle("创建联盟");
		}
		workTypeDao = new WorkTypeDao(this);
	}
	/**
	 * 点击确定时提交
	 */
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Sends the header button through onClick so both buttons share one validation chain.
		btn_submit.performClick();
	}

	@Override
	public void findViewById() {
		team_name = (EditText)findViewById(R.id.edit_team_name);
		team_state = (EditText)findViewById(R.id.edit_team_state);
		btn_submit = (Button) findViewById(R.id.btn_teamsetting_update_submit);
		spinner_teamsetting_update_tdhy = (Spinner)findViewById(R.id.spinner_teamsetting_update_tdhy);
		spinner_teamsetting_update_tdgz = (Spinner)findViewById(R.id.spinner_teamsetting_update_tdgz);
	}

	@Override
	public void processLogic() {
		dateMaps = new HashMap<String, Object>();
		// Only the industry spinner is filled here; the work type spinner gets its adapter once an
		// industry is selected. A null result leaves the industry spinner without an adapter, so
		// no work type can be chosen and submission stops at the work type check.
		lists = workTypeDao.createTeamFindAllHY();
		if (lists != null) {
			hyProfession = new TeamIndustry(this, lists);
			spinner_teamsetting_update_tdhy.setAdapter(hyProfession);
		}
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
		spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
		spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_teamsetting_update_submit:
			// Checks run in order and only the first failing one shows a message; each check reads
			// and trims the text again.
			if(team_name.getText().toString().trim().length()==0){
				if (application.role.equals("1")) {
					Toast.makeText(this, "请填写团队名称！", Toast.LENGTH_LONG).show();
				}else if (application.role.equals("2")) {
					Toast.makeText(this, "请填写联盟名称！", Toast.LENGTH_LONG).show();
				}
			}else if(team_name.getText().toString().trim().length()>8||
					team_name.getText().toString().trim().length()<2){
				
				// Trimmed names of 2 to 8 characters pass: "ab" passes, while "a" or a
				// nine-character name lands here.
				if (application.role.equals("1")) {
					Toast.makeText(this, "请输入2-8位团队名称！", Toast.LENGTH_LONG).show();
				}else if (application.role.equals("2")) {
					Toast.makeText(this, "请输入2-8位联盟名称！", Toast.LENGTH_LONG).show();
				}
				
				
			}else if(BlackList.filterWZ(team_name.getText().toString().trim()).contains("*")){
				
				Toast.makeText(this, "名称包含特非法文字！", Toast.LENGTH_LONG).show();
				// Writes the filtered text, whose "*" marks triggered this branch, back into the
				// field so the user can edit it before resubmitting.
				team_name.setText(BlackList.filterWZ(team_name.getText().toString().trim()));
				
			}else if(BlackList.filterFH(team_name.getText().toString().trim()).contains("*")){
				
				team_name.setText(BlackList.filterFH(team_name.getText().toString().trim()));
				Toast.makeText(this, "名称包含非法符号！", Toast.LENGTH_LONG).show();
				
			}else if(team_state.getText().toString().trim().length()==0){
				
				if(application.role.equals("1")){
					Toast.makeText(this, "请输入团队说明！", Toast.LENGTH_LONG).show();
				}else if(application.role.equals("2")){
					Toast.makeText(this, "请输入联盟说明！", Toast.LENGTH_LONG).show();
				}
				
			}else if(team_state.getText().toString().trim().length()>64){
			
				Toast.makeText(this, "请输入60位以内文字！", Toast.LENGTH_LONG).show();
			
			}else if(BlackList.filterTeamSM(team_state.getText().toString().trim()).contains("*")){
				
				team_state.setText(BlackList.filterTeamSM(team_state.getText().toString().trim()));
				Toast.makeText(this, "说明包含非法字符！", Toast.LENGTH_LONG).show();
				
			}else if(BlackList.filterWZ(team_state.getText().toString().trim()).contains("*")){
				
				team_state.setText(BlackList.filterWZ(team_state.getText().toString().trim()));
				Toast.makeText(this, "说明包含非法文字！", Toast.LENGTH_LONG).show();
				
			}else if(dateMaps.get("gzbh")==null){
				
				// dateMaps holds "gzbh" only after the work type spinner has reported a selection.
				Toast.makeText(this, "请选择工种！", Toast.LENGTH_LONG).show();
				
			}else{
				
				// Keys come from the Team instance's fields, plus "tdfl" carrying the role, so the
				// group request tells a team apart from an alliance.
				Map<String, String>map = new HashMap<String, String>();
				map.put(team.cjr, ((LDApplication)getApplication()).openID);
				map.put(team.tdmc, team_name.getText().toString().trim());
				map.put(team.tdsm, team_state.getText().toString().trim());
				map.put(team.gzlb, dateMaps.get("gzbh").toString());
				map.put("tdfl", application.role);
				RongLian_Group rongLian_Group = new RongLian_Group(context, application);
				rongLian_Group.createGroup(map);
				// The success toast and the switch to TeamActivity follow createGroup directly and
				// read no result from it.
				Toast.makeText(this, "创建完成", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this,TeamActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spinner_teamsetting_update_tdhy:
			Map<String, Object>maps = new HashMap<String, Object>();
			// maps only carries "hybh" to the DAO query; the same value also goes into dateMaps
			// together with the industry's "gzflmc".
			maps.put("hybh", ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh"));
			dateMaps.put("hybh", ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh"));
			dateMaps.put("gzflmc", ((Map<String, Object>)parent.getItemAtPosition(position)).get("gzflmc"));
			// hybh is cast to String, so industry rows must hold it as a String. Each industry
			// change replaces the work type adapter with a new TeamProfession.
			gzList = workTypeDao.createTeamFindAllGZ((String) maps.get("hybh"));
			gzProfession = new TeamProfession(this, gzList);
			spinner_teamsetting_update_tdgz.setAdapter(gzProfession);
			break;
		case R.id.spinner_teamsetting_update_tdgz:
			// Overwrites any earlier work type, so dateMaps holds only the latest pick.
			dateMaps.put("gzbh", ((Map<String, Object>)parent.getItemAtPosition(position)).get("gzbh"));
			dateMaps.put("gzmc", ((Map<String, Object>)parent.getItemAtPosition(position)).get("gzmc"));
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
