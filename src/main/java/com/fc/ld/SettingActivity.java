/*
 * Shows the settings screen: a SettingsFragment is added into the R.id.setting container, tapping
 * layout_editpwd opens EditPasswordActivity, and the header's left button closes the screen.
 */
package com.fc.ld;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	private SettingsFragment settingFragment;
	private LinearLayout layout_editpwd;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_setting);
		setLoadNavi(false);
		setPageName(getClass().getName());
		setTitle("设置");
		setHeadRightBackgroundVisibility(Button.INVISIBLE);
	}

	@Override
	public void findViewById() {
		layout_editpwd = (LinearLayout) findViewById(R.id.layout_editpwd);
		// The fragment is added inside findViewById, so it is attached each time the activity runs
		// that hook.
		settingFragment = new SettingsFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.setting, settingFragment).commit();
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void setListener() {
		layout_editpwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_editpwd:
			Intent intent = new Intent(this, EditPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onHeadLeftButton(View v) {
		// Finishes directly without calling the base handler.
		finish();
	}
}
