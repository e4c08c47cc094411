package com.fc.ld.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用前后台及当前界面
 */
public class ActivityManagers {

	/**
	 * 注意: 应用在前台时返回 true(调用者据此在应用内弹窗, 否则发状态栏通知)
	 */
	public static boolean isApplicationBroughtToBackground(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(activity.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 当前显示界面的类名: 系统任务栈顶的界面, 系统不报时为 LDApplication.activity */
	public static String getTopActivityNameAndProcessName(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			String name = tasks.get(0).topActivity.getClassName();
			return name.substring(name.lastIndexOf('.') + 1);
		}
		return activity.getClass().getSimpleName();
	}
}
