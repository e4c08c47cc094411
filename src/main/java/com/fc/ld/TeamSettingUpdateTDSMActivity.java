/*
 * Edits a team's description and saves it to the server. processLogic handles only order "8". It
 * puts the "tdsm" extra in the EditText, sets hint and title by role, and allows up to 128 lines.
 * onClick rejects text flagged by BlackList.filterTeamSM or filterWZ with a toast and leaves the
 * text as typed. Otherwise it sends team_id, value and key "tdsm" to URL_UPDATE_TEAM_INFO, and the
 * callback returns the text with the order as result code.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.BlackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSettingUpdateTDSMActivity extends BaseActivity implements
		View.OnClickListener {
	private Button but_teamsetting_update_content;
	private EditText edit_teamsetting_update_content;
	Intent intents;
    private	LDApplication application;     
    ListView list;
	private String order;
	
	private String teamid;
	private String content;	                     
    /**
     * Stays 10 unless the order is "8", and then onClick sends nothing.
     */
    private int editedField=10;
    private String key;
    Map<String, Object> maps = new HashMap<String, Object>();
	@Override
	public void loadLayoutView() {
		 setContentView(R.layout.activity_teamsetting_update_tdsm);
		   setLoadNavi(false);
			setPageName(this.getClass().getName());
			application =(LDApplication) getApplication();
	}
    @Override
	protected void onHeadRightButton(View v) {

		super.onHeadLeftButton(v);
	}
	@Override
	public void findViewById() {
	 edit_teamsetting_update_content=(EditText)this.findViewById(R.id.edit_teamsetting_update_content);
	 but_teamsetting_update_content=(Button)this.findViewById(R.id.but_teamsetting_update_content);

	 
	}

	@Override
	public void processLogic() {
		Intent intent=this.getIntent();
		Bundle data = intent.getExtras();
		order=data.getString("order");
		teamid=data.getString("team_id");
		// The extras must contain "order". A switch on a null String throws NullPointerException.
		switch (order) {
		case "8":
			     content=data.getString("tdsm");

			    // Role "1" gets the team wording and role "2" the alliance wording. Any other role
			    // keeps the layout defaults.
			    if(application.role.equals("1"))
		        {edit_teamsetting_update_content.setHint("请填写您的团队说明");
			     this.setTitle("团队说明");}
		        else
		        if(application.role.equals("2"))
		        {edit_teamsetting_update_content.setHint("请填写您的联盟说明");
		      this.setTitle("联盟说明");
		        }
			   edit_teamsetting_update_content.setMaxLines(128);
			    editedField=8;
			break;
		default:
			break;
		}
	     edit_teamsetting_update_content.setText(content);
		
	
	}

	@Override
	public void setListener() {
	  but_teamsetting_update_content.setOnClickListener(this); 
	
	}

	

	@Override
	public void onClick(View v) {
		intents=new Intent(TeamSettingUpdateTDSMActivity.this,TeamSettingActivity.class);
		intents.putExtra("content",edit_teamsetting_update_content.getText().toString());
    // filterTeamSM is checked first, then filterWZ. A "*" in either result blocks saving. The
    // field is not rewritten, so the user must find and edit the flagged text.
    if(BlackList.filterTeamSM(edit_teamsetting_update_content.getText().toString()).contains("*"))
    {
			Toast.makeText(TeamSettingUpdateTDSMActivity.this, "文字中包含非法字符！", Toast.LENGTH_LONG).show();
    }else
    if(BlackList.filterWZ(edit_teamsetting_update_content.getText().toString()).contains("*"))
			Toast.makeText(TeamSettingUpdateTDSMActivity.this, "文字中包含非法文字！", Toast.LENGTH_LONG).show();
	else{
		switch (editedField) {
		case 8:
            key="tdsm";
            maps.put("team_id", teamid);
            maps.put("value", edit_teamsetting_update_content.getText().toString());
            maps.put("key", key);
     		callBackServer(new ServerDateBack() {

    			public void dateBack(List<Map<String, Object>> lists) {

    				// Result code comes from order, which can only be "8" at this point.
    				setResult(Integer.valueOf(order), intents);
    				TeamSettingUpdateTDSMActivity.this.finish();
    			}
    		}, maps, UrlConstant.URL_UPDATE_TEAM_INFO);
            break;
		default:
			break;
		}
        
	}}

	
}
