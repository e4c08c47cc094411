/*
 * Shows the employer which workers have responded to one order, named by the "zbbh" intent extra,
 * and lets the employer confirm the order or cancel it. processLogic asks the server for each
 * responder's state and shows the rows through a WaitOrderAdapter. The list and adapter are
 * static, so the nested MyBroadcastReceiver can rewrite a row's "qdzt" value and refresh the list
 * without holding a reference to the activity. Confirm is allowed only when some row has "qdzt"
 * equal to "1"; it then sends the order operation and opens the payment screen once the server
 * replies.
 */
package com.fc.ld;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.WaitOrderAdapter;
import com.fc.ld.config.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployerOrderWaitActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, View.OnClickListener {
	private ListView wait_order;
	private Button sure, cancel;
	public static final String action = "com.fc.ld.EmplyerOrderWait";
	/**
	 * Static so MyBroadcastReceiver can reach it; every instance of the activity shares this one
	 * list.
	 */
	private static List<Map<String, Object>> dateList = new ArrayList<Map<String, Object>>();
	private static WaitOrderAdapter adapter = null;
	/**
	 * Set true when the layout loads and false in onDestroy, so other code can check whether this
	 * screen exists before broadcasting to it.
	 */
	public static boolean isCreate = false;
	/**
	 * Sent as the "flag" field of the order operation: 1 on cancel, and 0 on confirm unless a
	 * cancel click has already set it to 1.
	 */
	private int flag;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_waitorder);
		this.isCreate = true;
		setTitle("等待抢单");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		wait_order = (ListView) findViewById(R.id.wait_order);
		sure = (Button) findViewById(R.id.waitordersure);
		cancel = (Button) findViewById(R.id.cancel);
	}

	@Override
	public void processLogic() {
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("zbbh", getIntent().getStringExtra("zbbh"));
		callBackServer(new ServerDateBack() {

			@Override
			public void dateBack(List<Map<String, Object>> data) {
				// Each reply replaces the list with a fresh one; a null reply leaves it empty.
				dateList = new ArrayList<Map<String, Object>>();
				if (data != null) {
					dateList.addAll(data);
				}
			}
		}, requestMap, UrlConstant.URL_QUERY_ORDERSTATE);
		adapter = new WaitOrderAdapter(this, EmployerOrderWaitActivity.dateList);
		wait_order.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		wait_order.setOnScrollListener(this);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCreate = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Redraws the list on every scroll event.
		wait_order.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waitordersure:
			if (flag != 1) {
				flag = 0;
			}
			boolean isRush = false;
			// isRush becomes true if any row has "qdzt" equal to "1". Rows with states "0" and "1"
			// give true, and all "0" gives false. Every row must hold a "qdzt" value, because
			// toString is called on it.
			for (Map<String, Object> map : dateList) {
				if (map.get("qdzt").toString().equals("1")) {
					isRush = true;
				}
			}
			if (isRush) {
				Map<String, Object> requestMap = new HashMap<String, Object>();
				requestMap.put("zbbh", getIntent().getStringExtra("zbbh"));
				requestMap.put("flag", flag);
				callBackServer(new ServerDateBack() {

					@Override
					public void dateBack(List<Map<String, Object>> data) {
						// Only after the server answers the confirm request does the screen move
						// on to payment and close itself.
						Intent intent = new Intent(
								EmployerOrderWaitActivity.this,
								MenuPayActivity.class);
						startActivity(intent);
						finish();
					}
				}, requestMap, UrlConstant.URL_GZ_ORDEROPRATION);
			} else {
				// Shown when no row is in state "1"; in that case no request is sent.
				Toast.makeText(this, "至少有一人抢单", android.widget.Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.cancel:
			flag = 1;
			Map<String, Object> cancelMap = new HashMap<String, Object>();
			cancelMap.put("zbbh", getIntent().getStringExtra("zbbh"));
			cancelMap.put("flag", flag);
			callBackServer(new ServerDateBack() {

				@Override
				public void dateBack(List<Map<String, Object>> data) {

				}
			}, cancelMap, UrlConstant.URL_GZ_ORDEROPRATION);
			// Navigation starts here, right after the request is issued, because the cancel
			// callback does nothing.
			Intent intent = new Intent(this, MainNaviMenuActivity.class);
			startActivity(intent);
			finish();
			break;
		}

	}

	/**
	 * For each row, compares every value with the broadcast's "openid" extra and, on a match,
	 * stores the "result" extra as that row's "qdzt". A row {openid "a", qdzt "0"} with a
	 * broadcast of openid "a" and result "1" becomes qdzt "1". The receiver does nothing until the
	 * adapter exists, and every value in a row must be non-null, since equals is called on it.
	 */
	public static class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println(intent);
			if (dateList != null && adapter != null) {
				for (Map<String, Object> map : dateList) {
					for (String key : map.keySet()) {
						if (map.get(key).equals(intent.getStringExtra("openid"))) {
							map.put("qdzt", intent.getStringExtra("result"));
						}
					}
				}
				adapter.notifyDataSetChanged();
				System.out.println("EmployerOrderWait================="
						+ dateList.toString());
			}
		}
	}
}
