/*
 * Supplies a GridView with team flag images. The constructor turns the level text into 1 to 3 and
 * collects seven resource ids per level from SystemConstant.tdqzMap, level by level, and getView
 * shows the id at each position in a square ImageView.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fc.ld.config.SystemConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队旗帜选择（GridView）：团队等级 tddj 可用 tdqz_1_1 … tdqz_{tddj}_7 各级旗帜；
 * getItem 返回图片资源id（即 SystemConstant.tdqzMap 的值）
 */
public class tdqzAdapter extends BaseAdapter {

	private Context context;
	private List<Object> imgs = new ArrayList<Object>();

	public tdqzAdapter(Context context, String tddj) {
		this.context = context;
		int level;
		try {
			// Clamped to 1..3: "5" gives 3 and "0" gives 1; null or non-numeric text falls into
			// the catch and gives 1.
			level = Math.min(Math.max(Integer.parseInt(tddj.trim()), 1), 3);
		} catch (Exception e) {
			level = 1;
		}
		for (int i = 1; i <= level; i++) {
			for (int j = 1; j <= 7; j++) {
				// Level 2 yields 14 entries in the order tdqz_1_1 … tdqz_1_7, tdqz_2_1 … tdqz_2_7,
				// so position / 7 + 1 is the flag's level.
				imgs.add(SystemConstant.tdqzMap.get("tdqz_" + i + "_" + j));
			}
		}
	}

	public int getCount() {
		return imgs.size();
	}

	public Object getItem(int position) {
		return imgs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
		iv.setImageResource((Integer) imgs.get(position));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Each cell is 60dp square in pixels, e.g. 120px at density 2.
		int size = (int) (60 * context.getResources().getDisplayMetrics().density);
		iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
		return iv;
	}
}
