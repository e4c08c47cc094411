/*
 * Binds monologue list rows from string maps: a thumbnail from a local image path plus two text
 * lines. Each row view is inflated once. Its child views are cached in a ViewHolder stored as the
 * row's tag.
 */
package com.fc.ld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的独白列表适配器：img1_path 本地图片、info1 日期、info2 独白文字
 */
public class QuanZiListDuBaiAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private QuanZi_Fei_BitmapSize bitsize = new QuanZi_Fei_BitmapSize();

	/**
	 * The list is held by reference. Any change to it needs notifyDataSetChanged before the list
	 * shows it.
	 */
	public QuanZiListDuBaiAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = LayoutInflater.from(a);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_quanzi_dubai, parent, false);
			holder = new ViewHolder();
			holder.img1 = (ImageView) convertView.findViewById(R.id.row_dubai_img1);
			holder.info1 = (TextView) convertView.findViewById(R.id.row_dubai_info1);
			holder.info2 = (TextView) convertView.findViewById(R.id.row_dubai_info2);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored when it was first inflated, instead of
			// searching its children again.
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = data.get(position);
		// The thumbnail is rebuilt on every bind by changeBitmap, using the row's img1_path with
		// 80, 80.
		holder.img1.setImageBitmap(bitsize.changeBitmap(map.get("img1_path"), 80, 80));
		holder.info1.setText(map.get("info1"));
		holder.info2.setText(map.get("info2"));
		return convertView;
	}

	static class ViewHolder {
		ImageView img1;
		TextView info1, info2;
	}
}
