/*
 * Role selection screen. processLogic uses a "firststart" flag in the "youke" preferences: on
 * later visits it jumps straight to MainNaviMenuActivity. Each click sets application.role to "2"
 * or "1" and opens UploadDataActivity if the user is logged in, otherwise MainNaviMenuActivity.
 * The role defaults to "1".
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.fc.ld.application.LDApplication;

public class WelcomeRoleActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_regis_workprice_gz, ll_regis_workprice_gr;
	private SharedPreferences preferences;
	private String ryfl = null;
	private Context context = null;
	private SharedPreferences.Editor editor;
	private LDApplication application = null;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_welcome_role);
		context = this;
		application = (LDApplication) getApplication();
		setTitle("角色选择");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		ll_regis_workprice_gz = (LinearLayout) super.findViewById(R.id.ll_regis_workprice_gz);
		ll_regis_workprice_gr = (LinearLayout) super.findViewById(R.id.ll_regis_workprice_gr);
	}

	@Override
	public void processLogic() {

		// 判断是否首次启动
		preferences = this.getSharedPreferences("youke", MODE_PRIVATE);
		// Only the first visit stays on this screen; the flag is flipped so that every later visit
		// starts the main menu and finishes.
		if (preferences.getBoolean("firststart", true)) {
			editor = preferences.edit();

			editor.putBoolean("firststart", false);
			editor.commit();

		} else {
			Intent intent = new Intent(WelcomeRoleActivity.this, MainNaviMenuActivity.class);
			startActivity(intent);
			finish();

		}
		// This runs after either branch, so role "1" is set even when redirecting.
		ryfl = "1";
		setHeadRightText("工人");
		application.role = ryfl;

	}

	@Override
	public void setListener() {
		ll_regis_workprice_gz.setOnClickListener(this);
		ll_regis_workprice_gr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {			
			// The target depends only on isLogin and is chosen before the switch; a click on any
			// other view reaches default and starts nothing.
			Intent intent = null;
			if (((LDApplication) this.getApplication()).isLogin)
			{
				intent = new Intent(WelcomeRoleActivity.this, UploadDataActivity.class);
			}else{
				intent = new Intent(WelcomeRoleActivity.this, MainNaviMenuActivity.class);
			}
		switch (v.getId()) {
		case R.id.ll_regis_workprice_gz:

			// Role "2" goes with the "雇主" header text, and "1" below goes with "工人".
			ryfl = "2";
			setHeadRightText("雇主");
			application.role = ryfl;
			startActivity(intent);
			finish();
			break;
		case R.id.ll_regis_workprice_gr:
			ryfl = "1";
			setHeadRightText("工人");
			application.role = ryfl;
			startActivity(intent);
			finish();

			break;

		default:
			break;
		}

	};

}
