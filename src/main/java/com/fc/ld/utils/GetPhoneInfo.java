/*
 * Reads the installed app's versionName through the package manager and returns an empty string
 * when the package lookup fails.
 */
package com.fc.ld.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机及应用信息
 */
public class GetPhoneInfo {
	private Context context;

	public GetPhoneInfo(Context context) {
		this.context = context;
	}

	/** 应用版本号(versionName), 登录和注册时作为渠道上送 */
	public String getVersions() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
