/*
 * Spinner adapter for region maps; it shows each map's xzqmc value through SpinnerAdapter.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 行政区（省、市、区县）下拉框适配器，显示 xzqmc
 */
public class AreaAdapter extends SpinnerAdapter {

	public AreaAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, "xzqmc");
	}
}
