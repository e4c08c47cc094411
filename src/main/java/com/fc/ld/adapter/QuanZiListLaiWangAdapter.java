/*
 * Binds message rows to the quanzi_listview_laiwang layout. Each row shows two text fields, the
 * date and time split out of text4, an attached image fetched from its uuid, and the sender's
 * avatar. The avatar filename comes from the local QuanZi_Fei_DataBase by openid, and both images
 * are loaded on new background threads through QuanZi_DownLoadFile_Bc.
 */
package com.fc.ld.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_LruCache;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanZiListLaiWangAdapter extends BaseAdapter {
	String TAG = "LaiWangAdapter";
	private Activity activity;
	QuanZi_LruCache cache;
	private ArrayList<HashMap<String, String>> data;
	ListView lv;
	private QuanZi_Fei_BitmapSize bitsize = new QuanZi_Fei_BitmapSize();
	QuanZi_Fei_DataBase database;
	ImageView iv_tx;
	private QuanZi_DownLoadFile_Bc tx_down;
	private QuanZi_DownLoadFile_Bc down;
	private static LayoutInflater inflater = null;

	public QuanZiListLaiWangAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, ListView listview) {
		// The database helper is opened once per adapter, and init_tx reuses it for every row.
		database = new QuanZi_Fei_DataBase(a, null, 1);
		lv = listview;
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cache = new QuanZi_LruCache();
		// The cache's context is a static field, so the last adapter built sets it for all users
		// of QuanZi_LruCache.
		QuanZi_LruCache.context = a;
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

	public View getView(int position, View convertView, ViewGroup parent) {

		Log.e(TAG, "getView:" + position + " " + convertView);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.quanzi_listview_laiwang,
					null);
			holder = new ViewHolder();
			holder.iv_tx = (ImageView) convertView.findViewById(R.id.image_tx);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.info1 = (TextView) convertView.findViewById(R.id.text1);
			holder.info2 = (TextView) convertView.findViewById(R.id.text2);
			holder.info3 = (TextView) convertView.findViewById(R.id.text3);
			holder.info4 = (TextView) convertView.findViewById(R.id.text4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map = data.get(position);
		// The first ten characters become the date and everything from index 11 on becomes the
		// time, skipping the separator at index 10; text4 must be at least 11 characters, and a
		// 19-character value leaves 8 for the time.
		String riqi = map.get("text4").substring(0, 10);
		String sijian = map.get("text4").substring(11);

		holder.info1.setText(map.get("text1"));
		holder.info2.setText(map.get("text2"));
		holder.info3.setText(riqi);
		holder.info4.setText(sijian);
		// The image view is tagged with this row's path before any download thread is started for
		// it.
		holder.image2.setTag(map.get("path"));
		String uuid = map.get("uuid");
		// Only a uuid longer than two characters starts a download; shorter ones leave image2
		// untouched.
		if (map.get("uuid").length() > 2) {
			down = new QuanZi_DownLoadFile_Bc(holder.image2, map.get("uuid"),
					map.get("path"));
			new Thread(down.connectNet).start();
		}

		init_tx(map.get("openid"), holder.iv_tx);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_tx, image2;
		TextView info1, info2, info3, info4;
	}

	/**
	 * Looks up the avatar filename for openid in the local database, tags the view with its full
	 * path, and downloads it only when the name is longer than one character. Any exception,
	 * including a failed lookup, is logged and the view is left as it was.
	 */
	public void init_tx(String openid, ImageView iv_tx) {
		try {
			String txurl = "";
			txurl = database.getFriendTx(openid);

			String pathfile = QuanZi_VarInfo.getTxdir() + txurl;

			Log.e(TAG, "pathfile:" + pathfile);
			iv_tx.setTag(pathfile);
			if (txurl.length() > 1) {
				Log.e(TAG, "TX:" + txurl);
				tx_down = new QuanZi_DownLoadFile_Bc(iv_tx, txurl,
						QuanZi_VarInfo.txdir + txurl,
						QuanZi_VarInfo.touxiang);
				new Thread(tx_down.connectNet).start();
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

	}

}
