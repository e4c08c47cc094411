/*
 * Binds a list of project maps to rows of a project list and inflates a fresh row for every
 * position. getView copies the name, address, start date and end date into text views. It shows a
 * marker on the row whose id matches the institute_id of the first user map, and it hides the date
 * block when either date is empty.
 */
package com.fc.ld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

public class EmployerProjectAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	/**
	 * Only entry 0 is read, for its institute_id; an empty list means no row gets the marker.
	 */
	private List<Map<String, Object>> userList;

	public EmployerProjectAdapter(Context context,
			List<Map<String, Object>> list, List<Map<String, Object>> userList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.userList = userList;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// convertView is never reused, so each row starts from the layout's defaults; that is why
		// the marker below is only switched on and never reset.
		View view = inflater.inflate(R.layout.activity_gz_company_project_item, null);
		holder.company_project_gcmc = (TextView) view
				.findViewById(R.id.company_project_gcmc);
		holder.company_project_gcwz = (TextView) view
				.findViewById(R.id.company_project_gcwz);
		holder.company_project_kssj = (TextView) view
				.findViewById(R.id.company_project_kssj);
		holder.company_project_jssj = (TextView) view
				.findViewById(R.id.company_project_jssj);
		holder.company_project_zhi = (TextView) view
				.findViewById(R.id.company_project_zhi);
		holder.company_project_mr = (TextView) view
				.findViewById(R.id.company_project_mr);
		holder.linearLayout_company_project_rq = (LinearLayout) view
				.findViewById(R.id.linearLayout_company_project_rq);
		view.setTag(holder);

		// Prefixing "" turns each value into a string, so a missing key shows the text "null".
		holder.company_project_gcmc.setText(""
				+ list.get(position).get("gcmc"));
		holder.company_project_gcwz.setText(""
				+ list.get(position).get("xxdz"));
		holder.company_project_kssj.setText(""
				+ list.get(position).get("ksrq"));
		holder.company_project_jssj.setText(""
				+ list.get(position).get("jsrq"));
		// The id becomes a string before equals, so it matches only a String institute_id with the
		// same characters: id 12 matches "12" but not Integer 12.
		if (userList.size() > 0 && ("" + list.get(position).get("id"))
				.equals(userList.get(0).get("institute_id"))) {
			holder.company_project_mr.setVisibility(View.VISIBLE);
		}
		// Both dates must be non-empty for the block to show; one empty date hides the whole
		// block.
		if (list.get(position).get("ksrq").equals("") || list.get(position).get("jsrq").equals("")) {
			holder.linearLayout_company_project_rq.setVisibility(View.GONE);
		}else{
			holder.linearLayout_company_project_rq.setVisibility(View.VISIBLE);
		}
		return view;
	}

	class ViewHolder {
		public LinearLayout linearLayout_company_project_rq;
		public TextView company_project_gcmc;
		public TextView company_project_gcwz;
		public TextView company_project_kssj;
		public TextView company_project_jssj;
		public TextView company_project_zhi;
		public TextView company_project_mr;
	}

}
