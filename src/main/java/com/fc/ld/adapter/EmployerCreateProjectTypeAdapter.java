/*
 * Spinner adapter for project maps; it shows each map's gcmc value through SpinnerAdapter.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 工程下拉框适配器，显示 gcmc
 */
public class EmployerCreateProjectTypeAdapter extends SpinnerAdapter {

	public EmployerCreateProjectTypeAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, "gcmc");
	}
}
