/*
 * Draws spinner entries from either plain strings or maps. One bind routine serves both the closed
 * view and the drop-down rows.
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
 * 下拉框适配器：显示字符串列表；子类传入 key 时显示 Map 列表中该 key 的值
 * （TeamIndustry、TeamProfession、AreaAdapter、EmployerCreateProjectTypeAdapter）。
 * getItem 返回列表元素本身，调用方把它转成 String 或 Map。
 */
public class SpinnerAdapter extends BaseAdapter {

	private Context context;
	private List<?> list;
	private String key;// Map 列表中要显示的字段，null 表示字符串列表

	public SpinnerAdapter(Context context, List<String> list) {
		this(context, list, null);
	}

	/**
	 * Protected, so only subclasses can supply a key for map lists. The public constructor passes
	 * null for string lists.
	 */
	protected SpinnerAdapter(Context context, List<?> list, String key) {
		super();
		this.context = context;
		this.list = list;
		this.key = key;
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
		return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Both platform layouts used here have a TextView as their root, which is why convertView is
	 * cast directly.
	 */
	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// With no key, the item's own string form is shown. With a key, the map value is shown,
		// and a missing key shows null. A key set on a list that does not hold maps makes the Map
		// cast throw.
		Object item = list.get(position);
		((TextView) convertView).setText("" + (key == null ? item : ((Map<?, ?>) item).get(key)));
		return convertView;
	}
}
