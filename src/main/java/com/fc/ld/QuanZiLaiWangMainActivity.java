/*
 * Shows the signed-in user's friends' moods as a paged list, using the local picture database as a
 * cache. On each start, getFriendInfo pulls new friend moods from the server into table
 * kj_picinfo. init_tx then starts a download of the user's avatar, and init rebuilds the list from
 * the database. Scrolling to the footer sends a delayed handler message, which runs loadMoreData
 * to append the next database page or drop the footer. Network calls run on the UI thread, so
 * onCreate must relax StrictMode before onStart does any requests.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import com.fc.ld.adapter.QuanZiListLaiWangAdapter;
import com.fc.ld.entity.QuanZi_FeiPicInfo;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_DownLoadFile_Bc;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZiLaiWangMainActivity extends QuanZiExBase_MainActivity{

	TextView tv_nc;
	ArrayList listtemp;
	ArrayList<HashMap<String, String>> arraylist;
	Intent intent;
	HashMap<String, String> maptemp = new HashMap<String, String>();
	ListView listview;
	 QuanZiListLaiWangAdapter adapter;
	 QuanZi_Fei_DataBase database;
	 QuanZi_FeiPicInfo obj;
	 ImageView iv_tx;
	 private QuanZi_DownLoadFile_Ty down;
	 private QuanZi_DownLoadFile_Bc downpic;
	 private int lastItem;
	 /**
	  * Shown here for reference: pathfile is filled by init_tx, while str_uuid and str_readfile
	  * are not assigned in this class.
	  */
	 String[][] str_uuid,str_readfile;
	 String pathfile="";
	 /**
	  * Number of database pages loaded so far, starting at 1 and growing in loadMoreData; init
	  * reloads pages 1 through this value, so the list keeps its length after returning to the
	  * screen.
	  */
	 private int pageindex;
	 private int pagesize=10;
	 /**
	  * Set to 1 once the footer view is added, so later onStart calls don't add a second footer to
	  * the same ListView.
	  */
	 private int pagefoot=0;
	 String TAG="LaiWangActivity";
	 private int count;
	 int start_index,end_index;
	 QuanZi_Fei_BitmapSize bitsize;
	 private View moreView;
	ProgressDialog progress = null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_laiwang_main);
		super.setTitle("你来我往");
		// Lets the HTTP requests in getFriendInfo and init_tx run on the main thread without a
		// NetworkOnMainThreadException.
		if (Build.VERSION.SDK_INT > 9) {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy); }
			pageindex=1;
			database=new QuanZi_Fei_DataBase(QuanZiLaiWangMainActivity.this, null, 1);
	}
	@Override
	protected void onStart() {
		super.onStart();
		getFriendInfo();
		init_tx();
		init();
	}

	public void goIntent(){
		startActivity(intent);
	}
	@SuppressLint("NewApi")
	public void init(){
		
		arraylist = new ArrayList<HashMap<String, String>>();
		listtemp=new ArrayList();
		tv_nc=(TextView)findViewById(R.id.textView211);
		tv_nc.setText(QuanZi_VarInfo.getMync());
		// Rebuilds the list from page 1 up to the last page reached. For example, with pageindex 3
		// and pagesize 10, this reloads up to 30 rows, then restores pageindex to 3 so paging
		// continues where it was.
		int pages=pageindex;
		for(pageindex=1;pageindex<=pages;pageindex++){
			getData();
		}
		pageindex=pages;
		Log.e(TAG, "rows:"+arraylist.size());
		listview = (ListView) findViewById(R.id.list1);
		adapter = new QuanZiListLaiWangAdapter(QuanZiLaiWangMainActivity.this, arraylist,listview);
		count=arraylist.size();
		if(pagefoot==0){
		moreView = getLayoutInflater().inflate(R.layout.quanzi_load, null);
		listview.addFooterView(moreView); 
		pagefoot=1;}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Positions at or past the data size belong to the footer view, so tapping it
					// does nothing.
					if(arg2>=arraylist.size()) return;
					intent = new Intent(QuanZiLaiWangMainActivity.this,QuanZiZpShow_MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pic_rownumber", arraylist.get(arg2).get("rownumber"));
					bundle.putString("title", "你来我往（详情）");
					intent.putExtras(bundle);
					startActivity(intent);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the bottom visible row. It equals count only when the footer, which
				// sits just after the last data row, is on screen.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(lastItem==count&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					moreView.setVisibility(View.VISIBLE);
					// Waits one second so the "loading" footer can be seen before mHandler runs
					// loadMoreData.
					mHandler.sendEmptyMessageDelayed(0, 1000);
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
				Log.e(TAG, "加载更多数据");
				break;
			default:
				break;
			}
		}
	};
	 private void loadMoreData() {
		 count = adapter.getCount();
		 // A short last page means the database has run out. For example, with pageindex 2,
		 // pagesize 10 and 17 rows, 17 < 20, so the footer is removed. With 20 rows, page 3 is
		 // requested instead.
		 if(count<(pageindex*pagesize)){
				Log.e("qzfrientActivity", "加载数据总共有:"+count+" pageindex:"+pageindex);
			Toast.makeText(QuanZiLaiWangMainActivity.this, "木有更多数据！", 2000).show();
			listview.removeFooterView(moreView);
		}
		else{
		pageindex=pageindex+1;
		getData();
		}
		// Resyncs count with the data, so the scroll check again matches the footer's new
		// position.
		count=arraylist.size();
	 }
	 
	 public void init_tx(){
			iv_tx=(ImageView)findViewById(R.id.image_tx);
			String myopenid=QuanZi_VarInfo.getMyopenid();
			String url=QuanZi_VarInfo.getUrlip()+"/feiwork/system/core/selectUserAttribute.ajax";
			List<BasicNameValuePair> params=null;
			params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("openid", myopenid));
			QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();
			try{
			JSONArray jarr=request.getResult(url, params);
			String txurl=jarr.getJSONObject(0).getString("tx");
			Log.e(TAG, "txurllengh:"+txurl.length());
			pathfile=QuanZi_VarInfo.getTxdir()+txurl;
			Log.e(TAG, "pathfile:"+pathfile);		
			// An empty tx value means no avatar, so no download thread is started. The download
			// target is the avatar directory plus the returned name.
			if(txurl.length()>0){
			down =new QuanZi_DownLoadFile_Ty(iv_tx, txurl, pathfile,QuanZi_VarInfo.touxiang);
			new Thread(down.connectNet).start();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
		}
 
	public void getFriendInfo(){
		// The stored time stamp is sent as sj, which asks the server for moods newer than the last
		// sync; at most 30 come back from page 1.
		String lastdate=database.queryParameterSj();
		String url=QuanZi_VarInfo.getUrlip()+"/feiwork/circle/friend/selectFriendsMood.ajax";
		List<BasicNameValuePair> params=null;
		params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
        params.add(new BasicNameValuePair("sj", lastdate));
        params.add(new BasicNameValuePair("pageIndex", "1"));
        params.add(new BasicNameValuePair("pageSize", "30"));
		QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();
		Log.e(TAG, "myopenid:"+QuanZi_VarInfo.getMyopenid()+" sj:"+lastdate);
		try{
		JSONArray jarr=request.getResult(url, params);
		Log.e(TAG, "jarr:"+jarr.length());
		HashMap<String, String> dbmap=new HashMap<String, String>();
		JSONObject jsresult=null;
		int rownumber=database.queryParameterRownumber();
		int flag;
	// Each mood gets the current local rownumber, shared by all of its rows, and addRownumber
	// advances it afterwards. A mood with dbtx "a.jpg,b.jpg" inserts two rows with lienumber 1 and
	// 2 under one rownumber. Any exception leaves the rows already inserted and skips the rest.
	for(int i=0;i<jarr.length();i++){
		rownumber=database.queryParameterRownumber();
		jsresult=jarr.getJSONObject(i);
		dbmap.put("dbdt", jsresult.getString("dbbt"));
		dbmap.put("dbnr", jsresult.getString("dbnr"));
		dbmap.put("dbslt", jsresult.getString("dbslt"));
		dbmap.put("dbtx", jsresult.getString("dbtx"));
		dbmap.put("yhnc", jsresult.getString("yhnc"));
		dbmap.put("hyopenid", jsresult.getString("hyopenid"));
		dbmap.put("cjrq", jsresult.getString("cjrq"));
		dbmap.put("openid",jsresult.getString("hyopenid"));
		Log.e(TAG, "str1:start");
		// "".split(",") returns one empty element, so without this check a text-only mood would
		// insert a picture row with an empty file name instead of the no-image row.
		String[] str=dbmap.get("dbtx").length()==0?new String[0]:dbmap.get("dbtx").split(",");
		Log.e(TAG, "str2:"+str.length);
		for(int k=0;k<str.length;k++){
		Log.e(TAG, "str[k]:"+str[k]);
		}
		String path=QuanZi_VarInfo.getPicdir();
	    Log.e(TAG, "lienumber:"+str.length);
	    String sql="";
	    // A mood with no pictures still gets one row, with lienumber 1 and no path or remoteuuid,
	    // so its text is still listed.
	    if(str.length==0){
	    	flag=2;
	    	sql="insert into kj_picinfo(rownumber,lienumber,textview,intime,flag,isup,yhnc,openid) values('"+rownumber+"','"+1+"','"+escapeSql(dbmap.get("dbnr"))+"','"+escapeSql(dbmap.get("cjrq"))+"','"+flag+"','"+2+"','"+escapeSql(dbmap.get("yhnc"))+"','"+escapeSql(dbmap.get("openid"))+"')";
		    Log.e(TAG, "SQL:"+sql);
			database.insertPicData(sql);
	    }
		for(int j=0;j<str.length;j++){
			flag=2;
			sql="insert into kj_picinfo(path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid) values('"+escapeSql(path+str[j])+"','"+rownumber+"','"+(j+1)+"','"+escapeSql(dbmap.get("dbnr"))+"','"+escapeSql(dbmap.get("cjrq"))+"','"+flag+"','"+2+"','"+escapeSql(str[j])+"','"+escapeSql(dbmap.get("yhnc"))+"','"+escapeSql(dbmap.get("openid"))+"')";
		    Log.e(TAG, "SQL:"+sql);
			database.insertPicData(sql);
			}
	    database.addRownumber();
	}
		Log.e(TAG, "xb:"+jarr.length());
		} catch (Exception ex) {
			Log.e(TAG, "getFriendInfo:" + ex.toString());
		}	
	}
	// Doubles single quotes so a value can sit inside a SQL string literal.
	private static String escapeSql(String value){
		return value==null?null:value.replace("'", "''");
	}
	/**
	 * Appends one database page (pageindex, pagesize) to arraylist. Each QuanZi_FeiPicInfo row
	 * becomes a map keyed the way the adapter reads it: text1 nickname, text2 text, text4 time,
	 * plus path, uuid, openid, rownumber and txid.
	 */
	public void getData() {
		bitsize =new QuanZi_Fei_BitmapSize();
		HashMap<String, String> map=new HashMap<String, String>();
		listtemp = database.queryAllPicinfoPage(pageindex, pagesize);
		for (int i = 0; i < listtemp.size(); i++) {
			obj = (QuanZi_FeiPicInfo) listtemp.get(i);
			map = new HashMap<String, String>();
			map.put("text4", obj.getIntime());
			map.put("text2", obj.getTextview());
			map.put("text1", obj.getYhnc());
			map.put("path", obj.getPath());
			map.put("uuid", obj.getRemoteuuid());
			map.put("openid", obj.getOpenid());
			map.put("rownumber", obj.getRownumber());
			map.put("txid", obj.getTxid());
			Log.e(TAG, "txid:"+obj.getTxid());
			arraylist.add(map);
	}
	}
	 private void  initList(){
		}
}
