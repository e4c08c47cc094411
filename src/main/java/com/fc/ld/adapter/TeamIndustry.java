/*
 * Spinner adapter for industry maps; it shows each map's gzflmc value through SpinnerAdapter.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 行业下拉框适配器，显示 gzflmc
 */
public class TeamIndustry extends SpinnerAdapter {

	public TeamIndustry(Context context, List<Map<String, Object>> list) {
		super(context, list, "gzflmc");
	}
}
