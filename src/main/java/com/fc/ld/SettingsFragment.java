/*
 * Hosts the logout button of the settings screen and exposes logout as a static method that any
 * BaseActivity can call. Logout first signs out of the ECDevice session. It then reports the
 * offline status to the server. Only inside that server callback does it remove the push alias,
 * wipe the saved login data and restart at the login screen.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.manager.ProcessDataManager;
import com.umeng.message.PushAgent;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面的设置项（修改密码一行在 SettingActivity）：退出登录
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "SettingsFragment";

	/**
	 * Android needs a public no-argument constructor here so the system can recreate the fragment.
	 */
	public SettingsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		view.findViewById(R.id.btn_setting_logout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The hosting activity must be a BaseActivity, or this cast throws. The logout button is
		// the only view given this listener.
		logout((BaseActivity) getActivity());
	}

	/**
	 * 退出登录：注销云通讯、下线、取消推送别名、清空登录缓存，回到登录页
	 */
	public static void logout(final BaseActivity activity) {
		final LDApplication application = (LDApplication) activity.getApplication();
		Log.e(TAG, "ECDvice's state" + ECDevice.getECDeviceOnlineState());
		// The ECDevice logout is asynchronous. The kit is uninitialized only when its callback
		// fires, which does not depend on the server request below.
		ECDevice.logout(new ECDevice.OnLogoutListener() {

			@Override
			public void onLogout() {
				ECDeviceKit.unInitial();
			}
		});

		Map<String, Object> maps = new HashMap<String, Object>();
		// The status update sends zxzt as 0 together with the current openid.
		maps.put("zxzt", "0");
		maps.put("openid", application.openID);

		ProcessDataManager.processDataManager(new BaseActivity.ServerDateBack() {

			@Override
			public void dateBack(List<Map<String, Object>> list) {
				try {
					// A failure to remove the alias is only printed, so it does not stop the cache
					// clearing and navigation below.
					PushAgent.getInstance(activity).removeAlias(application.openID, "FeiWork");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// 清空缓存信息
				application.mySharedPreferences.edit().clear().commit();
				// commit writes the cleared preferences synchronously. The in-memory password,
				// portrait and login flag are then reset as well.
				application.password = "";
				application.portrait = null;
				application.isLogin = false;
				// NEW_TASK together with CLEAR_TASK drops the task's existing activities. Pressing
				// back on the login screen therefore does not return to the signed-in pages.
				activity.startActivity(new Intent(activity, LoginActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				activity.finish();
			}
		}, maps, UrlConstant.URL_USER_ZXZT, activity);
	}
}
