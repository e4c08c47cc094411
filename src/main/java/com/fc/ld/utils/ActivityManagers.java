/*
 * Reports whether the app's own process runs at foreground importance, and gives an activity's
 * simple class name.
 */
package com.fc.ld.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用前后台及当前界面
 */
public class ActivityManagers {

	/** 应用在前台时返回 true(调用者据此在应用内弹窗, 否则发状态栏通知) */
	public static boolean isApplicationInForeground(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Uses the process whose name equals the package name. If no process matches, or
				// the list of processes is null, the result is false.
				if (process.processName.equals(activity.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 当前显示界面(LDApplication.activity)的类名 */
	public static String getActivityName(Activity activity) {
		return activity.getClass().getSimpleName();
	}
}
