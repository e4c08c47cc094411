/*
 * Spinner adapter for a plain string list, drawn through SpinnerAdapter's string path.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;

/**
 * 行业名称（gzflmc）或工程名称（gcmc）下拉框适配器
 */
public class SpinnerEmployerComapnyProfessionAdapter extends SpinnerAdapter {

	public SpinnerEmployerComapnyProfessionAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
