/*
 * Two-field edit screen: the "flag" extra picks the title ("age" only), and submit sends back both
 * fields, trimmed, as "var1" and "var2" with result code 1 before closing.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class QuanZiBaseEdit_Two_MainActivity extends QuanZiExBase_MainActivity {
	String TAG = "BaseEdit_Two_Main";
	EditText et1, et2;
	Button bt1;
	String value1, value2, var1_code, var2_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_base_edit_two_main);
		et1 = (EditText) findViewById(R.id.editText1);
		bt1 = (Button) findViewById(R.id.submit);
		et2 = (EditText) findViewById(R.id.editText2);
		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		// A missing "flag" extra makes this call throw, so the caller must always supply one.
		if (flag.equals("age")) {
			this.setTitle("年龄");
		}
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both fields are trimmed, so " 12 " returns as "12" and whitespace-only input
				// returns as an empty string.
				value1 = et1.getText().toString().trim();
				value2 = et2.getText().toString().trim();
				fanhui();
			}
		});
	}

	public void fanhui() {
		Intent intent = new Intent();
		intent.putExtra("var1", value1);
		intent.putExtra("var2", value2);
		// Result code 1 is the literal value, not RESULT_OK (-1).
		setResult(1, intent);
		Log.e("TAG1111111", "finish要执行了!");
		finish();
	}
}
