/*
 * Shows the welcome layout only on first launch, which is recorded as a "firststart" flag in the
 * "welcome" preferences. Later launches go straight to WelcomeRoleActivity, as does gotoLogin from
 * the welcome page.
 */
package com.fc.ld;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.Map;

public class WelcomeActivity extends Activity {
	private SharedPreferences preferences;
	private SharedPreferences preferencesLogin;
	private SharedPreferences.Editor editor;

	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		preferences = getSharedPreferences("welcome", Activity.MODE_PRIVATE);
		// The default of true treats a missing flag as the first start; the flag is written false
		// at once, so the next launch skips this page.
		if (preferences.getBoolean("firststart", true)) {

			editor = preferences.edit();
			editor.putBoolean("firststart", false);
			editor.commit();

		} else {
			Intent intent = new Intent(WelcomeActivity.this, WelcomeRoleActivity.class);
			startActivity(intent);
			finish();

		}
		
	}

	public void gotoLogin(View v){
		Intent intent = new Intent(WelcomeActivity.this, WelcomeRoleActivity.class);
		startActivity(intent);
		// Finishing keeps the welcome page off the back stack.
		finish();
	}

}
