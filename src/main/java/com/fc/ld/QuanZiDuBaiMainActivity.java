/*
 * Lists the logged-in user's monologue entries from the local database in a paged ListView, with
 * an avatar fetched from the server. Each onStart fetches the avatar URL on the UI thread and
 * hands the download to a worker thread, then init rebuilds the list from page one. Scrolling onto
 * the footer while idle posts a delayed message, and the handler reads the next database page and
 * refreshes the adapter. Tapping a row opens its detail screen by rownumber, a long press asks to
 * delete it and reruns onStart, and returning from the add screen (request 1) reruns init.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.fc.ld.adapter.QuanZiListDuBaiAdapter;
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

/*
 * 根据登录用户显示关于他自己的独白数据。
 */
public class QuanZiDuBaiMainActivity extends QuanZiExBase_MainActivity {
	String TAG = "DuBaiMain";
	ImageView iv_tx;
	QuanZiListDuBaiAdapter adapter;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList listtemp;
	private ListView listview; // 显示数据用的
	QuanZi_Fei_BitmapSize bitsize; // 图型操作，裁减用的
	private QuanZi_DownLoadFile down; // 下载图片用的
	QuanZi_FeiPicInfo obj; // 保存数据用
	QuanZi_Fei_DataBase database; // 本地数据库
	private int pageindex;// 当前页数，初始为1，加载更多时+1
	private int pagesize = 10;// 默认每页显示10条。
	private int lastItem; // listview可见的最后一项位置，用于判断是否滚动到最后
	private int count;// listview保存数据数
	/**
	 * 0 until the footer has been added, then 1 for the life of this activity instance.
	 */
	private int pagefoot = 0;// 是否已经创建了footview
	private View moreView; // 正在加载使用的显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_du_bai__main);
		super.setTitle("我的独白");
		// init_tx makes its request on the UI thread; the permissive policy keeps StrictMode from
		// rejecting that on newer API levels.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		pageindex = 1;
		arraylist = new ArrayList<HashMap<String, String>>();
		listtemp = new ArrayList<QuanZi_FeiPicInfo>();
		database = new QuanZi_Fei_DataBase(this, null, 1); // 开始一个本地数据库
	}

	/* 初始化动作栏中的头像 */
	public void init_tx() {
		iv_tx = (ImageView) findViewById(R.id.imageView211);
		String myopenid = QuanZi_VarInfo.getMyopenid();
		// 查询用户头像
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/system/core/selectUserAttribute.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", myopenid));
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();
		String txurl;// 网址
		try {
			// Only the first JSON object's "tx" field is used; an empty array or missing key
			// throws and is just logged, leaving the default image.
			JSONArray jsonarray = request.getResult(url, params);
			JSONObject jsonob = jsonarray.getJSONObject(0);
			txurl = jsonob.getString("tx");
			Log.e(TAG, "txurllengh:" + txurl.length());
			// An empty "tx" means no avatar, so no download thread is started.
			if (txurl.length() > 0) {
				down = new QuanZi_DownLoadFile(iv_tx, txurl);
				// The image is fetched on a separate thread via the downloader's connectNet
				// runnable so the UI is not held up.
				Thread td = new Thread(down.connectNet);
				td.start();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.init_tx();
		this.init();
	}

	// 初始化一系列动作和设置
	@SuppressLint("NewApi")
	public void init() {
		// Resetting to page one with a fresh list means every rerun (onStart, after a delete,
		// after an add) starts over instead of appending duplicates.
		pageindex = 1;
		arraylist = new ArrayList<HashMap<String, String>>();
		// getData fills arraylist before the adapter is built, so the adapter starts with page
		// one.
		getData(); // 加载数据
		adapter = new QuanZiListDuBaiAdapter(QuanZiDuBaiMainActivity.this,
				arraylist);
		listview = (ListView) findViewById(R.id.list1);
		// count holds the number of loaded rows; the scroll listener compares it with lastItem to
		// spot the footer.
		count = arraylist.size();
		// init runs on every onStart, so this flag keeps the footer from being added twice; it is
		// also added before setAdapter, which older Android versions require.
		if (pagefoot == 0) {
			moreView = getLayoutInflater().inflate(R.layout.quanzi_load, null);
			listview.addFooterView(moreView);// 在listview里添加一个footview
			pagefoot = 1;
		}
		// 给ListView设置数据适配器
		listview.setAdapter(adapter);
		// 监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the data size belong to the footer, which has no entry to
				// open.
				if (position >= arraylist.size()) {
					return;
				}
				Intent it = new Intent(QuanZiDuBaiMainActivity.this,
						QuanZiZpShow_MainActivity.class);
				Bundle bs = new Bundle();
				bs.putString("pic_rownumber",
						arraylist.get(position).get("rownumber"));
				bs.putString("title", "我的独白（详情）");
				it.putExtras(bs);
				startActivity(it);
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows the entry's rownumber, then opens the delete confirmation; returning true
				// consumes the press so the tap handler does not also fire.
				Toast.makeText(
						QuanZiDuBaiMainActivity.this.getApplicationContext(),
						arraylist.get(position).get("rownumber"), Toast.LENGTH_SHORT).show();
				delDubai(arraylist.get(position).get("rownumber"));
				return true;
			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e(TAG, "firstVisibleItem=" + firstVisibleItem
						+ "\nvisibleItemCount=" + visibleItemCount
						+ "\ntotalItemCount" + totalItemCount);
				// Index of the last visible row, footer included: with 10 entries, first 0 and 11
				// visible gives 10, which equals count exactly when the footer is on screen.
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e(TAG, "scrollState=" + scrollState + "lastItem:"
						+ lastItem + " count:" + count);
				// Waiting for SCROLL_STATE_IDLE stops a fling from posting a load on every scroll
				// callback.
				if (lastItem == count && scrollState == SCROLL_STATE_IDLE) {
					moreView.setVisibility(View.VISIBLE);// 显示"正在加载"
					// Message 0 reaches mHandler after 2000 ms, so the loading footer stays
					// visible for that time.
					mHandler.sendEmptyMessageDelayed(0, 2000); // 延时以保證出現加載效果
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 matches gotoadd; the result code is not checked, so any return from the
		// add screen reloads the list.
		if (requestCode == 1) {
			init();
		}

	}

	/*
	 * 进入添加页面
	 */
	public void gotoadd(View v) {
		Intent it = new Intent(QuanZiDuBaiMainActivity.this,
				QuanZiZpAddActivity.class);
		startActivityForResult(it, 1);
	}

	/* 从数据库中按当前页数取出图片信息，并保存到数组arraylist中 */
	public void getData() {
		bitsize = new QuanZi_Fei_BitmapSize();
		HashMap<String, String> map = new HashMap<String, String>();
		// Reads page pageindex of pagesize rows, e.g. page 2 with size 10 covers entries 11–20.
		listtemp = database.queryPicinfoPage(pageindex, pagesize);
		for (int i = 0; i < listtemp.size(); i++) {
			obj = (QuanZi_FeiPicInfo) listtemp.get(i);
			map = new HashMap<String, String>();
			map.put("img1_path", obj.getPath());// 图片路径
			// Keeps only the first 10 characters of intime; a shorter value would throw
			// StringIndexOutOfBoundsException.
			map.put("info1", obj.getIntime().substring(0, 10));// 第一个文本时间
			map.put("info2", obj.getTextview()); // 显示文本
			map.put("rownumber", obj.getRownumber());
			arraylist.add(map);

		}
	}

	// 进入NaviPersonActivity修改 我的详细资料页面
	public void xiugai(View v) {
		Intent it = new Intent(QuanZiDuBaiMainActivity.this,
				NaviPersonActivity.class);
		startActivity(it);
	}

	/*
	 * 此函数为handler句柄，获得消息时，进行数据更新
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 如果有消息的话，就进行消息更新
				loadMoreData();
				adapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);// 隐藏footer,
				Log.i(TAG, "加载更多数据");
			}
		}

	};

	/**
	 * Only the "删除" button deletes; "取消" dismisses without action.
	 */
	public void delDubai(final String rownum) {
		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setTitle("确定删除此条独白么?");
		builder.setButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				truedel(rownum);
			}
		});
		builder.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	// 确定删除此条独白
	public void truedel(String rownum) {
		database.delRowsData(rownum);
		Log.e(TAG, "rownum:" + rownum);
		// Calling onStart again reloads the avatar and rebuilds the list from page one so the
		// deleted row disappears.
		onStart();

	}

	/*
	 * 加载新的图文独白分页
	 */
	private void loadMoreData() {

		// Trace, assuming the adapter reports 10 rows with pageindex 1: 10 is not below 10, so
		// page 2 is read; if it adds 3 rows, arraylist has 13, the footer stays and count becomes
		// 13; on the next load 13 < 20, so the footer is removed.
		count = adapter.getCount();
		if (count < pageindex * pagesize) { // 如果取到的数比请求的少，说明已经是最后一页数据了。就直接隐藏footview了
			Log.e("qzfrientActivity", "加载数据总共有:" + count + " pageindex:"
					+ pageindex);
			Toast.makeText(this, "木有更多数据！", 3000).show();
			listview.removeFooterView(moreView);// 移除footer
		} else { // 否则就用全局变量pageindex, 和预设变量pagesize获取新的分页数据
			pageindex++;
			getData();
		}
		// Catches a full final page: if page 2 adds nothing, arraylist stays at 10, so this check
		// removes the footer.
		if (count >= arraylist.size()) {
			Toast.makeText(this, "没有更多数据！", 3000).show();
			listview.removeFooterView(moreView);
		}
		// Keeps count in step with the list for the scroll listener's footer test.
		count = arraylist.size();

	}

}
