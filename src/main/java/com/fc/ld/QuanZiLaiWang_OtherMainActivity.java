/*
 * Shows one other user's moods, given by the userId and yhnc intent extras, as a list paged
 * straight from the server with nothing stored locally. On each start, init resets to page 1,
 * fetches it through getFriendInfo and attaches the adapter and footer. init_tx then downloads
 * that user's avatar, and the nickname view is filled. Scrolling to the footer schedules mHandler,
 * whose loadMoreData fetches the next server page or removes the footer. Network calls run on the
 * UI thread, which the StrictMode change in onCreate allows.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.QuanZiList_LaiWang_OtherAdapter;
import com.fc.ld.entity.QuanZi_FeiPicInfo;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_DownLoadFile;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZiLaiWang_OtherMainActivity extends QuanZiExBase_MainActivity{

	TextView tv_nc;
	ArrayList listtemp;
	ArrayList<HashMap<String, String>> arraylist;
	HashMap<String, String> maptemp = new HashMap<String, String>();
	ListView listview;
	 QuanZiList_LaiWang_OtherAdapter adapter;
	 QuanZi_Fei_DataBase database;
	 QuanZi_FeiPicInfo obj;
	 ImageView iv_tx;
	 private QuanZi_DownLoadFile down;
	 private int lastItem;
	 /**
	  * otheropenid holds the viewed user's id from the userId extra; it is used both for the mood
	  * query (openid2) and for the avatar lookup.
	  */
	 String TAG="LaiWang_Other",otheropenid;
	 private int pageindex;
	 private int pagesize=20;
	 private int pagefoot=0;
	 private int count;
	 /**
	  * Starts as the yhnc extra; getFriendInfo overwrites it with each row's nickname, so onStart
	  * shows the last fetched row's nickname, or the extra when no rows came back.
	  */
	 String str_nc="";
	 QuanZi_Fei_BitmapSize bitsize;
	 private View moreView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_laiwang_main);
		setTitle("他人独白");
		if (Build.VERSION.SDK_INT > 9) {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy); }

			database=new QuanZi_Fei_DataBase(QuanZiLaiWang_OtherMainActivity.this, null, 1);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		init();
		init_tx();
		// Must follow init, which finds tv_nc and fills str_nc.
		tv_nc.setText(str_nc);
	}
	@SuppressLint("NewApi")
	public void init(){
		arraylist = new ArrayList<HashMap<String, String>>();
		// Only page 1 is fetched again on each start, so pages loaded before leaving the screen
		// are dropped on return.
		pageindex=1;
		Intent intent2=getIntent();
		otheropenid=intent2.getStringExtra("userId");
		str_nc=intent2.getStringExtra("yhnc");
		if(str_nc!=null){
		setTitle(str_nc+ "的独白");
		}
		tv_nc=(TextView)findViewById(R.id.textView211);		
		getFriendInfo();
		Log.e(TAG, "rows:"+arraylist.size());
		listview = (ListView) findViewById(R.id.list1);
		adapter = new QuanZiList_LaiWang_OtherAdapter(QuanZiLaiWang_OtherMainActivity.this, arraylist,listview);
		count=arraylist.size();
		// The footer is added only on the first start. Once loadMoreData removes it, later onStart
		// calls don't add it back.
		if(pagefoot==0){
		moreView = getLayoutInflater().inflate(R.layout.quanzi_load, null);
		listview.addFooterView(moreView); 
		pagefoot=1;}
		listview.setAdapter(adapter);	
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.e(TAG, "arg2:"+arg2);
				// Taps at or past the data size hit the footer and are ignored. For text-only
				// moods, path and uuid are absent, so those extras are null.
				if(arg2>=arraylist.size()) return;
					Intent intent = new Intent(QuanZiLaiWang_OtherMainActivity.this,QuanZiZpShow_Other_MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("mood_id", arraylist.get(arg2).get("mood_id"));
					bundle.putString("text2", arraylist.get(arg2).get("text2"));
					bundle.putString("text1", arraylist.get(arg2).get("text1"));
					bundle.putString("path", arraylist.get(arg2).get("path"));
					bundle.putString("uuid", arraylist.get(arg2).get("uuid"));
					bundle.putString("openid", arraylist.get(arg2).get("openid"));
					bundle.putString("dbtx",arraylist.get(arg2).get("dbtx"));
					intent.putExtras(bundle);
					startActivity(intent);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e(TAG, "firstVisibleItem=" + firstVisibleItem + "\n"
						+ "visibleItemCount=" + visibleItemCount + "\n"
						+ "totalItemCount" + totalItemCount);
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e(TAG, "scrollState=" + scrollState+"lastItem:"+lastItem+" count:"+count);
				if(lastItem==count&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					moreView.setVisibility(View.VISIBLE);
					// Two-second pause with the loading footer shown before the next server page
					// is requested.
					mHandler.sendEmptyMessageDelayed(0, 2000);
				}
			}
		});

	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadMoreData();
				adapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				Log.i(TAG, "加载更多数据");
				break;
			default:
				break;
			}
		}
	};
	 private void loadMoreData() {
		 count = adapter.getCount();
		 // A page shorter than pagesize means the server has no more. With pagesize 20: 20 rows on
		 // page 1 gives 20 < 20 false, so page 2 is fetched. If page 2 adds 5 rows, the next call
		 // finds 25 < 40 and removes the footer.
		 if(count<(pageindex*pagesize)){
				Log.e("qzfrientActivity", "加载数据总共有:"+count+" pageindex:"+pageindex);
			Toast.makeText(QuanZiLaiWang_OtherMainActivity.this, "木有更多数据！", 3000).show();
			listview.removeFooterView(moreView);
		}
		else{
		pageindex=pageindex+1;
		getFriendInfo();
		}
		count=arraylist.size();
	 }
	 
	 public void init_tx(){
			iv_tx=(ImageView)findViewById(R.id.image_tx);
			String url=QuanZi_VarInfo.getUrlip()+"/feiwork/system/core/selectUserAttribute.ajax";
			List<BasicNameValuePair> params=null;
			params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("openid", otheropenid));
			QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();
			try{
			JSONArray jarr=request.getResult(url, params);
			String txurl=jarr.getJSONObject(0).getString("tx");
			Log.e(TAG, "txurllengh:"+txurl.length());
			// No download is started when the user has no avatar name.
			if(txurl.length()>0){
			down =new QuanZi_DownLoadFile(iv_tx, txurl);
			new Thread(down.connectNet).start();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
		}
 
	public void getFriendInfo(){
		database.queryParameterSj();
		String url=QuanZi_VarInfo.getUrlip()+"/feiwork/circle/friend/selectUserMoods.ajax";
		List<BasicNameValuePair> params=null;
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid",QuanZi_VarInfo.getMyopenid()));
        params.add(new BasicNameValuePair("openid2", otheropenid));
        // The server pages the results itself, so pageindex is sent as is rather than reading
        // local rows.
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageindex)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pagesize)));
		QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();
		Log.e(TAG, "myopenid:"+QuanZi_VarInfo.getMyopenid()+" openid2:"+otheropenid+" pageindex:"+pageindex+" pagesize"+pagesize);
		try{
		JSONArray jarr=request.getResult(url, params);
		HashMap<String, String> dbmap=null, map=null;
		dbmap=new HashMap<String, String>();
		map=new HashMap<String, String>();
		JSONObject jsresult = null;
		// Each mood becomes one list row. Any exception, such as a cjrq shorter than 10 characters
		// in substring, stops the loop but keeps the rows already added.
		for(int i=0;i<jarr.length();i++){
			dbmap=new HashMap<String, String>();
			jsresult=jarr.getJSONObject(i);
			str_nc=jsresult.getString("yhnc");
			dbmap.put("mood_id", jsresult.getString("mood_base_id"));
			dbmap.put("dbdt", jsresult.getString("dbbt"));
			dbmap.put("dbnr", jsresult.getString("dbnr"));
			dbmap.put("dbslt", jsresult.getString("dbslt"));
			dbmap.put("dbtx", jsresult.getString("dbtx"));
			dbmap.put("yhnc", jsresult.getString("yhnc"));
			dbmap.put("hyopenid", jsresult.getString("hyopenid"));
			dbmap.put("cjrq", jsresult.getString("cjrq"));
			dbmap.put("openid",jsresult.getString("hyopenid"));
			// Splitting an empty dbtx yields one empty string, which is why the check below also
			// tests str[0].length().
			String[] str=dbmap.get("dbtx").split(",");
			String path=QuanZi_VarInfo.getPicdir();
		    Log.e(TAG, "lienumber:"+str.length);
			map=new HashMap<String, String>();
			map.put("dbtx", dbmap.get("dbtx"));
		    if(str.length==0||str[0].length()==0){
		    	map.put("text4", dbmap.get("cjrq").substring(0,10));
				map.put("text2", dbmap.get("dbnr"));
				map.put("text1", dbmap.get("yhnc"));
				map.put("openid", dbmap.get("openid"));
				map.put("mood_id", dbmap.get("mood_id"));
		    }
		    else{
		    	map.put("text4", dbmap.get("cjrq").substring(0,10));
				map.put("text2", dbmap.get("dbnr"));
				map.put("text1", dbmap.get("yhnc"));
				map.put("path",path+str[0]);
				map.put("uuid",str[0]);
				Log.e(TAG, "uuid:"+str[0]);
				map.put("openid", dbmap.get("openid"));
				map.put("mood_id", dbmap.get("mood_id"));
		    }
			arraylist.add(map);
		}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}	
	}

}
