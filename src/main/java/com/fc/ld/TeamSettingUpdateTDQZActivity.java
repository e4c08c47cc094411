/*
 * Shows a grid of team badge choices and saves the one the user taps. The grid adapter is built
 * from the "tddj" extra. A tap finds the SystemConstant.tdqzMap key whose value equals the tapped
 * item and sends it with team_id to URL_UPDATE_TEAM_TDQZ. On reply it returns that key to
 * TeamSettingActivity with result code 9 and closes.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fc.ld.adapter.tdqzAdapter;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSettingUpdateTDQZActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    String teamid;
    String tddj;
	private List<Map<String, Object>> images;
	GridView netGridView;
	private List<String> list1 = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	private List<String> list3 = new ArrayList<String>();
	private List<String> list4 = new ArrayList<String>();
	private List<String> list5 = new ArrayList<String>();
	private List<String> list6 = new ArrayList<String>();
	private List<String> list7 = new ArrayList<String>();
	
	@Override
	public void loadLayoutView()
	{

		setContentView(R.layout.activity_teamsetting_update_tdqz_gridview);
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		
		Intent intent = this.getIntent();
		// These extras use the keys "teamid" and "tddj", unlike the "team_id" key read by the
		// other team-setting screens.
		teamid=intent.getStringExtra("teamid");
		tddj=intent.getStringExtra("tddj");
		list1.add("tdqz_1_1");

		list2.add("tdqz_1_2");

		list3.add("tdqz_1_3");

		list4.add("tdqz_1_4");

		list5.add("tdqz_1_5");

		list6.add("tdqz_1_6");

		list7.add("tdqz_1_7");

	}

	@Override
	public void findViewById()
	{

		netGridView = (GridView) this.findViewById(R.id.gridView_tdtx);
		// tdqzAdapter is given tddj, so the items offered depend on that extra.
		netGridView.setAdapter(new tdqzAdapter(this, tddj));

	}

	@Override
	public void processLogic()
	{

	}

	@Override
	public void setListener()
	{
		netGridView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		try
		{
			
			final Intent intens =new Intent(TeamSettingUpdateTDQZActivity.this,TeamSettingActivity.class);
			final Map<String, Object> maps = new HashMap<String, Object>();

			maps.put("team_id", teamid);
			// find the tdqz key whose value matches the clicked item
			for(Object key:SystemConstant.tdqzMap.keySet())
			{
				if(parent.getItemAtPosition(position).equals(SystemConstant.tdqzMap.get(key)))
			  {
			        maps.put("tdqz", key);
			        intens.putExtra("tdqz",key.toString());
			  }
			}
			
			
			callBackServer(new ServerDateBack() {

				public void dateBack(List<Map<String, Object>> lists) {


					// The result code is fixed at 9 here and is not taken from an "order" extra.
					setResult(9, intens);
					
					TeamSettingUpdateTDQZActivity.this.finish();
				}
			}, maps, UrlConstant.URL_UPDATE_TEAM_TDQZ);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
