/*
 * Keeps a static list of activities so finishAll can close every one still open. addActivity first
 * drops entries already finishing, scanning backwards so that removals do not shift indexes not
 * yet visited.
 */
package com.fc.ld.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开过的界面, 再按一次退出时全部关闭
 */
public class ActivityCollector {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		activities.add(activity);
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
