/*
 * Menu page of four entries routed through one onClick switch on the view id. Two entries, zh and
 * td, open their screens only when LDApplication.isLogin is set and otherwise show a login prompt.
 * ldzs opens MenuHelpActivity for anyone, and hd only shows a placeholder toast.
 */
package com.fc.ld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;

public class HomeMenuActivityGR_01 extends Activity implements View.OnClickListener{

	/**
	 * Each layout acts as a button; onCreate makes this activity the listener of all four.
	 */
	private LinearLayout ll_hm_gr_01_zh, ll_hm_gr_01_td, ll_hm_gr_01_ldzs, ll_hm_gr_01_hd;

	private LDApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_menu_gr_01);

		application = (LDApplication) getApplication();

		ll_hm_gr_01_zh=(LinearLayout) findViewById(R.id.ll_hm_gr_01_zh);
		ll_hm_gr_01_td=(LinearLayout) findViewById(R.id.ll_hm_gr_01_td);
		ll_hm_gr_01_ldzs=(LinearLayout) findViewById(R.id.ll_hm_gr_01_ldzs);
		ll_hm_gr_01_hd=(LinearLayout) findViewById(R.id.ll_hm_gr_01_hd);

		ll_hm_gr_01_zh.setOnClickListener(this);
		ll_hm_gr_01_td.setOnClickListener(this);
		ll_hm_gr_01_ldzs.setOnClickListener(this);
		ll_hm_gr_01_hd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_hm_gr_01_zh:
			// isLogin is read at tap time, so logging in elsewhere takes effect without recreating
			// this menu.
			if(application.isLogin){
				intent = new Intent(HomeMenuActivityGR_01.this,MenuBillActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_hm_gr_01_td:
			if(application.isLogin){
				intent = new Intent(HomeMenuActivityGR_01.this,TeamActivity.class);
				// tdfl "1" is passed to TeamActivity; the YG_01 menu opens the same screen without
				// this extra.
				intent.putExtra("tdfl", "1");
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
			}			
			break;
		case R.id.ll_hm_gr_01_ldzs:
			intent = new Intent(HomeMenuActivityGR_01.this,MenuHelpActivity.class);
			// The help screen opens without any login check.
			startActivity(intent);
			break;
		case R.id.ll_hm_gr_01_hd:
			Toast.makeText(this, "活动敬请期待", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
