package com.fc.ld.eckitimdemo.core;

import android.util.Log;

import com.yuntongxun.kitsdk.listener.OnInitSDKListener;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;

/**
 * 容联SDK初始化及登出的回调
 */
public class SDKCoreHelper implements OnInitSDKListener, OnLogoutSDKListener {
	private static final String TAG = "SDKCoreHelper";
	private static SDKCoreHelper instance;

	public static synchronized SDKCoreHelper getInstance() {
		if (instance == null) {
			instance = new SDKCoreHelper();
		}
		return instance;
	}

	@Override
	public void onSuccess() {
		Log.i(TAG, "容联登录成功: " + DemoDataConstance.USERID);
	}

	@Override
	public void onError(Exception exception) {
		Log.e(TAG, "容联初始化失败", exception);
	}

	@Override
	public void onLogout() {
		Log.i(TAG, "容联已登出");
	}
}
