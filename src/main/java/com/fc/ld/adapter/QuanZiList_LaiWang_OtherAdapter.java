/*
 * Binds message rows to the quanzi_listview_laiwang layout, splitting text4 into a year-month part
 * and a day part and downloading each row's attached image on a background thread. The sender's
 * avatar comes from a server request: init_tx sends the openid to selectUserAttribute.ajax, reads
 * the tx field of the first result and hands it to QuanZi_DownLoadFile on another thread.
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
import com.fc.ld.utils.QuanZi_DownLoadFile;
import com.fc.ld.utils.QuanZi_DownLoadFile_Bc;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;
import com.fc.ld.utils.QuanZi_NetBmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZiList_LaiWang_OtherAdapter extends BaseAdapter {

	String TAG = "QuanZiList_LaiWang_OtherAdapter";
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	ListView lv;
	QuanZi_NetBmp netbmp;
	private QuanZi_Fei_BitmapSize bitsize = new QuanZi_Fei_BitmapSize();
	ImageView iv_tx;
	private QuanZi_DownLoadFile tx_down;
	private QuanZi_DownLoadFile_Bc down;
	private static LayoutInflater inflater = null;

	public QuanZiList_LaiWang_OtherAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, ListView listview) {
		lv = listview;
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		netbmp = new QuanZi_NetBmp();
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
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.quanzi_listview_laiwang, null);
		// The avatar view goes into the iv_tx field rather than a local variable, because init_tx
		// reads that field; getView must set it before calling init_tx.
		iv_tx = (ImageView) vi.findViewById(R.id.image_tx);
		ImageView image2 = (ImageView) vi.findViewById(R.id.image2);
		TextView info1 = (TextView) vi.findViewById(R.id.text1);
		TextView info2 = (TextView) vi.findViewById(R.id.text2);
		TextView info3 = (TextView) vi.findViewById(R.id.text3);
		TextView info4 = (TextView) vi.findViewById(R.id.text4);

		HashMap<String, String> map = new HashMap<String, String>();
		map = data.get(position);

		// text4 must be at least ten characters; for a value shaped yyyy-MM-dd, characters 8 and 9
		// are the day and get 日 appended, while the first seven give the year and month.
		String year = map.get("text4").substring(8, 10) + "日";

		String monthday = map.get("text4").substring(0, 7);

		info1.setText(map.get("text1"));
		info2.setText(map.get("text2"));
		info3.setText(monthday);
		info4.setText(year);
		image2.setTag(map.get("path"));

		// Unlike the other message adapter, this one starts the image download for every row,
		// whatever the uuid holds.
		down = new QuanZi_DownLoadFile_Bc(image2, map.get("uuid"),
				map.get("path"));
		new Thread(down.connectNet).start();
		init_tx(map.get("openid"));
		return vi;
	}

	/**
	 * The request runs in the calling thread and blocks it until the server answers; only the
	 * avatar download runs on a new thread.
	 */
	public void init_tx(String openid) {
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/system/core/selectUserAttribute.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", openid));

		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();
		try {
			Log.e(TAG, "openid:" + openid);
			JSONArray jsonarray = request.getResult(url, params);

			// Only the first element of the returned array is read, so an empty array throws here
			// and is logged below.
			JSONObject jsonobject = jsonarray.getJSONObject(0);

			String txurl = jsonobject.getString("tx");
			String pathfile = QuanZi_VarInfo.getTxdir() + txurl;
			Log.e(TAG, "pathfile:" + pathfile);
			// An empty tx means the user has no avatar, and the image view keeps what it showed
			// before.
			if (txurl.length() > 0) {
				tx_down = new QuanZi_DownLoadFile(iv_tx, txurl);
				new Thread(tx_down.connectNet).start();
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

	}

}
