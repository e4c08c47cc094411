/*
 * Shows one row per work type of a project, with its name, industry, salary and needed head count.
 * The list can be swapped while the screen runs, and it may be null.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

/**
 * 工程工种列表适配器：YG_INSTITUTE_WORK 行（xz 薪资、sxrs 所需人数）加上 gzmc 工种、hymc 行业
 */
public class EmployerProjectTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, Object>> list;// 未选工程时为 null

	public EmployerProjectTypeAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Replaces the held list reference, which may be null, and redraws. The caller's list object
	 * is kept as it is.
	 */
	public void swapItems(List<Map<String, Object>> items) {
		this.list = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list directly, so they are
		// reached only when a list is present.
		return list == null ? 0 : list.size();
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
			convertView = inflater.inflate(R.layout.row_employer_project_type, parent, false);
		}
		// Each label gets its prefix in code. A missing field shows as the prefix followed by
		// null.
		Map<String, Object> map = list.get(position);
		((TextView) convertView.findViewById(R.id.row_project_type_gzmc)).setText("" + map.get("gzmc"));
		((TextView) convertView.findViewById(R.id.row_project_type_hymc)).setText("行业：" + map.get("hymc"));
		((TextView) convertView.findViewById(R.id.row_project_type_xz)).setText("薪资：" + map.get("xz"));
		((TextView) convertView.findViewById(R.id.row_project_type_sxrs)).setText("所需人数：" + map.get("sxrs"));
		return convertView;
	}
}
