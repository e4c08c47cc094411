/*
 * Menu page of four entries dispatched by view id. zh and lm need LDApplication.isLogin and
 * otherwise show a login prompt. gghy opens MenuHelpActivity for anyone, and hd shows a
 * placeholder toast. Unlike HomeMenuActivityGR_01, lm opens TeamActivity without a tdfl extra.
 */
package com.fc.ld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;

/**
 * 菜单
 *
 */
public class HomeMenuActivityYG_01 extends Activity implements View.OnClickListener{

	/**
	 * Each layout acts as a button; onCreate makes this activity the listener of all four.
	 */
	private LinearLayout ll_hm_yg_01_gghy, ll_hm_yg_01_hd, ll_hm_yg_01_zh, ll_hm_yg_01_lm;

	private LDApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_menu_yg_01);

		application = (LDApplication) getApplication();

		ll_hm_yg_01_gghy=(LinearLayout) findViewById(R.id.ll_hm_yg_01_gghy);
		ll_hm_yg_01_hd=(LinearLayout) findViewById(R.id.ll_hm_yg_01_hd);
		ll_hm_yg_01_zh=(LinearLayout) findViewById(R.id.ll_hm_yg_01_zh);
		ll_hm_yg_01_lm=(LinearLayout) findViewById(R.id.ll_hm_yg_01_lm);

		ll_hm_yg_01_gghy.setOnClickListener(this);
		ll_hm_yg_01_hd.setOnClickListener(this);
		ll_hm_yg_01_zh.setOnClickListener(this);
		ll_hm_yg_01_lm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_hm_yg_01_gghy:
			// The help screen opens without any login check.
			intent = new Intent(HomeMenuActivityYG_01.this,MenuHelpActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_hm_yg_01_hd:
			Toast.makeText(this, "活动敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_hm_yg_01_zh:
			// isLogin is read on each tap, so the same page allows or refuses entry depending on
			// the current login state.
			if(application.isLogin){
				intent = new Intent(HomeMenuActivityYG_01.this,MenuBillActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_hm_yg_01_lm:
			if(application.isLogin){
				// No tdfl extra is set here, so TeamActivity gets none from this entry.
				intent = new Intent(HomeMenuActivityYG_01.this,TeamActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
