/*
 * Help page with a single entry that opens MenuHelpActivity with no login check.
 */
package com.fc.ld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fc.ld.application.LDApplication;

/**
 * 帮助
 *
 */
public class HomeMenuActivityYG_03 extends Activity implements View.OnClickListener{

	private LinearLayout ll_hm_yg_03_ldzs;

	private LDApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_menu_yg_03);

		application = (LDApplication) getApplication();

		ll_hm_yg_03_ldzs=(LinearLayout) findViewById(R.id.ll_hm_yg_03_ldzs);
		// This layout is the only view wired to onClick, and its id is the only case in the
		// switch.
		ll_hm_yg_03_ldzs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_hm_yg_03_ldzs:
			// The help screen opens for everyone, with no login check.
			intent = new Intent(HomeMenuActivityYG_03.this,MenuHelpActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
