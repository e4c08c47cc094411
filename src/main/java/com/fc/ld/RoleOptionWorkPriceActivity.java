/*
 * Collects a worker's industry, trade and prices and stores them on the server and in the local
 * GR_PRICE table. The industry spinner is filled from URL_GETHY_WORK. Picking an industry loads
 * its trades from URL_GETZD_WORK, and picking a trade fetches earlier prices from
 * URL_REGIS_WORK_PRICE into the price labels. Submit checks the inputs, rejects a pair already
 * stored locally, posts to URL_GR_ADDPRICE and finishes with extra ryfl "1". Leaving by the back
 * key or header left button returns ryfl "" instead, which RoleOptionActivity reads as a choice of
 * role "2".
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.GR_Price;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleOptionWorkPriceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener{
	
	/**
	 * 控件声明
	 */
	private Spinner spinner_teamsetting_update_tdgz,spinner_teamsetting_update_tdhy;
	private LDApplication application;
	private TeamProfession gzProfession;
	private EditText edit_price_ri,edit_price_shi,edit_price_baohuo,edit_price_ping;
	private TextView tv_workprice_ri,tv_workprice_shi,tv_workprice_baohuo,tv_workprice_jj;
	private Button btn_workprice_submit;
	private TeamIndustry hyProfession;
	/**
	 * Codes of the current industry and trade; hybh comes from the last industry pick and both go
	 * into the price lookup, the duplicate check and the submitted record.
	 */
	private String hybh = "",gzbh = "";
	private List<Map<String, Object>> gzList,priceList;
	/**
	 * Industry list from the server, handed to the industry adapter.
	 */
	private List<Map<String, Object>> lists;
	private int count = 1;
	/**
	 * Shared request map, cleared and refilled by the trade spinner and by submit; the submitted
	 * instance itself is added to priceList for the local save.
	 */
	private Map<String,Object> dateMaps;
	private String ryfl = "";
	private AlertDialog.Builder alerBuilder;
	@Override
	public  void loadLayoutView() {
		setContentView(R.layout.activity_regis_workprice);
		application = (LDApplication) getApplication();
		setTitle("设置工种价格");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		setPageName(getClass().getName());		
	}
	
	/**
	 * The header save button goes through the submit button's click, so both share one validation
	 * path.
	 */
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		btn_workprice_submit.performClick();
	};
	/**
	 * Leaving through the header returns ryfl "" with result 1, which RoleOptionActivity turns
	 * into role "2".
	 */
	protected void onHeadLeftButton(View view) {
		Intent intent = getIntent();
		intent.putExtra("ryfl", "");
		setResult(1, intent);
		finish();
	}
	@SuppressLint("CutPasteId")
	@Override
	public  void findViewById() {
		edit_price_ri = (EditText) findViewById(R.id.edit_price_ri);
		edit_price_shi = (EditText) findViewById(R.id.edit_price_shi);
		edit_price_baohuo = (EditText) findViewById(R.id.edit_price_baohuo);
		edit_price_ping = (EditText) findViewById(R.id.edit_price_ping);
		tv_workprice_ri = (TextView) findViewById(R.id.tv_workprice_ri);
		tv_workprice_shi = (TextView) findViewById(R.id.tv_workprice_shi);
		tv_workprice_baohuo = (TextView) findViewById(R.id.tv_workprice_baohuo);
		tv_workprice_jj = (TextView) findViewById(R.id.tv_workprice_jj);
		btn_workprice_submit = (Button) findViewById(R.id.btn_workprice_submit);
		spinner_teamsetting_update_tdhy = (Spinner) findViewById(R.id.spin_WorkType);
		spinner_teamsetting_update_tdgz = (Spinner) findViewById(R.id.spin_EmployeeType);
	}

	@Override
	public  void processLogic() {
		Toast.makeText(RoleOptionWorkPriceActivity.this, "工人角色必须设置工作及价格", Toast.LENGTH_LONG).show();
		
		//新建Map用于保存
		dateMaps = new HashMap<String,Object>();
		priceList=new ArrayList<Map<String, Object>>();
	
		//请求网络 获取行业列表
		callBackServer(new ServerDateBack() {		
			@Override
			public void dateBack(List<Map<String, Object>> dateList) {
				lists = dateList;
			}
		}, null, UrlConstant.URL_GETHY_WORK);
	
		
		
			//加载行业Spinner
			hyProfession = new TeamIndustry(RoleOptionWorkPriceActivity.this,lists);
			spinner_teamsetting_update_tdhy.setAdapter(hyProfession);
	}

	@Override
	public void setListener() {
		btn_workprice_submit.setOnClickListener(this);
		spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
		spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		GR_Price gr_Table=new GR_Price();
		switch (parent.getId()) {
		// Industry pick: its hybh is stored and sent under the key gr_Table.worktypeId to fetch
		// the trades, whose adapter replaces the trade spinner's.
		case R.id.spin_WorkType:
			Map<String, Object> maps = new HashMap<String,Object>();
			maps.put(gr_Table.worktypeId, ((Map) parent.getItemAtPosition(position)).get("hybh"));
			hybh = ((Map) parent.getItemAtPosition(position)).get("hybh").toString();
			//根据行业编码请求网络获取工种列表
			callBackServer(new ServerDateBack() {
				
				@Override
				public void dateBack(List<Map<String, Object>> dateList) {
					gzList = dateList;
				}
			}, maps, UrlConstant.URL_GETZD_WORK);
			//加载工种Spinner
			gzProfession = new TeamProfession(RoleOptionWorkPriceActivity.this,gzList);
			spinner_teamsetting_update_tdgz.setAdapter(gzProfession);
			break;
		case R.id.spin_EmployeeType:
			// Trade pick: dateMaps is rebuilt from openId, hybh and gzbh so the price lookup uses
			// the current pair.
			gzbh = ((Map) parent.getItemAtPosition(position)).get("gzbh").toString();
			dateMaps.clear();
			dateMaps.put(gr_Table.openId,application.openID);
			dateMaps.put("hybh", hybh);
			dateMaps.put("gzbh", gzbh);
			show();
			// The worker thread only posts back with runOnUiThread, so the lookup call and the
			// label updates run on the UI thread; handler gets message 0 after the request call.
			new Thread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//关联网络获取之前填写的信息
							callBackServer(new ServerDateBack() {
								
								@Override
								public void dateBack(List<Map<String, Object>> dateList) {
									// Only the first row is read; keys "1", "2" and "3" fill
									// tv_workprice_jj, tv_workprice_shi and tv_workprice_ri, where
									// "0" after trim shows "暂无" and, for example, 120 shows
									// "120￥".
									if(dateList.size() > 0){									
										//完成后写入到设置UI中
										if(dateList.get(0).get("1").toString().trim().equals("0")){
											tv_workprice_jj.setText("暂无");
										}else{
											tv_workprice_jj.setText(dateList.get(0).get("1").toString()+"￥");
										}
										if(dateList.get(0).get("2").toString().trim().equals("0")){
											tv_workprice_shi.setText("暂无");
										}else{
											tv_workprice_shi.setText(dateList.get(0).get("2").toString()+"￥");
										}
										if(dateList.get(0).get("3").toString().trim().equals("0")){
											tv_workprice_ri.setText("暂无");
										}else{
											tv_workprice_ri.setText(dateList.get(0).get("3").toString()+"￥");
										}
									}
								}
							},dateMaps, UrlConstant.URL_REGIS_WORK_PRICE);
							handler.sendEmptyMessage(0);
						}
					});
				}
				
			}).start();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 提交工作价格
			case R.id.btn_workprice_submit:
				// Blocks submit only when all four fields are blank after trim; one filled field
				// is enough.
				if (edit_price_ri.getText().toString().trim().equals("") && edit_price_shi.getText().toString().trim().equals("")
						&& edit_price_baohuo.getText().toString().trim().equals("") && edit_price_ping.getText().toString().trim().equals("")){
					Toast.makeText(RoleOptionWorkPriceActivity.this, "价格不能为空!", Toast.LENGTH_SHORT).show();
				}else {
					
					GR_Price gr_Table=new GR_Price();
					dateMaps.clear();
					dateMaps.put("hybh", hybh);
					dateMaps.put("gzbh", gzbh);
					dateMaps.put("openid", application.openID);
					// A local GR_PRICE row with the same hybh, gzbh and openid stops the submit,
					// so each pair is stored once per openid.
					List<Map<String, Object>> lists=callQueryLocal("GR_PRICE", dateMaps);
					if(lists!=null&&lists.size()>0){
						Toast.makeText(RoleOptionWorkPriceActivity.this, "不能有同行业同工种", Toast.LENGTH_SHORT).show();
					}else{
						// Each filled price is parsed as a whole number and multiplied by 1000000,
						// so "150" is sent as 150000000; an empty field is sent as "".
						// Long.parseLong throws on text that is not a whole number.
						if(!edit_price_ri.getText().toString().equals("")){
							dateMaps.put(gr_Table.rgjg,  Long.parseLong(edit_price_ri.getText().toString().trim())*1000000);
						}else{
							dateMaps.put(gr_Table.rgjg,  "");
						}
						if(!edit_price_baohuo.getText().toString().equals("")){
							dateMaps.put(gr_Table.bhjg, Long.parseLong(edit_price_baohuo.getText().toString().trim())*1000000);
						}else{
							dateMaps.put(gr_Table.bhjg, "");
						}
						if(!edit_price_shi.getText().toString().equals("")){
							dateMaps.put(gr_Table.jg, Long.parseLong(edit_price_shi.getText().toString().trim())*1000000);
						}else{
							dateMaps.put(gr_Table.jg, "");
						}
						if(!edit_price_ping.getText().toString().equals("")){
							dateMaps.put(gr_Table.jjgzjg, Long.parseLong(edit_price_ping.getText().toString().trim())*1000000);
						}else{
							dateMaps.put(gr_Table.jjgzjg, "");
						}
						callBackServer(new ServerDateBack() {
							@Override
							public void dateBack(List<Map<String, Object>> dateList) {
								// The ID from the first reply row becomes the local row's id,
								// tying the GR_PRICE entry to the server record; the extra ryfl
								// "1" lets RoleOptionActivity go on to send the worker role.
								dateMaps.put("id", dateList.get(0).get("ID"));
								priceList.add(dateMaps);
								callSaveLocal("GR_PRICE",priceList);
								Intent intent = getIntent();
								intent.putExtra("ryfl", "1");
								setResult(1, intent);
								finish();
							}
						},dateMaps, UrlConstant.URL_GR_ADDPRICE);
					}
				}
				break;
		}
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled, returning ryfl "" like the header
		// left button; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = getIntent();
			intent.putExtra("ryfl", "");
			setResult(1, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
