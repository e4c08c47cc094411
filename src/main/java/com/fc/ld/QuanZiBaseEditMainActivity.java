/*
 * Single-field edit screen: the "flag" extra picks the title and, for the text-type flags, the
 * input type, and pressing submit sends the typed text back to the caller under both "var1" and
 * "var2" with result code 1, then closes.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class QuanZiBaseEditMainActivity extends QuanZiExBase_MainActivity {
	String TAG = "QuanZiBaseEditMainActivity";
	EditText et1;
	Button bt1;
	String value1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_base_edit_main);
		et1 = (EditText) findViewById(R.id.editText1);
		bt1 = (Button) findViewById(R.id.submit);
		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		// The launching intent must carry a "flag" extra; without it getStringExtra gives null and
		// this equals call throws.
		if (flag.equals("age")) {
			this.setTitle("年龄");
		}
		if (flag.equals("danwei")) {
			this.setTitle("单位");
			// Only "danwei" and "gongcheng" switch the field to auto-complete text; "age" and
			// unknown flags keep the layout's own input type.
			et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		}
		if (flag.equals("gongcheng")) {
			this.setTitle("工程");
			et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		}
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the two-field screen, the text is kept untrimmed.
				value1 = et1.getText().toString();
				fanhui();
			}
		});
	}

	public void fanhui() {
		Intent intent = new Intent();
		intent.putExtra("var1", value1);
		intent.putExtra("var2", value1);
		// The result code is the literal 1 (RESULT_OK would be -1).
		setResult(1, intent);
		Log.e(TAG, "finish要执行了!");
		finish();
	}
}
