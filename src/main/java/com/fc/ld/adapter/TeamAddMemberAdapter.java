/*
 * Binds user rows to the platform two-line list item: the nickname on the first line and the phone
 * number on the second.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 按手机号查到的用户列表（URL_QUERY_USER）：每行显示昵称 yhnc 和手机号 sjhm
 */
public class TeamAddMemberAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Protected so that Search2Adapter's filter can return this same list.
	 */
	protected List<Map<String, Object>> list;

	public TeamAddMemberAdapter(Context context, List<Map<String, Object>> list) {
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
		if (convertView == null) {
			// Recycled rows are rebound in full, so no old text survives. A missing field shows as
			// the text null.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Map<String, Object> map = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("" + map.get("yhnc"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText("" + map.get("sjhm"));
		return convertView;
	}
}
