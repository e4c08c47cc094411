/*
 * Menu page of four entries dispatched by view id. sx and fk need LDApplication.isLogin and
 * otherwise show a login prompt. phb opens MenuRankActivity for anyone, and zxzx only shows a
 * placeholder toast. The routing matches HomeMenuActivityYG_02; only the layout and ids differ.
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
public class HomeMenuActivityGR_02 extends Activity implements View.OnClickListener
{

	/**
	 * All four layouts are clickable entries, and onCreate wires each to this activity's onClick.
	 */
	private LinearLayout ll_hm_gr_02_sx, ll_hm_gr_02_phb, ll_hm_gr_02_zxzx, ll_hm_gr_02_fk;

	private LDApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_menu_gr_02);

		application = (LDApplication) getApplication();

		ll_hm_gr_02_sx=(LinearLayout) findViewById(R.id.ll_hm_gr_02_sx);
		ll_hm_gr_02_phb=(LinearLayout) findViewById(R.id.ll_hm_gr_02_phb);
		ll_hm_gr_02_zxzx=(LinearLayout) findViewById(R.id.ll_hm_gr_02_zxzx);
		ll_hm_gr_02_fk=(LinearLayout) findViewById(R.id.ll_hm_gr_02_fk);

		ll_hm_gr_02_sx.setOnClickListener(this);
		ll_hm_gr_02_phb.setOnClickListener(this);
		ll_hm_gr_02_zxzx.setOnClickListener(this);
		ll_hm_gr_02_fk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent;
		switch (v.getId()) 
		{
		case R.id.ll_hm_gr_02_sx:
			// Login is checked on each tap; a logged-out user stays on this page and sees a short
			// toast.
			if(application.isLogin){
				intent = new Intent(HomeMenuActivityGR_02.this,MenuPropertyActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_hm_gr_02_phb:
			// The ranking screen opens for everyone, with no login check.
			intent = new Intent(HomeMenuActivityGR_02.this,MenuRankActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_hm_gr_02_zxzx:
			Toast.makeText(this, "正在努力开发中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_hm_gr_02_fk:
			// Feedback needs a logged-in user, the same as the sx entry.
			if(application.isLogin){
				intent = new Intent(HomeMenuActivityGR_02.this,MenuFeedbackActivity.class);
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
