/*
 * Edits one column of a project, using the intent extras "title", "id", "name" (the starting
 * text), "column" and "flag". Save sends the id, the column and the trimmed text to the server.
 * When the server replies, the same value is written to the matching local "yg_institute" row, the
 * keyboard is hidden, and the new name goes back to the caller with the caller's "flag" as the
 * result code. The header's back button returns result 21 without data, and the hardware back key
 * closes the screen without setting a result.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployerProjectEditActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private TextView et_project_info_name;
	private Button btn_project_info_name;
	private LDApplication application = null;
	private String column, id = "";
	private int flag = 0;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gz_company_project_info_edit);
		setLoadNavi(false);
		context = this;
		setHeadRightBackgroundVisibility(View.INVISIBLE);
	}

	@Override
	public void findViewById() {
		application = (LDApplication) getApplication();
		et_project_info_name = (EditText) findViewById(R.id.et_project_info_name);
		btn_project_info_name = (Button) findViewById(R.id.btn_project_info_name);
	}

	@Override
	public void processLogic() {
		setTitle(getIntent().getStringExtra("title"));
		id = getIntent().getStringExtra("id");
		et_project_info_name.setText(getIntent().getStringExtra("name"));
		// The "flag" extra must be a decimal integer string; a missing or non-numeric value throws
		// NumberFormatException.
		this.flag = Integer.valueOf(getIntent().getStringExtra("flag")).intValue();
		column = getIntent().getStringExtra("column");
		// The "column" extra must not be null, because a switch on a null String throws
		// NullPointerException.
		switch (column) {
		case "gcmc":
			break;
		case "gcdz":
			break;
		case "gcsm":
			break;
		case "yjzsjsm":
			break;

		default:
			break;
		}

	}

	@Override
	public void setListener() {
		btn_project_info_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_project_info_name:
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("column", column);
			// The text is trimmed, and the local update below trims it the same way, so server and
			// local copies get the same value.
			map.put("value", et_project_info_name.getText().toString().trim());
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> data) {
					Map<String, Object> setMap = new HashMap<String, Object>();
					Map<String, Object> whereMap = new HashMap<String, Object>();
					whereMap.put("id", id);
					setMap.put(column, et_project_info_name.getText().toString()
							.trim());
					// Updates only the local row whose id matches the edited project, changing
					// just the edited column.
					callUpdateLocal("yg_institute", setMap, whereMap);
					// 隐藏边框输入法
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
								0);
					}
					Intent intent = new Intent(context,
							EmployerProjectInfoActivity.class);
					intent.putExtra("name", et_project_info_name.getText()
							.toString().trim());
					// The result code is whatever the caller passed as "flag", so the caller
					// decides which code means the value was saved.
					setResult(flag, intent);
					finish();
				}
			}, map, UrlConstant.URL_YG_EDIT_PROJECT);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHeadLeftButton(View v) {
		// 隐藏边框输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Fixed code 21 tells the caller the screen was left from the header without saving.
		setResult(21);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and closes the screen; any other key returns false so normal
		// handling continues.
		boolean ret = true;
		// 控制返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			ret = false;
		}
		return ret;
	}
}
