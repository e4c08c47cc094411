/*
 * Lists time periods, one row per period. Each period is stored as an array of string pieces.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 已设定时间段列表：每项 {开始时, ":", 开始分, "-", 结束时, ":", 结束分}，一行显示为 08:00-12:00
 */
public class TimeAdapter extends BaseAdapter {

	private Context context;
	private List<String[]> list;

	public TimeAdapter(Context context, List<String[]> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Pieces are joined with no separator, so padding and punctuation must already be in the
		// array. For example, the pieces 9, :, 0, -, 17, :, 30 show as 9:0-17:30.
		if (convertView == null) {
			// The platform single-line item has a TextView as its root, so the row view is cast
			// directly.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(TextUtils.join("", list.get(position)));
		return convertView;
	}
}
