/*
 * Feeds a Gallery a practically endless strip that repeats three banner drawables.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fc.ld.R;

/**
 * 首页广告轮播图适配器：循环显示（position % 图片数），供 Gallery 定时切换
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private int[] imgs = { R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3 };

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		// Reporting Integer.MAX_VALUE items lets the Gallery keep advancing without reaching an
		// end.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// The position wraps by modulo: position 4 gives 4 % 3 = 1, the second banner. The
		// returned object is that drawable's resource id.
		return imgs[position % imgs.length];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
		iv.setImageResource(imgs[position % imgs.length]);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Gallery layout params are set on every bind, so both new and recycled views fill the
		// Gallery.
		iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return iv;
	}
}
