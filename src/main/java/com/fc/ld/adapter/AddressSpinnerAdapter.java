/*
 * Spinner adapter for a plain list of place names, drawn through SpinnerAdapter's string path.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;

/**
 * 省市区名称下拉框适配器；current 为用户当前所在地（调用方传入，列表照常显示）
 */
public class AddressSpinnerAdapter extends SpinnerAdapter {

	public AddressSpinnerAdapter(Context context, List<String> list, String current) {
		super(context, list);
	}
}
