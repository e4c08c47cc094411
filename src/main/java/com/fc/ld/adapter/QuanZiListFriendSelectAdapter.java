/*
 * Binds contact rows, each a map of string fields, to the quanzi_selectlistview layout. It fills
 * name, optional bracketed label, address, distance and a star image chosen by xydj, and loads
 * avatars on a background thread through QuanZi_DownLoadFile_Ty. Tapping img3 in a row calls that
 * row's dh number.
 */
package com.fc.ld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;
import com.fc.ld.utils.QuanZi_NetBmp;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanZiListFriendSelectAdapter extends BaseAdapter {
	String TAG = "FriendAdapter";
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	ListView listview;
	QuanZi_NetBmp netbmp = new QuanZi_NetBmp();
	QuanZi_DownLoadFile_Ty down;
	/**
	 * Static and shared across instances; each constructor call overwrites it.
	 */
	private static LayoutInflater inflater = null;
	private Context mContext;
	private int[] xinghao = QuanZi_VarInfo.getXinghao();
	String str_gzmc = "";
	String str_yhnc = "";

	public QuanZiListFriendSelectAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, ListView listview) {
		this.listview = listview;
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only a missing convertView is inflated; a recycled one is rebound as is.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.quanzi_selectlistview, null);
		}

		// Without a holder, every child view is looked up again on each bind.
		ImageView img1 = (ImageView) vi.findViewById(R.id.img1);
		TextView gzmc = (TextView) vi.findViewById(R.id.gzmc);
		TextView info1 = (TextView) vi.findViewById(R.id.info1);
		TextView info3 = (TextView) vi.findViewById(R.id.info3);
		TextView info4 = (TextView) vi.findViewById(R.id.info4);
		ImageView img2 = (ImageView) vi.findViewById(R.id.img2);
		ImageView img3 = (ImageView) vi.findViewById(R.id.img3);

		HashMap<String, String> obj = data.get(position);

		// Rebinding the listener keeps a recycled row dialing the number of its current position.
		img3.setOnClickListener(new lvButtonListener(position));
		str_yhnc = obj.get("yhnc");
		str_gzmc = obj.get("gzmc");

		// A non-empty gzmc other than the text "null" is wrapped as "(value)"; anything else is
		// blanked.
		if (str_gzmc != null && (!str_gzmc.equals("null"))
				&& (!str_gzmc.equals(""))) {

			str_gzmc = "(" + str_gzmc + ")";
		} else {
			str_gzmc = "";
		}
		gzmc.setText(str_gzmc);
		info1.setText(str_yhnc);
		info3.setText(obj.get("xxdz"));
		info4.setText(obj.get("jl") + "米");

		// The tx key must be present; empty or the text "null" selects the logo, otherwise the
		// avatar is downloaded.
		if ((obj.get("tx").toString()).equals("")
				|| (obj.get("tx").toString()).equals("null")) {
			Log.e(TAG, "tx is null:" + position);
			img1.setTag("R.drawable.logo");
			if (img1.getTag().equals("R.drawable.logo")) {
				img1.setImageResource(R.drawable.logo);
			}
		} else {
			img1.setTag(QuanZi_VarInfo.getTxdir() + obj.get("tx"));
			down = new QuanZi_DownLoadFile_Ty(img1, obj.get("tx")
					.toString(), QuanZi_VarInfo.getTxdir()
					+ obj.get("tx"), QuanZi_VarInfo.touxiang);
			new Thread(down.connectNet).start();
		}
		// xydj counts from 1, so "1" maps to the first star image; a value of 0 or above the array
		// length fails the lookup.
		int int_xydj = Integer.parseInt(obj.get("xydj")) - 1;

		img2.setImageBitmap(BitmapFactory.decodeResource(activity
				.getResources(), QuanZi_VarInfo.xinghao[int_xydj]));
		return vi;
	}

	class lvButtonListener implements View.OnClickListener {
		private int position;

		lvButtonListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {

			// The dh value of the captured row is dialed straight away through ACTION_CALL.
			String number = data.get(position).get("dh").toString();
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + number));// 直接拨打该号码
			activity.startActivity(intent);
			Log.e(TAG, "position:" + position);
		}

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

}
