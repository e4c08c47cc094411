/*
 * Feeds a Gallery with one ImageView per entry of the pics array, which holds image paths given to
 * the constructor. Each getView call asks the shared QuanZi_Fei_BitmapSize helper for a 40 by 40
 * bitmap of that path and shows it centred, without scaling.
 */
package com.fc.ld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fc.ld.entity.QuanZi_FeiPicInfo;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;

public class QuanZiImageGalleryAdapter extends BaseAdapter {
	QuanZi_FeiPicInfo picinfo = new QuanZi_FeiPicInfo();
	private Context context;
	String[] pics;
	int ping_width;
	QuanZi_Fei_BitmapSize bitsize = new QuanZi_Fei_BitmapSize();

	public QuanZiImageGalleryAdapter(Context context, String[] pics,
			int ping_width) {
		this.context = context;
		this.pics = pics;
		this.ping_width = ping_width;
	}

	public int getCount() {
		return pics.length;
	}

	public Object getItem(int position) {
		return pics[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, so a recycled convertView is never reused.
		ImageView iv = new ImageView(context);
		iv.setImageBitmap(bitsize.changeBitmap(pics[position], 40, 40));
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return iv;
	}

}
