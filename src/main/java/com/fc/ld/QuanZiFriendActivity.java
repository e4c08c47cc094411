/*
 * Shows a paged list of people (nearby users, friends, contacts, a filtered worker or employer
 * search, or a remark or nickname search) chosen by the "pageid" extra. gotoFunction maps a mode
 * number to a goN method. That method builds the POST parameters and calls getData1 or getData4,
 * which fetch a JSON array and append one map per person to friendslist. init binds that list to a
 * new adapter and wires the click and scroll listeners. Scrolling the footer into view posts a
 * delayed message to mHandler, which runs loadMoreData; it raises pageindex and reruns the current
 * mode.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.QuanZiListFriendAdapter;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZiFriendActivity extends QuanZiExBase_MainActivity {
	Bundle bundle;
	QuanZiListFriendAdapter adapter;
	private ListView lv;
	private View moreView;
	TextView tv1;
	EditText et1;
	/**
	 * Listing mode read from the "pageid" extra in onCreate; it stays fixed, while searchid holds
	 * a search mode that overrides it during paging.
	 */
	int pageid;
	/* 当前搜索功能的序号，0表示正常列表 */
	int searchid = 0;
	/**
	 * Local store that getData1 updates with one row per fetched person, keyed by openid.
	 */
	QuanZi_Fei_DataBase database;

	/**
	 * Backing list handed to the adapter in init; go11, go12 and sousuo swap in a new instance, so
	 * init must run again afterwards to rebind it.
	 */
	ArrayList<HashMap<String, String>> friendslist; // 存放好友数据的哈希集合体

	/*
	 * 每页数量 告知服务器，每页要有多少条数据,默认的为10条
	 */
	private int pagesize = 10;
	/* 当前第几页 */
	private int pageindex;
	/* 当前adapter中数据的数量 */
	private int count;
	/* 当前listview 最后一个可见的条目 */
	private int lastItem;
	/**
	 * Log tag; sj holds the load timestamp formatted in onStart, and temp holds the last row
	 * string built for the database.
	 */
	String TAG = "QuanZiFriendActivity";
	String sj = "";
	String temp = "";
	/**
	 * "-1" (length 2) stays below the length > 3 check in the click handler, so it is never
	 * forwarded.
	 */
	String groupid = "-1";
	
	Intent intent;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_friend__main);

		// Relaxes the thread policy because gotoFunction runs the HTTP requests synchronously on
		// this thread, here and from mHandler.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		database = new QuanZi_Fei_DataBase(this, null, 1);

		moreView = getLayoutInflater().inflate(R.layout.quanzi_load, null);

		et1 = (EditText) findViewById(R.id.EditText1);

		tv1 = (TextView) findViewById(R.id.load1);

		lv = (ListView) findViewById(R.id.listview);

		//添加脚标用于展示加载更多进度条
		lv.addFooterView(moreView);

		intent = this.getIntent();
		bundle = intent.getExtras();
		// Requires extras with "title" and a numeric "pageid" string; parseInt throws on anything
		// else.
		setTitle(bundle.getString("title"));
		pageid = Integer.parseInt(bundle.getString("pageid"));
		pageindex = 1;
		// Overrides the field default of 10, so each request asks for 20 rows and loadMoreData
		// tests against multiples of 20.
		pagesize = 20;
		friendslist = new ArrayList<HashMap<String, String>>();
		// Loads the first page before onStart, whose init then binds the filled list.
		gotoFunction(pageid);
	}

	@SuppressLint("NewApi")
	protected void onStart() {

		super.onStart();
		Log.e(TAG, "onStart()");
		
		//读取启动方传入的groupid
		Bundle bunde = getIntent().getExtras();
		if (bunde != null) {
			// Read on every start so a relaunch with new extras updates the group forwarded to the
			// detail screen.
			groupid = bunde.getString("groupid", "-1");
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		sj = formatter.format(curDate);
		// Rebuilds the adapter on every start, which also refreshes the list after returning from
		// another screen.
		init();
	}

	/**
	 * 列表初始化函数，用于初始化和刷新
	 */
	public void init() {
		tv1.setVisibility(View.GONE);
		// The footer view sits at index count, so the scroll check below compares against this
		// value.
		count = friendslist.size();//再次更新条目数量
		adapter = new QuanZiListFriendAdapter(this, friendslist, lv);
		// lv.setAdapter中已经调用了adapter里的方法getView(int,View...)这个方法，剩下的计数我们都包装在adapter中
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on the footer row gives position == size; returning here avoids an
				// out-of-range get.
				if (position >= friendslist.size())
					return;
				Intent intent = new Intent(QuanZiFriendActivity.this,
						QuanZiGeRenXinXiActivity.class);

				intent.putExtra("openid",
						friendslist.get(position).get("openid").toString());
				if(groupid.length() > 3)
				intent.putExtra("groupid", groupid);
				startActivity(intent);
			}

		});
		/*
		 * 为listview添加滑动状态监听
		 */
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e(TAG, "firstVisibleItem=" + firstVisibleItem
						+ "\nvisibleItemCount=" + visibleItemCount
						+ "\ntotalItemCount" + totalItemCount);
				// Index of the last visible row. With 20 rows the footer is index 20; first=12 and
				// visible=9 give 20 - 1 + 1 = 20, which equals count.
				lastItem = firstVisibleItem + visibleItemCount - 1; // 减1是因为上面加了一个addFooterView
			}


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e(TAG, "scrollState=" + scrollState +"lastItem:"+lastItem+" count:" + count);
				// Triggers only when the footer is the last visible row and scrolling has stopped,
				// so a fling past it does not fire repeatedly.
				if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					Log.i(TAG, "拉到最底部");
					// 设置后moreView才可见
					moreView.setVisibility(View.VISIBLE);
					// Waits one second before loadMoreData runs on the handler's thread; the
					// footer stays visible until then.
					mHandler.sendEmptyMessageDelayed(0, 1 * 1000);

				}
				
			}

		});
		Log.e(TAG, "getCout:"+adapter.getCount());
		// Shows the empty-list text when the adapter reports no rows.
		if(adapter.getCount()==0){
			Log.e(TAG, "adapter.count=0");
			tv1.setVisibility(View.VISIBLE);
		}
		

	}

	/**
	 * @param function
	 *            要执行功能的序号
	 * 
	 */
	public void gotoFunction(int function) {

		// Values other than 1 to 4, 11 and 12 do nothing, so no request is made.
		switch (function) {
		case 1:
			// 附近的人
			go1();
			break;
		case 2:
			// 所有的好友
			go2();
			break;
		case 3:
			// 身边有工作的人
			go3();
			break;
		case 4:
			// 查找工人或雇主
			go4();
			break;

		case 11:
			// 按好友备注搜索
			go11();
			break;
			
		case 12:
			// 按用户昵称搜索
			go12();
			break;


		}

	}

	/**
	 * 附近的人
	 */
	public void go1() {

		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectNearbyPersons.ajax";
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo
				.getMyopenid()));
		// Fixed value sent as "jl"; the other modes do not send this field.
		params.add(new BasicNameValuePair("jl", "300000"));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData1(url, params);

	}

	/**
	 * 所有的好友
	 */
	public void go2() {
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectFriends.ajax";
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo
				.getMyopenid()));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData1(url, params);
		Log.e(TAG, "调用朋友:" + QuanZi_VarInfo.getMyopenid());

	}


	/**
	 * 身边有工作的人
	 */
	public void go3() {
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectContactPersons.ajax";
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo
				.getMyopenid()));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData1(url, params);

	}




	/**
	 * 按条件查找工人或雇主
	 */
	public void go4() {
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectWorkerOrEmployer.ajax";
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String hy = "", gz = "";
		String xzqhsm =bundle.getString("city_code");
		String hygz_code= bundle.getString("hygz_code");
		// Expects at least two comma-separated parts: "a,b" gives hy "a" and gz "b"; an empty code
		// leaves both as "".
		if(hygz_code.length() > 0){
			hy=hygz_code.split(",")[0];
			gz=hygz_code.split(",")[1];
		}
		Log.e(TAG,
				"pageid4:myopenid:" + QuanZi_VarInfo.getMyopenid() + " ryfl:"
						+ bundle.getString("ryfl"));
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("ryfl", bundle.getString("ryfl")));
		params.add(new BasicNameValuePair("hybh", hy));
		params.add(new BasicNameValuePair("gzbh", gz));
		params.add(new BasicNameValuePair("xzqhsm", bundle.getString("city_code")));
		params.add(new BasicNameValuePair("jl", bundle.getString("jl_code")));
		params.add(new BasicNameValuePair("agemin", bundle.getString("agemin")));
		params.add(new BasicNameValuePair("agemax", bundle.getString("agemax")));
		params.add(new BasicNameValuePair("xb", bundle.getString("sex_code")));
		params.add(new BasicNameValuePair("dwmc", bundle.getString("danwei_code")));
		params.add(new BasicNameValuePair("gcmc", bundle.getString("gongcheng_code")));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData4(url, bundle.getString("ryfl"), params);

	}


	/**
	 * 按好友备注搜索朋友圈好友
	 */
	public void go11() {
		// A fresh search starts a new list so old rows are not mixed in; later pages keep
		// appending.
		if (pageindex == 1)
			friendslist=new ArrayList<HashMap<String, String>>();
		String sshybz=et1.getText().toString().trim();
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectFriendByHybz.ajax";
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo
				.getMyopenid()));
		params.add(new BasicNameValuePair("hybz", sshybz));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData1(url, params);
		// Rebinds the adapter because the list instance may have been replaced above.
		init();

	}




	/**
	 * 按用户昵称搜索相应的用户
	 */
	public void go12() {
		// Same first-page reset as go11, for the nickname search.
		if (pageindex == 1)
			friendslist=new ArrayList<HashMap<String, String>>();
		String sshybz=et1.getText().toString().trim();
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/circle/friend/selectUserMessageByYhnc.ajax"; 
		// 要传递的参数存放list
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo
				.getMyopenid()));
		params.add(new BasicNameValuePair("yhnc", sshybz));
		params.add(new BasicNameValuePair("pageIndex",String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("pageSize",String.valueOf(pagesize)));
		// 获取数据
		getData1(url, params);
		// Rebinds after the possible list swap, as in go11.
		init();

	}





	/**
	 * @param url
	 * /feiwork/circle/friend/selectNearbyPersons.ajax 附近的人 "openid",QuanZi_VarInfo.getMyopenid(),"jl","300000","pageIndex",pageindex,"pageSize",pagesize
	 * /feiwork/circle/friend/selectFriends.ajax 所有的好友 "openid",QuanZi_VarInfo.getMyopenid(),"pageIndex",pageindex,"pageSize",pagesize
	 * /feiwork/circle/friend/selectContactPersons.ajax 找人脉 "openid",QuanZi_VarInfo.getMyopenid(),"pageIndex",pageindex,"pageSize",pagesize
	 * /feiwork/circle/friend/selectFriendByHybz.ajax  按好友备注搜索 "openid",QuanZi_VarInfo.getMyopenid(),"hybz",备注,"pageIndex",pageindex,"pageSize",pagesize
	 * /feiwork/circle/friend/selectUserMessageByYhnc.ajax  按用户昵称搜索 "openid",QuanZi_VarInfo.getMyopenid(),"yhnc",昵称,"pageIndex",pageindex,"pageSize",pagesize
	 */
	public void getData1(String url, List<BasicNameValuePair> params) {

		QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();
		HashMap<String, String> map;

		// Blocking call; the whole page is fetched before the loop runs.
		JSONArray jarr = request.getResult(url, params);
		try {
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jsresult = jarr.getJSONObject(i);
				map = new HashMap<String, String>();

				// The person's id comes from "hyopenid" here, unlike getData4, which reads
				// "openid".
				map.put("openid", jsresult.getString("hyopenid"));
				map.put("jl", jsresult.getString("jl"));
				map.put("ryfl", jsresult.getString("ryfl"));
				map.put("tx", jsresult.getString("tx"));
				map.put("xxdz", jsresult.getString("xxdz"));
				map.put("yhnc", jsresult.getString("yhnc"));
				map.put("id", jsresult.getString("id"));
				map.put("xb", jsresult.getString("xb"));
				map.put("xydj", jsresult.getString("xydj"));
				map.put("vipdj", jsresult.getString("vipdj"));
				map.put("jfz", jsresult.getString("jfz"));
				map.put("xyz", jsresult.getString("xyz"));
				map.put("zhdj", jsresult.getString("zhdj"));
				map.put("jyz", jsresult.getString("jyz"));

				// The phone number arrives as "sjhm" and is stored under "dh", the key getData4
				// also fills.
				map.put("dh", jsresult.getString("sjhm"));
				// 工种名称为空时置为""
				map.put("gzmc",
						jsresult.getString("gzmc") == null ? "" : jsresult
								.getString("gzmc"));

				friendslist.add(map);
				// Builds an escaped value list in the order id, openid, yhnc, xb, "0", dh, sj, tx,
				// xxdz; the order must match what updateFriend expects.
				temp = DatabaseUtils.sqlEscapeString(map.get("id")) + ","
						+ DatabaseUtils.sqlEscapeString(map.get("openid")) + ","
						+ DatabaseUtils.sqlEscapeString(map.get("yhnc")) + ","
						+ DatabaseUtils.sqlEscapeString(map.get("xb")) + ","
						+ DatabaseUtils.sqlEscapeString("0") + ","
						+ DatabaseUtils.sqlEscapeString(map.get("dh")) + ","
						+ DatabaseUtils.sqlEscapeString(sj) + ","
						+ DatabaseUtils.sqlEscapeString(map.get("tx")) + ","
						+ DatabaseUtils.sqlEscapeString(map.get("xxdz"));

				// Runs once per person, so rows already added stay in both the list and the
				// database if a later item fails.
				database.updateFriend(map.get("openid"), temp);

			}
		} catch (Exception e) {
			// Any exception, including a missing key or a null array, ends the loop here; the page
			// is then partial or empty.
			Log.e(TAG, e.toString());
		}

	}

	private void loadMoreData() {
		// 请求更多之前，判断当前的数据数量是否已经达到每页数量的倍数，如果不是，将会认为数据已经全部加载。
		count = adapter.getCount();
		// A short last page means no more data. With pagesize 20 and pageindex 2, 40 rows request
		// page 3, while 35 rows stop paging.
		if (count < pageindex * pagesize) {
			Log.e("qzfrientActivity", "加载数据总共有:" + count + " pageindex:"
					+ pageindex);
			Toast.makeText(this, "木有更多数据！", 3000).show();
			// 移除底端的footerview
			lv.removeFooterView(moreView);
		} else {
			pageindex++;
			// Paging repeats the active search if there is one; otherwise it repeats the listing
			// mode.
			gotoFunction(searchid != 0 ? searchid : pageid);
		}
		// 初始化getData后更新数据
		count = friendslist.size();
	}

	/* 创建一个Handler来处理事件的主要是更新UI界面 */
	private Handler mHandler = new Handler() {
		// Created on the activity's thread, so loading and the UI updates below run there.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				loadMoreData();
				// The list may have grown in place, so the bound adapter is told to redraw.
				adapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				Log.i(TAG, "加载更多数据");
				break;

			}
		}
	};

	/* 以下是搜索方法 */
	public void sousuo(View v) {
		String ss = et1.getText().toString().trim();
		// Every search starts from page one and clears any previous search mode.
		pageindex = 1;
		searchid = 0;
		// Modes 1, 3 and 4 fall back to their own listing on an empty keyword and otherwise use
		// the nickname search; mode 2 always uses the remark search, even with an empty keyword.
		if (pageid == 1 || pageid == 3 || pageid == 4) {
			if (ss == null || ss.equals("")) {
				friendslist = new ArrayList<HashMap<String, String>>();//每次重新搜索时候，先初始化list，防止重复出现
				gotoFunction(pageid);// 如果搜索关键字为空，则去正常的列表
				// gotoFunction does not rebind, so init attaches the new list instance.
				init();
			} else {
				searchid = 12;
				go12();// 否则去远程搜索
			}
		} else if (pageid == 2) {
				searchid = 11;
				go11();
		}
	}

	


	/**
	 * 查找工人或雇主，按人员分类ryfl读取对应字段
	 */
	public void getData4(String url, String ryfl, List<BasicNameValuePair> params) {
		
		QuanZi_HttpMobileRequest request=new QuanZi_HttpMobileRequest();

	
			JSONArray jarr = request.getResult(url, params);
			// Reads the length before the try block, so a failed request fails here rather than in
			// the catch below.
			Log.e(TAG, "getdata4-length:" + jarr.length());
			try {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jsresult = jarr.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("openid",
							jsresult.getString("openid") == null ? "" : jsresult
									.getString("openid"));
					map.put("jl", jsresult.getString("jl") == null ? "" : jsresult
							.getString("jl"));
					map.put("ryfl",
							jsresult.getString("ryfl") == null ? "" : jsresult
									.getString("ryfl"));
					map.put("tx", jsresult.getString("tx") == null ? "" : jsresult
							.getString("tx"));
					map.put("xxdz",
							jsresult.getString("xxdz") == null ? "" : jsresult
									.getString("xxdz"));
					map.put("yhnc",
							jsresult.getString("yhnc") == null ? "" : jsresult
									.getString("yhnc"));
					map.put("id", jsresult.getString("id") == null ? "" : jsresult
							.getString("id"));
					map.put("xb", jsresult.getString("xb") == null ? "" : jsresult
							.getString("xb"));
					map.put("xydj",
							jsresult.getString("xydj") == null ? "" : jsresult
									.getString("xydj"));
					map.put("vipdj",
							jsresult.getString("vipdj") == null ? "" : jsresult
									.getString("vipdj"));
					map.put("dh",
							jsresult.getString("sjhm") == null ? "" : jsresult
									.getString("sjhm"));
					// "1" selects the "gr"-prefixed score fields and "gzmc"; any other value uses
					// "zhdj", the "gz"-prefixed fields and an empty gzmc.
					if (ryfl.equals("1")) {

						map.put("zhdj",
								jsresult.getString("grzhdj") == null ? "" : jsresult
										.getString("grzhdj"));
						map.put("jyz", jsresult.getString("grjyz") == null ? ""
								: jsresult.getString("grjyz"));
						map.put("jfz", jsresult.getString("grjfz") == null ? ""
								: jsresult.getString("grjfz"));
						map.put("xyz", jsresult.getString("grxyz") == null ? ""
								: jsresult.getString("grxyz"));
						map.put("gzmc",
								jsresult.getString("gzmc") == null ? "" : jsresult
										.getString("gzmc"));
					} else {

						map.put("zhdj",
								jsresult.getString("zhdj") == null ? "" : jsresult
										.getString("zhdj"));
						map.put("jyz", jsresult.getString("gzjyz") == null ? ""
								: jsresult.getString("gzjyz"));
						map.put("jfz", jsresult.getString("gzjfz") == null ? ""
								: jsresult.getString("gzjfz"));
						map.put("xyz", jsresult.getString("gzxyz") == null ? ""
								: jsresult.getString("gzxyz"));
						map.put("gzmc", "");
					}

					// Rows from this search are only added to the list and not written to the
					// database, unlike in getData1.
					friendslist.add(map);
				}
			} catch (Exception e) {
				Log.e(TAG, "getData4--" + e.toString());
			}

	

	}


}
