/*
 * Edits or deletes one price record whose local id arrives as the "id" intent extra. processLogic
 * fills the first spinner from URL_GETHY_WORK and reads the record from the local gr_price table.
 * It puts the four stored prices into the EditTexts after dividing them by 1000000 and selects the
 * record's hybh row. Spinner selections then cascade as on the add screen, and the trade spinner
 * is preselected from the stored gzbh. Save posts to URL_GR_UPDATEPRICE, updates the local row by
 * id and returns result code 2. Delete posts to URL_GR_PRICE_DELETE, removes the local row and
 * opens EmployeeWorkerList.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeePriceEditActivity extends BaseActivity implements AdapterView.OnItemSelectedListener ,View.OnClickListener{
	private Spinner spinner_teamsetting_update_tdhy_edit;
	private Spinner spinner_teamsetting_update_tdgz_edit;
	private EditText edit_Price_jj;
	private EditText edit_Price_shi;
	private EditText edit_Price_ri;
	private EditText edit_Price_baohuo;
	private Button btn_Submit_edit;
	private Button btn_delete_edit;
	private String gzbh = "";
	/**
	 * Updated by the spinner handlers and sent both in the reference-price request and in the
	 * update payload.
	 */
	private String hybh = "";
	private List<Map<String, Object>> gzList;
	private TeamIndustry hyProfession;
	private TeamProfession gzProfession;
	private LDApplication application;
	/**
	 * First used for the reference-price lookup, then rebuilt in onClick as the update payload.
	 * The update callback reads it after onClick returns, so a later clear would change what is
	 * saved locally.
	 */
	private Map<String, Object> dateMaps;
	private List<Map<String, Object>> lists;
	private TextView tv_workprice_jj;
	private TextView tv_workprice_ri;
	private TextView tv_workprice_shi;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_employeeprice_edit);
		application=(LDApplication) getApplication();
		setTitle("工资报酬");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		setPageName(this.getClass().getName());
	}
	@Override
	protected void onHeadRightButton(View view)
	{
		super.onHeadRightButton(view);
		// The header save button goes through the same validation in onClick as the submit button.
		btn_Submit_edit.performClick();
	}

	@Override
	@SuppressLint("CutPasteId")
	public void findViewById() {
		tv_workprice_jj = (TextView) findViewById(R.id.tv_workprice_jj);
		tv_workprice_ri = (TextView) findViewById(R.id.tv_workprice_ri);
		tv_workprice_shi = (TextView) findViewById(R.id.tv_workprice_shi);
		btn_delete_edit = (Button) findViewById(R.id.btn_delete_edit);
		edit_Price_jj = (EditText) findViewById(R.id.edit_Price_jj);
		edit_Price_shi = (EditText) findViewById(R.id.edit_Price_shi);
		edit_Price_ri = (EditText) findViewById(R.id.edit_Price_ri);
		edit_Price_baohuo = (EditText) findViewById(R.id.edit_Price_baohuo);

		
		
		btn_Submit_edit = (Button) findViewById(R.id.btn_Submit_edit);
		spinner_teamsetting_update_tdhy_edit = (Spinner) findViewById(R.id.spin_WorkType_edit);
		spinner_teamsetting_update_tdgz_edit = (Spinner) findViewById(R.id.spin_EmployeeType_edit);
	}
	@Override
	public void processLogic() {
		dateMaps = new HashMap<String, Object>();
		callBackServer(new ServerDateBack() {		
			@Override
			public void dateBack(List<Map<String, Object>> maps) {
				lists=maps;
			}
		},null, UrlConstant.URL_GETHY_WORK);
		hyProfession=new TeamIndustry(this, lists);
		spinner_teamsetting_update_tdhy_edit.setAdapter(hyProfession);
		Map<String, Object> map = new HashMap<String, Object>();
		// The record is found by the intent's id; get(0) below needs at least one local row with
		// that id, or an IndexOutOfBoundsException follows.
		map.put("id", getIntent().getStringExtra("id"));
		List<Map<String, Object>> tempList =callQueryLocal("gr_price", map);
		// An empty stored value, which this screen's submit writes for a blank field, is shown as
		// "0". Otherwise integer division applies, e.g. 150000000 shows "150" and 1500000 shows
		// "1".
		if (tempList.get(0).get("jjgzjg").equals("")) {
			edit_Price_jj.setText("0");
		} else {
			edit_Price_jj.setText(Long.parseLong((tempList.get(0).get("jjgzjg") + "")) / 1000000 + "");
		}
		if (tempList.get(0).get("rgjg").equals("")) {
			edit_Price_ri.setText("0");
		} else {
			edit_Price_ri.setText(Long.parseLong((tempList.get(0).get("rgjg") + "")) / 1000000 + "");
		}
		if (tempList.get(0).get("jg").equals("")) {
			edit_Price_shi.setText("0");
		} else {
			edit_Price_shi.setText(Long.parseLong((tempList.get(0).get("jg") + "")) / 1000000 + "");
		}
		if (tempList.get(0).get("bhjg").equals("")) {
			edit_Price_baohuo.setText("0");
		} else {
			edit_Price_baohuo.setText(Long.parseLong((tempList.get(0).get("bhjg") + "")) / 1000000 + "");
		}

		// Selects the first industry row whose hybh equals the stored one; with no match the
		// spinner keeps its default selection.
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).get("hybh").equals(tempList.get(0).get("hybh"))) {
				spinner_teamsetting_update_tdhy_edit.setSelection(i);
				break;
			}
		}
	}
	
	
	
	@Override
	public void setListener()
	{
		btn_delete_edit.setOnClickListener(this);
		btn_Submit_edit.setOnClickListener(this);
		spinner_teamsetting_update_tdhy_edit.setOnItemSelectedListener(this);
		spinner_teamsetting_update_tdgz_edit.setOnItemSelectedListener(this);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		GR_Price mGrPrice = new GR_Price();
		switch (parent.getId())
		{
		case R.id.spin_WorkType_edit:

			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put(mGrPrice.worktypeId, ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh"));
			hybh= ((Map<String, Object>)parent.getItemAtPosition(position)).get("hybh").toString();
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", getIntent().getStringExtra("id"));
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> maps) {
					gzList=maps;
				}
			},maps, UrlConstant.URL_GETZD_WORK);
			gzProfession=new TeamProfession(this, gzList);
			spinner_teamsetting_update_tdgz_edit.setAdapter(gzProfession);

			// preselect the trade stored for this price record
			for (int i = 0; i < gzList.size(); i++) {
				Map<String, Object> temp = new HashMap<String, Object>();
				temp.put("id", getIntent().getStringExtra("id"));
				// The stored gzbh is re-read from the local table on each pass, and the first
				// gzList row with an equal gzbh is selected.
				if (gzList.get(i).get("gzbh").equals(callQueryLocal("gr_price",temp).get(0).get("gzbh"))) {
					spinner_teamsetting_update_tdgz_edit.setSelection(i);
					break;
				}
			}
			

			break;

		case R.id.spin_EmployeeType_edit:

			gzbh = ((Map<String, Object>) parent.getItemAtPosition(position))
			.get("gzbh").toString();
			dateMaps.clear();
			dateMaps.put(mGrPrice.openId,application.openID);
			dateMaps.put("hybh", hybh);
			dateMaps.put("gzbh", gzbh);
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> maps) {
					// Same key-to-view mapping as the add screen, but an empty reply leaves all
					// three views unchanged.
					if(maps.size()>0){
						if (maps.get(0).get("1").toString().trim().equals("0")) {
							tv_workprice_jj.setText("暂无");
						} else {
							tv_workprice_jj.setText(maps.get(0).get("1").toString() + "￥");
						}

						if (maps.get(0).get("2").toString().trim().equals("0")) {
							tv_workprice_shi.setText("暂无");
						} else {
							tv_workprice_shi.setText(maps.get(0).get("2").toString() + "￥");
						}

						if (maps.get(0).get("3").toString().trim().equals("0")) {
							tv_workprice_ri.setText("暂无");
						} else {
							tv_workprice_ri.setText(maps.get(0).get("3").toString() + "￥");
						}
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
		case R.id.btn_Submit_edit:
			// Only all four fields empty is rejected.
			if (edit_Price_jj.getText().toString().equals("")
					&& edit_Price_shi.getText().toString().equals("")
					&& edit_Price_ri.getText().toString().equals("")
					&& edit_Price_baohuo.getText().toString().equals("")
					) {
				Toast.makeText(this, "请填写至少一种类型的薪资", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", getIntent().getStringExtra("id"));
				GR_Price mGrPrice = new GR_Price();
						dateMaps.clear();
						dateMaps.put(mGrPrice.openId, application.openID);
						dateMaps.put("gzbh", gzbh);
						dateMaps.put("hybh", hybh);
						// The duplicate query runs before the price keys and id are added, so only
						// openID, gzbh and hybh decide a match.
						List<Map<String, Object>> listLocal = callQueryLocal("GR_PRICE", dateMaps);

						// Filled fields are multiplied by 1000000 as on the add screen, but blanks
						// are stored as "" rather than "0"; processLogic shows "" as "0".
						if (!edit_Price_ri.getText().toString().equals("")) {
							dateMaps.put(mGrPrice.rgjg, Long.parseLong(edit_Price_ri.getText().toString().trim()) * 1000000);
						} else {
							dateMaps.put(mGrPrice.rgjg, "");
						}
						if (!edit_Price_baohuo.getText().toString().equals("")) {
							dateMaps.put(mGrPrice.bhjg, Long.parseLong(edit_Price_baohuo.getText().toString().trim()) * 1000000);
						} else {
							dateMaps.put(mGrPrice.bhjg, "");
						}
						if (!edit_Price_shi.getText().toString().equals("")) {
							dateMaps.put( mGrPrice.jg, Long.parseLong(edit_Price_shi.getText().toString().trim()) * 1000000);
						} else {
							dateMaps.put(mGrPrice.jg, "");
						}
						if (!edit_Price_jj.getText().toString().equals("")) {
							dateMaps.put(mGrPrice.jjgzjg, Long.parseLong(edit_Price_jj.getText().toString().trim()) * 1000000);
						} else {
							dateMaps.put(mGrPrice.jjgzjg, "");
						}

						// id joins the payload only after the duplicate query, so that query is
						// not narrowed to the record being edited.
						dateMaps.put("id", getIntent().getStringExtra("id"));

						// a matching local record is only allowed if it is the one being edited
						if (listLocal.size() > 0) {
							// Only the first matching row is compared, e.g. editing id "7" to a
							// pair already held by id "9" shows the toast instead of updating.
							if (listLocal.get(0).get("id").equals(getIntent().getStringExtra("id"))) {
								callBackServer(new ServerDateBack() {
									
									@Override
									public void dateBack(List<Map<String, Object>> maps) {
										// Updates the local GR_PRICE rows selected by map (the
										// intent id) with dateMaps, which also carries openID and
										// id, only after the server replies.
										callUpdateLocal("GR_PRICE", dateMaps, map);
										Toast.makeText(EmployeePriceEditActivity.this, "成功", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(EmployeePriceEditActivity.this, EmployeeWorkerList.class);
										setResult(2, intent);
										finish();
									}
								}, dateMaps, UrlConstant.URL_GR_UPDATEPRICE);
							} else {
								Toast.makeText(this, "不能有同行业同工种", Toast.LENGTH_SHORT).show();
							}
						} else {
							
							// No local row has the new pair, so the update goes ahead on the same
							// path as an unchanged pair.
							callBackServer(new ServerDateBack() {
								
								@Override
								public void dateBack(List<Map<String, Object>> maps) {
									callUpdateLocal("GR_PRICE", dateMaps, map);
									Toast.makeText(EmployeePriceEditActivity.this, "成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(EmployeePriceEditActivity.this, EmployeeWorkerList.class);
									setResult(2, intent);
									finish();
								}
							}, dateMaps, UrlConstant.URL_GR_UPDATEPRICE);
						}
			}
			break;
			
		case R.id.btn_delete_edit:
			Map<String, Object> maps = new HashMap<String, Object>();
			// Counts every local gr_price row using an empty filter; exactly one row blocks
			// deletion, while zero or several let it proceed.
			if (callQueryLocal("gr_price", new HashMap<String, Object>()).size() == 1) {
				Toast.makeText(EmployeePriceEditActivity.this, "工人至少有一种待工", Toast.LENGTH_SHORT).show();
			} else {
				maps.put("id", getIntent().getStringExtra("id"));
					callBackServer(new ServerDateBack() {
						
						@Override
						public void dateBack(List<Map<String, Object>> list) {
							// The local row is removed only after the server replies; then
							// EmployeeWorkerList is started instead of returning a result code.
							callDeleteLocal("gr_price", maps);
							Intent intent=new Intent(EmployeePriceEditActivity.this, EmployeeWorkerList.class);
							startActivity(intent);
							finish();
						}
					},maps, UrlConstant.URL_GR_PRICE_DELETE);
			}
			break;
				
		}
	}

}
