/*
 * A bare screen with a custom title bar whose text can be set and whose back handler closes the
 * screen.
 */
package com.fc.ld;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class QuanZiExBase_MainActivity extends Activity {
	TextView tv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom-title feature must be requested before the content view is set, and the title
		// layout can be installed only after that.
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.activity_quanzi_base__main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_quanzi_base_title);// 添加自定义标题栏
		
		tv1 = (TextView) findViewById(R.id.head_textView111);
	}

	public void goto1(View v) {
		finish();
	}
	
	/**
	 * Takes a String, so it overloads Activity.setTitle(CharSequence) and is chosen for String
	 * arguments, writing into the custom title view rather than the window title.
	 */
	public void setTitle(String title){
		tv1.setText(title);
	}
}
