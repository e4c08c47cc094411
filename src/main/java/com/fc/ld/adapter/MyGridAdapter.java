/*
 * Feeds a menu grid of eight labelled icons, with the label and image arrays chosen by the
 * application's role, "1" or "2". getCount, getItem and getView all switch on that role, so any
 * other role gives an empty grid. getView reuses recycled cells, caches their child views through
 * BaseViewHolder, and can show a count badge on one labelled entry, counted from the strings in
 * list.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.application.LDApplication;

import java.util.Collections;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {
	/**
	 * Source of the badge number: each "qd" or "zb" entry counts once.
	 */
	List<String> list;
	LDApplication application = null;
	/**
	 * Labels and icons pair by index. getCount uses the label array's length, so each icon array
	 * needs at least as many entries.
	 */
	public String[] img1_text = {   "公共活源",  "属性",  "排行榜",  "活动" ,
					                "反馈",  "账户",  "资讯中心","劳动助手"
	};
	public String[] img2_text = {   "公共活源",  "属性",  "排行榜",  "活动" ,
					                "反馈",  "账户",  "资讯中心","劳动助手" 
	};
					
	public int[] imgs1 = {R.drawable.menu_sharejob, R.drawable.menu_property,
			R.drawable.menu_rank, R.drawable.menu_activity,
			R.drawable.menu_popularize, R.drawable.menu_bill,
			R.drawable.menu_consultcenter, R.drawable.menu_workhelper
			};
	public int[] imgs2 = {  
			 		        R.drawable.menu_sharejob, R.drawable.menu_property,
		                    R.drawable.menu_rank, R.drawable.menu_activity,
		                    R.drawable.menu_popularize,R.drawable.menu_bill,
		                    R.drawable.menu_consultcenter, R.drawable.menu_workhelper
		};
	private Context mContext;

	public MyGridAdapter(Context mContext, LDApplication application, List<String> list) {
		this.mContext = mContext;
		this.application = application;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Any role other than "1" or "2" leaves the count at 0.
		int i = 0;
		if (application.role.equals("1")) {
			 i = img1_text.length;
		} else if (application.role.equals("2")) {
			 i = img2_text.length;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		// Stays null for a role outside "1" and "2".
		Object object = null;
		switch (application.role) {
		case "1":
			object = img1_text[position];
			break;
		case "2":
			object = img2_text[position];
			break;
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_item, parent, false);
		}

		TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
		ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
		TextView tv2 = BaseViewHolder.get(convertView, R.id.txt_warn);
		switch (application.role) {
		case "1":
			iv.setBackgroundResource(imgs1[position]);
			tv.setText(img1_text[position]);
			// The badge shows only on the entry labelled 抢单 and only when list holds "qd"; its
			// number is how many "qd" entries list holds, so ["qd","zb","qd"] shows 2. Every other
			// cell sets it to GONE, which also clears a badge left on a recycled cell.
			if(list.contains("qd")&&img1_text[position].equals("抢单")){
				tv2.setText(Integer.toString(Collections.frequency(list, "qd")));
				tv2.setVisibility(View.VISIBLE);
			}else{
				tv2.setVisibility(View.GONE);
			}
			break;
		case "2":
			iv.setBackgroundResource(imgs2[position]);
			tv.setText(img2_text[position]);
			// Same rule for role "2", using "zb" and the entry labelled 招兵.
			if(list.contains("zb")&&img2_text[position].equals("招兵")){
				tv2.setVisibility(View.VISIBLE);
				tv2.setText(Integer.toString(Collections.frequency(list, "zb")));
			}else{
				tv2.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Child views are looked up once per cell and then kept in a SparseArray stored as the cell's
	 * tag.
	 */
	static class BaseViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

}
