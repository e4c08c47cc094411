/*
 * Spinner adapter for work-type maps; it shows each map's gzmc value through SpinnerAdapter.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 工种下拉框适配器，显示 gzmc
 */
public class TeamProfession extends SpinnerAdapter {

	public TeamProfession(Context context, List<Map<String, Object>> list) {
		super(context, list, "gzmc");
	}
}
