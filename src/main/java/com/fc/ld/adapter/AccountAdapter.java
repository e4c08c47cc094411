/*
 * Binds a list of maps to row_account rows made of an optional icon, a title and a content text.
 * Rows are recycled through convertView, and their child views are looked up again on each bind.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

/**
 * 标题/内容列表适配器：每行显示 title、content，有 imgIoc（图片资源id）时显示图标
 */
public class AccountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, Object>> list;

	public AccountAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.row_account, parent, false);
		}
		// Title and content are built by string concatenation, so a missing value shows as the
		// text null rather than throwing.
		Map<String, Object> map = list.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.row_account_icon);
		Object img = map.get("imgIoc");
		// Visibility is set in both branches because a recycled row may still show the icon of the
		// row it displayed last. imgIoc must hold an Integer resource id, or the cast throws.
		if (img == null) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource((Integer) img);
		}
		((TextView) convertView.findViewById(R.id.row_account_title)).setText("" + map.get("title"));
		((TextView) convertView.findViewById(R.id.row_account_content)).setText("" + map.get("content"));
		return convertView;
	}
}
