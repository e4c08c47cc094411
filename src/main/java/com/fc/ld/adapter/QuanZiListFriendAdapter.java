/*
 * Binds a list of contact rows, each a map of string fields, to the quanzi_listview layout.
 * getView reuses recycled rows through a ViewHolder, fills the name, optional bracketed label,
 * address and distance, and shows a star image picked by the row's xydj level. The avatar is
 * either the bundled logo or is fetched on a background thread by QuanZi_DownLoadFile_Bc. Tapping
 * a row's img3 places a phone call to that row's dh number.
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
import com.fc.ld.utils.QuanZi_DownLoadFile_Bc;
import com.fc.ld.utils.QuanZi_NetBmp;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanZiListFriendAdapter extends BaseAdapter {
	String TAG = "FriendAdapter";
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	ListView listview;
	QuanZi_NetBmp netbmp = new QuanZi_NetBmp();
	QuanZi_DownLoadFile_Bc down;
	/**
	 * Static, so every adapter instance shares one inflater, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater = null;
	private Context mContext;
	private int[] xinghao = QuanZi_VarInfo.getXinghao();
	String str_gzmc = "";
	String str_yhnc = "";

	public QuanZiListFriendAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, ListView listview) {
		this.listview = listview;
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows bring their holder
		// back through the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.quanzi_listview, null);
			holder = new ViewHolder();
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.gzmc = (TextView) convertView.findViewById(R.id.gzmc);
			holder.info1 = (TextView) convertView.findViewById(R.id.info1);
			holder.info3 = (TextView) convertView.findViewById(R.id.info3);
			holder.info4 = (TextView) convertView.findViewById(R.id.info4);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> obj = data.get(position);

		// A new listener is attached on each bind so a recycled view always dials the number of
		// the row it now shows.
		holder.img3.setOnClickListener(new lvButtonListener(position));
		str_yhnc = obj.get("yhnc");
		str_gzmc = obj.get("gzmc");

		// A real gzmc value is shown as "(value)"; null, the text "null" or an empty string all
		// show nothing.
		if (str_gzmc != null && (!str_gzmc.equals("null"))
				&& (!str_gzmc.equals(""))) {

			str_gzmc = "(" + str_gzmc + ")";
		} else {
			str_gzmc = "";
		}
		holder.gzmc.setText(str_gzmc);
		holder.info1.setText(str_yhnc);
		holder.info3.setText(obj.get("xxdz"));
		// The distance field is shown with 米 appended, so "120" becomes "120米".
		holder.info4.setText(obj.get("jl") + "米");

		// Every row must carry a tx key, since toString is called on it; an empty value or the
		// text "null" means no avatar.
		if ((obj.get("tx").toString()).equals("")
				|| (obj.get("tx").toString()).equals("null")) {
			Log.e(TAG, "tx is null:" + position);

			holder.img1.setTag("R.drawable.logo");
			if (holder.img1.getTag().equals("R.drawable.logo")) {
				holder.img1.setImageResource(R.drawable.logo);
			}
		} else {
			// The view is tagged with the avatar path under the avatar directory before the
			// download thread is started for it.
			holder.img1.setTag(QuanZi_VarInfo.getTxdir() + obj.get("tx"));
			down = new QuanZi_DownLoadFile_Bc(holder.img1, obj.get("tx")
					.toString(), QuanZi_VarInfo.getTxdir()
					+ obj.get("tx"), QuanZi_VarInfo.touxiang);
			new Thread(down.connectNet).start();
		}
		// xydj is 1-based and must parse as an integer: "3" gives index 2 into
		// QuanZi_VarInfo.xinghao, so it has to lie between 1 and that array's length.
		int int_xydj = Integer.parseInt(obj.get("xydj")) - 1;

		holder.img2.setImageBitmap(BitmapFactory.decodeResource(
				activity.getResources(), QuanZi_VarInfo.xinghao[int_xydj]));
		return convertView;
	}

	class ViewHolder {
		ImageView img1, img2, img3;
		TextView gzmc, info1, info3, info4;
	}

	class lvButtonListener implements View.OnClickListener {
		private int position;

		lvButtonListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {

			// Reads dh from the row captured at bind time and starts ACTION_CALL, which dials
			// directly rather than opening the dialer.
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
