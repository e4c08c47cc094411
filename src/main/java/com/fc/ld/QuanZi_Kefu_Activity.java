/*
 * Lists customer-service users in a paged ListView, reusing the friend-list layout with its search
 * bar hidden. onStart resets friendslist and calls gotoFunction(pageid); pageid is set to 1 in
 * onCreate, so this runs go1. go1 requests selectServiceList with the current page index and size.
 * getData1 fetches the JSONArray directly from QuanZi_HttpMobileRequest and turns each item into a
 * row map, and init then binds a fresh adapter. Scrolling to the footer while idle posts a delayed
 * message whose handler runs loadMoreData, which either fetches the next page into the same list
 * or removes the footer. The StrictMode permit-all policy lifts the platform check that would
 * reject network calls made on the main thread.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.QuanZiListFriendAdapter;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZi_Kefu_Activity extends QuanZiExBase_MainActivity {
	
	private View moreView;				//加载更多数据界面显示布局
	private ListView lv;
	/**
	 * lastItem is the adapter position of the last visible row, and count is the number of data
	 * rows. When they are equal, the footer is the last visible view.
	 */
	private int lastItem;
	private int count;
	private int pageindex ;
	/**
	 * This 10 is overwritten with 20 in onCreate before any request is made.
	 */
	private int pagesize = 10; 

	int pageid;
	Intent intent;
	Bundle bundle;
	String TAG = "QuanZiFriendActivity";
	String str_yhnc = "";
	
	ArrayList<HashMap<String,String>> friendslist;
	QuanZiListFriendAdapter adapter;
	
	EditText et1;
	TextView tv1;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_friend__main);	
		((RelativeLayout) findViewById(R.id.layout_sousuo)).setVisibility(View.GONE);
		if(Build.VERSION.SDK_INT > 9){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
		}
		
		moreView = getLayoutInflater().inflate(R.layout.quanzi_load, null);
		
		et1 = (EditText) findViewById(R.id.EditText1);
		lv = (ListView) findViewById(R.id.listview);
		lv.addFooterView(moreView);
		
		intent = getIntent();
    	bundle = intent.getExtras();
    	setTitle("客服");
    	
    	pageid = 1;
		pageindex = 1;
		// Paging starts at page 1 with 20 rows per page, and both values go into each request.
		pagesize = 20;
	}
	@Override
	protected void onStart(){
		super.onStart();
		Log.e(TAG,"onStart()");
		friendslist = new ArrayList<HashMap<String,String>>();
		gotoFunction(pageid);
    	// init must run after gotoFunction so that the new adapter and count see the rows already
    	// fetched.
    	init();
	}
	public void gotochat(){
		
	}
	
	public void init(){
		count = friendslist.size();
		adapter = new QuanZiListFriendAdapter(this,friendslist,lv);
	
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The footer's position equals the list size, so a tap on it is ignored.
				if(arg2>=friendslist.size()) return;
				str_yhnc = friendslist.get(arg2).get("yhnc").toString();
				gotochat();
			}
			
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				Log.e(TAG,"firstVisibleItem=" + firstVisibleItem + "\n" + "visibleItemCount=" + visibleItemCount + "\n" + "totalItemCount" + totalItemCount);
	            // For example, with 20 rows plus the footer, firstVisibleItem 10 and
	            // visibleItemCount 11 give lastItem 20. That equals count, so the footer is the
	            // last visible view.
	            lastItem = firstVisibleItem + visibleItemCount - 1;	//减1是因为上面加了个addFooterView
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e(TAG,"scrollState=" + scrollState+"lastItem:" + lastItem+" count:" + count);
				// Loading starts only once scrolling has stopped with the footer showing. This
				// avoids firing on every scroll frame.
				if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
	                Log.i(TAG, "拉到最底部");
	                moreView.setVisibility(View.VISIBLE);
	                //加载更多数据
	                mHandler.sendEmptyMessageDelayed(0, 2000);//模拟数据加载
	            }
				
			}
		
		});
		
	}
	public void gotoFunction(int input){
		switch(input){
		// 1 lists service users. 11 and 12 run searches using the text in et1.
		case 1:
			go1();
			break;
		case 11:
			go11();
			break;
		case 12:
			go12();
			break;
		default:
			break;
		}
	}
	public void go1(){
		String url  = QuanZi_VarInfo.getUrlip() + "/feiwork/system/user/selectServiceList.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();      
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pagesize)));
		getData1(url,params);
	}
	
	public void go11(){
		// A search replaces the list instead of appending, and it then calls init itself to bind
		// the new list.
		friendslist = new ArrayList<HashMap<String,String>>();
		String sshybz = et1.getText().toString().trim();
		String url  = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/selectFriendByHybz.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();      
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("hybz", sshybz));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pagesize)));
		getData1(url,params);
		init();
	}
	
	public void go12(){
		friendslist = new ArrayList<HashMap<String,String>>();
		String sshybz = et1.getText().toString().trim();
		String url  = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/selectUserMessageByYhnc.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();      
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("yhnc", sshybz));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pagesize)));
		getData1(url,params);
		init();
	}
	
	public void getData1(String requestUrl,List<BasicNameValuePair> params) {
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();
		JSONArray jarr;
		HashMap<String,String> map = new HashMap<String,String>();
		// If jarr is null or an item lacks yhtx, xm or yhdh, the exception is caught and logged.
		// Rows added before the failure stay in the list.
		jarr = request.getResult(requestUrl,params);
		try{
			for(int i = 0; i < jarr.length(); i ++){
				JSONObject jsresult =jarr.getJSONObject(i);
				map = new HashMap<String,String>();
				// Only tx, yhnc and id come from the response. The other keys are filled with
				// fixed values so every row carries the same fields.
				map.put("jl", "0");
				map.put("ryfl", "1");
				map.put("tx",jsresult.getString("yhtx"));
				map.put("xxdz", "示例科技");
				map.put("yhnc", jsresult.getString("xm"));
				map.put("id", jsresult.getString("yhdh"));
				map.put("xb", "女");
				
				map.put("xydj", "10");
				map.put("vipdj", "0");
				map.put("jfz", "0");
				map.put("xyz", "0");
				map.put("zhdj", "0");
				map.put("jyz", "0");
				map.put("dh", "010000000000");
				friendslist.add(map);
			}
		}catch(Exception e){
			Log.e(TAG,e.toString());
		}
	
	}
	
	private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch(msg.what){
        	case 0:
        		 //加载更多数据
       			loadMoreData();
        		 //通知适配器更新
       			adapter.notifyDataSetChanged();
       			// The footer is hidden again once the new rows have been pushed to the adapter by
       			// notifyDataSetChanged.
       			moreView.setVisibility(View.GONE);
	           	Log.i(TAG, "加载更多数据");
        		break;
        	}
        };
        
    };
    //每次滑动加载数据
    private void loadMoreData(){
    	//判断是否到了最后一页数据
    	count = adapter.getCount();//ListView内部adapter最大数量
    	
    	// A page shorter than pageindex*pagesize means the server has nothing more. For example,
    	// with pagesize 20 on page 1, 15 rows stop paging, while 20 rows move to page 2 and append
    	// into friendslist, since go1 does not reset it.
    	if(count < pageindex*pagesize){
    		Log.e("qzfrientActivity","加载数据总共有:" + count + " pageindex:" + pageindex);
    		Toast.makeText(this, "木有更多数据！", 3000).show();
    		lv.removeFooterView(moreView);
		
    	}
    	else{
    		pageindex++;
     		/**以下加载更多数据**/
    		//页面执行方法
    		gotoFunction(pageid);	
    	}
    	// count still holds the size from before the fetch. If friendslist did not grow, the fetch
    	// added nothing and the footer is removed.
    	if(count >= friendslist.size() ){
    		Toast.makeText(this, "没有更多数据！", 3000).show();
    		lv.removeFooterView(moreView);
    	} 
    	// count is refreshed so the next scroll check compares against the grown list.
    	count = friendslist.size();
    }
    
    public void sousuo(View v){
    	// pageid 1, 3 and 4 search by yhnc through go12, and pageid 2 searches by hybz through
    	// go11. Any other pageid does nothing.
    	if(pageid==1||pageid==3||pageid==4){
    		go12();
    	}else if(pageid==2){
    		go11();
    	}
    }
    
}
