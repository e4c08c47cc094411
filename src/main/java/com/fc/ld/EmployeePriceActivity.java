/*
 * Lets the user enter up to four prices for a chosen hybh/gzbh pair and posts them to the server
 * as a new record, then mirrors it in the local GR_PRICE table. processLogic fills the first
 * spinner from URL_GETHY_WORK. Picking a row there loads the second spinner from URL_GETZD_WORK.
 * Picking a row in the second spinner fetches reference values from URL_REGIS_WORK_PRICE into the
 * three TextViews. The hybh and gzbh fields carry both selections into onClick, which blocks a
 * duplicate pair before posting and returns result code 1 on success.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class EmployeePriceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener ,View.OnClickListener
{
	private Spinner spinner_teamsetting_update_tdhy;
	private Spinner spinner_teamsetting_update_tdgz;
	private EditText add_Price_ri;
	private EditText add_Price_jj;
	private EditText add_Price_baohuo;
	private EditText add_Price_shi;
	private TextView tv_workprice_jj;
	private TextView tv_workprice_ri;
	private TextView tv_workprice_shi;
	
	private Button btn_workprice_submit;
	private LDApplication application;
	/**
	 * Set by the two spinner handlers; a submit before any selection sends these empty strings.
	 */
	private String gzbh = "";
	private String hybh = "";
	private List<Map<String, Object>> gzList;
	private TeamIndustry hyProfession;
	private TeamProfession gzProfession;
	/**
	 * Reused request map for the reference-price lookup; cleared before each fill so keys from the
	 * previous selection do not linger.
	 */
	private Map<String, Object> dateMaps;
	private List<Map<String, Object>> lists;
	/**
	 * Kept as a field because the server callback in onClick adds the returned id to this same map
	 * and saves it locally; it is never cleared, so each submit overwrites the same keys.
	 */
	private Map<String, Object> tempMap = new HashMap<String, Object>();
	
	@Override
	public void loadLayoutView()
	{
		setContentView(R.layout.activity_gr_employeeprice);
		application=(LDApplication) getApplication();
		setTitle("工资报酬");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		setPageName(this.getClass().getName());

	}
	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		// The header save button reuses the submit button's click path, so both get the same
		// empty-field and duplicate checks.
		btn_workprice_submit.performClick();
	}

	@Override
	@SuppressLint("CutPasteId")
	public void findViewById()
	{
		add_Price_ri = (EditText) findViewById(R.id.add_Price_ri);
		add_Price_jj = (EditText) findViewById(R.id.add_Price_jj);
		add_Price_baohuo = (EditText) findViewById(R.id.add_Price_baohuo);
		add_Price_shi = (EditText) findViewById(R.id.add_Price_shi);
		tv_workprice_ri = (TextView) findViewById(R.id.tv_workprice_ri);
		tv_workprice_jj = (TextView) findViewById(R.id.tv_workprice_jj);
		tv_workprice_shi = (TextView) findViewById(R.id.tv_workprice_shi);

		btn_workprice_submit = (Button) findViewById(R.id.btn_workprice_submit);
		spinner_teamsetting_update_tdhy = (Spinner) findViewById(R.id.spin_WorkType);
		spinner_teamsetting_update_tdgz = (Spinner) findViewById(R.id.spin_EmployeeType);
	}
	@Override
	public void processLogic()
	{
		dateMaps = new HashMap<String, Object>();
		// No request parameters are sent; the callback stores the returned rows in lists, which
		// the TeamIndustry adapter below is built from.
		callBackServer(new ServerDateBack() {		
			@Override
			public void dateBack(List<Map<String, Object>> maps) {
				lists=maps;
			}
		},null, UrlConstant.URL_GETHY_WORK);
		hyProfession=new TeamIndustry(this, lists);
		spinner_teamsetting_update_tdhy.setAdapter(hyProfession);

	}
	@Override
	public void setListener()
	{

		btn_workprice_submit.setOnClickListener(this);
		spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
		spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		GR_Price mGrPrice = new GR_Price();
		Map<String, Object> map = new HashMap<String, Object>();
		switch (parent.getId())
		{
		case R.id.spin_WorkType:

			// The chosen row's hybh is sent under the GR_Price worktypeId key and also kept in
			// hybh for the price lookup and the submit.
			map.put(mGrPrice.worktypeId, ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh"));
			hybh= ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh").toString();
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> maps) {
					gzList=maps;
				}
			},map, UrlConstant.URL_GETZD_WORK);
			gzProfession=new TeamProfession(this, gzList);
			spinner_teamsetting_update_tdgz.setAdapter(gzProfession);
			break;
		case R.id.spin_EmployeeType:
			gzbh = ((Map<String, Object>) parent.getItemAtPosition(position))
			.get("gzbh").toString();
			// dateMaps is cleared and refilled with openID, hybh and gzbh each time a trade is
			// picked.
			dateMaps.clear();
			dateMaps.put(mGrPrice.openId,application.openID);
			dateMaps.put("hybh", hybh);
			dateMaps.put("gzbh", gzbh);
			callBackServer(new ServerDateBack() {
				
				@Override
				public void dateBack(List<Map<String, Object>> maps) {
					// Row 0 keys "1", "2" and "3" feed the jj, shi and ri views; a trimmed value
					// of "0" shows the 暂无 placeholder, otherwise the value plus ￥, e.g. "120"
					// becomes "120￥". An empty reply only writes a message into tv_workprice_ri.
					if(maps.size()>0){
						if (maps.get(0).get("1").toString().trim().equals("0")) {
							tv_workprice_jj.setText("暂无");
						} else {
							tv_workprice_jj.setText(maps.get(0).get("1")
									.toString()
									+ "￥");
						}

						if (maps.get(0).get("2").toString().trim().equals("0")) {
							tv_workprice_shi.setText("暂无");
						} else {
							tv_workprice_shi.setText(maps.get(0).get("2")
									.toString()
									+ "￥");
						}

						if (maps.get(0).get("3").toString().trim().equals("0")) {
							tv_workprice_ri.setText("暂无");
						} else {
							tv_workprice_ri.setText(maps.get(0).get("3")
									.toString()
									+ "￥");
						}
					}else{
						tv_workprice_ri.setText("暂无推荐价格！");
					}
					
				}
			}, dateMaps, UrlConstant.URL_REGIS_WORK_PRICE);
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
		switch (v.getId())
		{
		case R.id.btn_workprice_submit:
			// Rejected only when all four fields are empty; filling any one of them lets the
			// submit proceed.
			if (add_Price_ri.getText().toString().equals("")
					&& add_Price_shi.getText().toString().equals("")
					&& add_Price_baohuo.getText().toString().equals("")
					&& add_Price_jj.getText().toString().equals("")
					) {
				Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
			} else {
				GR_Price mGrPrice = new GR_Price();
				
					tempMap.put("gzbh", gzbh);
					tempMap.put("hybh", hybh);
					tempMap.put(mGrPrice.openId, application.openID);
					// Looks for local GR_PRICE rows with the same gzbh, hybh and openID; any match
					// stops the submit with the toast in the else branch.
					List<Map<String, Object>> listLocal = callQueryLocal("GR_PRICE", tempMap);
							if (listLocal.size() <= 0) {
								// A filled field is parsed as a long and multiplied by 1000000,
								// e.g. "150" is stored as 150000000; an empty field is stored as
								// the string "0". Text that is not a whole number makes
								// Long.parseLong throw NumberFormatException.
								if (!add_Price_ri.getText().toString().equals("")) {
									tempMap.put(mGrPrice.rgjg, Long.parseLong(add_Price_ri.getText().toString().trim()) * 1000000);
								} else {
									tempMap.put(mGrPrice.rgjg, "0");
								}
								if (!add_Price_baohuo.getText().toString().equals("")) {
									tempMap.put(mGrPrice.bhjg, Long.parseLong(add_Price_baohuo.getText().toString().trim()) * 1000000);
								} else {
									tempMap.put(mGrPrice.bhjg, "0");
								}
								if (!add_Price_shi.getText().toString().equals("")) {
									tempMap.put(mGrPrice.jg, Long.parseLong(add_Price_shi.getText().toString().trim()) * 1000000);
								} else {
									tempMap.put(mGrPrice.jg, "0");
								}
								if (!add_Price_jj.getText().toString().equals("")) {
									tempMap.put(mGrPrice.jjgzjg, Long.parseLong(add_Price_jj.getText().toString().trim()) * 1000000);
								} else {
									tempMap.put(mGrPrice.jjgzjg, "0");
								}
								

								
								callBackServer(new ServerDateBack() {
									
									@Override
									public void dateBack(List<Map<String, Object>> maps) {
										List<Map<String, Object>> li =new ArrayList<Map<String,Object>>();
										// The ID from the first row of the reply becomes the local
										// row's "id". The edit screen later finds the record by
										// that key.
										tempMap.put("id", maps.get(0).get("ID"));
										li.add(tempMap);
										callSaveLocal("GR_PRICE", li);
										Toast.makeText(EmployeePriceActivity.this, "成功", Toast.LENGTH_SHORT).show();
										Intent intent=new Intent(EmployeePriceActivity.this, EmployeeWorkerList.class);
										setResult(1, intent);
										finish();
									}
								}, tempMap, UrlConstant.URL_GR_ADDPRICE);
								
								
							} else {
								Toast.makeText(this, "不能有同行业同工种", Toast.LENGTH_SHORT).show();
							}

			}
			break;


		}

	}



}
