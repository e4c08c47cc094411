/*
 * Collects team search filters and returns them to the caller. Tapping the address row or the
 * trade-and-work-type row starts a picker for a result with request code 1 or 2. onActivityResult
 * keeps the returned name to show and the code for the query. Confirm sends those two codes and
 * the three trimmed text fields back with result code 1. Clear empties the inputs and the stored
 * values.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选
 * 
 */
public class TeamSearchConditionActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout layout_team_search_laber_address,layout_team_search_laber_hygz;

	private TextView tv_team_search_value_address,tv_team_search_value_hygz;
	private EditText et_team_search_tdmc, et_team_search_cjrnc,et_team_search_tzsjhm;

	private Button btn_team_search_confirm,btn_team_search_clear;

	private String sf, cs, xzqhCode, xzqhsm, csCode, sfCode;
	
	private LDApplication application;
	/**
	 * These hold the picker results between picks. Only the two codes are sent on confirm; the
	 * names only label the rows. All four stay empty until a picker returns data.
	 */
	String address = "", addressCode = "", hygz = "", hygzCode = "";
	Map<String, Object> maps =new HashMap<String, Object>();
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_search_condition);
		application = (LDApplication) getApplicationContext();
		setTitle("筛选");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("清除");
		setLoadNavi(false);
		setPageName(getClass().getName());

	}
	
	/**
	 * The header's right button reuses the clear button's handler through performClick, so both
	 * clear the same fields. btn_team_search_clear must already be bound by findViewById.
	 */
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		btn_team_search_clear.performClick();
	}

	@Override
	public void findViewById() {
		layout_team_search_laber_address = (LinearLayout) findViewById(R.id.layout_team_search_laber_address);
		layout_team_search_laber_hygz = (LinearLayout) findViewById(R.id.layout_team_search_laber_hygz);
		tv_team_search_value_hygz = (TextView) findViewById(R.id.tv_team_search_value_hygz);
		tv_team_search_value_address = (TextView) findViewById(R.id.tv_team_search_value_address);
		et_team_search_tdmc = (EditText) findViewById(R.id.et_team_search_tdmc);
		et_team_search_cjrnc = (EditText) findViewById(R.id.et_team_search_cjrnc);
		et_team_search_tzsjhm = (EditText) findViewById(R.id.et_team_search_tzsjhm);
		
		btn_team_search_confirm = (Button) findViewById(R.id.btn_team_search_confirm);
		btn_team_search_clear= (Button) findViewById(R.id.btn_team_search_clear);
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void setListener() {
		btn_team_search_clear.setOnClickListener(this);
		btn_team_search_confirm.setOnClickListener(this);
		layout_team_search_laber_address.setOnClickListener(this);
		layout_team_search_laber_hygz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intents;
		switch (v.getId()) {
		// The request codes 1 and 2 passed here select the branch in onActivityResult.
		case R.id.layout_team_search_laber_address:
			intents = new Intent();
			intents.setClass(this, TeamSearchAddressActivity.class);
			Bundle bundle4 = new Bundle();
			// The class object itself goes in as a Serializable extra under "activity".
			bundle4.putSerializable("activity",TeamSearchConditionActivity.class);
			intents.putExtras(bundle4);
			startActivityForResult(intents, 1);
			break;
		case R.id.layout_team_search_laber_hygz:
			intents = new Intent(TeamSearchConditionActivity.this,TeamSearchHYGZActivity.class);
			startActivityForResult(intents, 2);
			break;
		case R.id.btn_team_search_confirm:
			// The intent names TeamSearchActivity but is only handed to setResult, so it is
			// delivered to whichever activity started this one.
			Intent intent = new Intent(TeamSearchConditionActivity.this,TeamSearchActivity.class);
			intent.putExtra("hygzCode", hygzCode);
			intent.putExtra("addressCode", addressCode);
			intent.putExtra("tdmc", et_team_search_tdmc.getText().toString().trim());
			intent.putExtra("cjrnc", et_team_search_cjrnc.getText().toString().trim());
			intent.putExtra("tzsjhm", et_team_search_tzsjhm.getText().toString().trim());
			setResult(1,intent);
			finish();
			break;
		// Resets both display rows, the three inputs and the stored picker values, so a confirm
		// that follows sends empty strings for every filter.
		case R.id.btn_team_search_clear:
			tv_team_search_value_address.setText("");
			tv_team_search_value_hygz.setText("");
			et_team_search_tdmc.setText("");
			et_team_search_cjrnc.setText("");
			et_team_search_tzsjhm.setText("");
			address = "";
			addressCode = "";
			hygz = "";
			hygzCode = "";
			break;
		default:
			break;
		}

	}

	/**
	 * Branches on the request code, not on the picker's result code. If a picker closes without a
	 * result intent, data is null and the earlier picks are kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				address = data.getStringExtra("address");
				addressCode = data.getStringExtra("code");
				tv_team_search_value_address.setText(address);
				break;
			case 2:
				hygz = data.getStringExtra("hygz");
				hygzCode = data.getStringExtra("hygzCode");
				tv_team_search_value_hygz.setText(hygz);
				break;
			}

		}
	}
}
