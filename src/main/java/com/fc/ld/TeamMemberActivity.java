/*
 * Shows the current team's members in a paged, pull-to-refresh XListView, fetched ten per page
 * from URL_SELECT_TEAM_TDCY with the application's teamId. processLogic loads page one, builds the
 * MemberAdapter and records the current user's cyzw, which onClick uses to decide whether adding a
 * member is allowed. onLoadMore calls getData to fetch the next page and append it to listMember,
 * while onRefresh only redraws the current list. Tapping a row opens TeamMemberDatail with that
 * row's fields, and typing in the search box queries URL_QUERY_MEMBERLIST for suggestions.
 * Returning to the page after onPause reloads it from page one.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.MemberAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.TeamMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队成员信息
 *
 */
public class TeamMemberActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher,XListView.IXListViewListener {

	private AutoCompleteTextView editText = null;
	private Button btnClear, btnAddMember;
	private ListView managerListView = null;
	private Map<String, Object> requestMap;
	private TeamMember teamMember = new TeamMember();
	private MemberAdapter TeamAdapter = null;
	private List<Map<String, Object>> listMember;
	private XListView list_MyTeam_search;
	private Handler mHandler;
	private LDApplication application;
	/**
	 * Row count of the last fetched page; a count below 10 means there is no further page.
	 */
	private int size = 0;
	/**
	 * Page number, starting at 1, sent as "pageIndex"; getData advances it and onStart resets it.
	 */
	private int pageIndex = 1;
	private boolean isnew;
	/**
	 * Current user's member role code, taken from the list and empty until found; onClick allows
	 * adding members only when it is "4".
	 */
	private String cyzw="";

	@Override
	public void loadLayoutView() {
		application = (LDApplication) getApplication();
		setContentView(R.layout.activity_team_member);
		setTitle("成员列表");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("添加");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		btnAddMember.performClick();
	}
	
	@Override
	protected void onHeadLeftButton(View v) {
		// Result code 3 is set only by the header back button; the back key path in onKeyDown
		// finishes without it.
		setResult(3);
		finish();
	}

	@Override
	public void findViewById() {

		list_MyTeam_search = (XListView) findViewById(R.id.list_team_manager);
		list_MyTeam_search.setPullLoadEnable(true);
		editText = (AutoCompleteTextView) findViewById(R.id.et_search);
		btnAddMember = (Button) findViewById(R.id.btn_addmember);
		btnClear = (Button) findViewById(R.id.btn_clear_search_text);
		// list_MyTeam_search and managerListView refer to the same view: one is typed as XListView
		// for paging, the other as ListView for row clicks.
		managerListView = (ListView) findViewById(R.id.list_team_manager);
	}

	@Override
	public void processLogic() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("team_id", ((LDApplication)getApplication()).teamId);
		// pageSize is sent as the string "10", while the size checks compare against the int 10;
		// both must change together to alter the page size.
		maps.put("pageSize", "10");
		maps.put("pageIndex", pageIndex);
		super.callBackServer(new ServerDateBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void dateBack(List<Map<String, Object>> listMap) {
				if (listMap != null) {
					size = listMap.size();
					listMember = listMap;
					TeamAdapter = new MemberAdapter(TeamMemberActivity.this,
							listMember);
					// A page with fewer than 10 rows is the last one; for example, 7 rows turn off
					// pull-to-load.
					if (size < 10) {
						list_MyTeam_search.setPullLoadEnable(false);
					}
				}
			}
		}, maps, UrlConstant.URL_SELECT_TEAM_TDCY);
		// Uses TeamAdapter and listMember, which only the callback above assigns, so these lines
		// rely on that callback having run by the time callBackServer returns.
		list_MyTeam_search.setAdapter(TeamAdapter);
		list_MyTeam_search.setXListViewListener(this);
		// Finds the row whose "openid" equals the current user's; if several rows match, the last
		// one's cyzw is kept.
		for(int i = 0;i<listMember.size();i++){
			if(listMember.get(i).get("openid").equals(application.openID)){
				cyzw = listMember.get(i).get("cyzw").toString();
			}
		}
		mHandler = new Handler();
	}

	@Override
	public void setListener() {
		managerListView.setOnItemClickListener(this);
		editText.addTextChangedListener(this);
		btnClear.setOnClickListener(this);
		btnAddMember.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TeamMemberDatail.class);
		// Prefixing "" turns each field into a string, so a missing key is passed as the text
		// "null".
		intent.putExtra(teamMember.memberId,
				"" + ((Map<String, Object>) parent.getItemAtPosition(position))
						.get(teamMember.memberId));
		intent.putExtra(teamMember.cyzw,
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get(teamMember.cyzw));
		intent.putExtra("openid",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("openid"));
		intent.putExtra(teamMember.qx,
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get(teamMember.qx));
		intent.putExtra(teamMember.yhtdnc,
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get(teamMember.yhtdnc));
		intent.putExtra("sex",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("sex"));
		intent.putExtra("age",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("age"));
		intent.putExtra("xxdz",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("xxdz"));
		intent.putExtra("ltid",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("ltid"));
		intent.putExtra("yhnc",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("yhnc"));
		intent.putExtra("phoneuser_id",
				""
						+ ((Map<String, Object>) parent.getItemAtPosition(position))
								.get("phoneuser_id"));
		// Only the part of "tx" before the first dot is passed; for example, "head.jpg" becomes
		// "head".
		intent.putExtra("tx", ((Map<String, Object>) parent
				.getItemAtPosition(position))
				.get("tx").toString().split("\\.")[0]);

		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_search_text:
			editText.setText("");
			break;
		case R.id.btn_addmember:
			if (cyzw.equals("4")) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), QuanZi_Activity.class);
				intent.putExtra("function", "1");
				// The group id comes from the first member row's "phoneuser_id", so listMember
				// must be non-empty here.
				intent.putExtra("groupid",
						listMember.get(0).get("phoneuser_id").toString());
				startActivity(intent);
			} else {
				Toast.makeText(this, "只有团长才有权限", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every text change and sends a new, empty request map each time.
			requestMap = new HashMap<String, Object>();
			btnClear.setVisibility(View.VISIBLE);
			super.callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> listMap) {
					 // ArrayAdapter shows each suggestion map as its toString text.
					 editText.setAdapter(new ArrayAdapter<Map<String,Object>>(TeamMemberActivity.this,android.R.layout.simple_list_item_1, listMap));
				}
			}, requestMap, UrlConstant.URL_QUERY_MEMBERLIST);

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Returns listMember at once; the callback appends next-page rows with addAll to the same list
	 * that was handed to MemberAdapter.
	 */
	private List<Map<String, Object>> getData() {

		if (size < 10) {
			Toast.makeText(TeamMemberActivity.this, "没有更多数据", Toast.LENGTH_LONG)
					.show();
			list_MyTeam_search.setPullLoadEnable(false);
		} else {
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("team_id", ((LDApplication) getApplication()).teamId);
			maps.put("pageSize", "10");
			// pageIndex is advanced before the request is sent, for example from 1 to 2 for the
			// second page.
			pageIndex = pageIndex + 1;
			maps.put("pageIndex", pageIndex);

			super.callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> listTeam) {
					if (listTeam != null) {
						size = listTeam.size();
						listMember.addAll(listTeam);
						if (size < 10) {
							list_MyTeam_search.setPullLoadEnable(false);
						}
					}
				}
			}, maps, UrlConstant.URL_SELECT_TEAM_TDCY);
		}
		return listMember;
	}

	private void onLoad() {
		list_MyTeam_search.stopRefresh();
		list_MyTeam_search.stopLoadMore();
		list_MyTeam_search.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After a 2-second delay only the adapter is notified; no new request is made, so a
		// refresh shows the rows already loaded.
		mHandler.postDelayed(new Runnable() {

			public void run() {
				TeamAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After the same 2-second delay, getData may request more rows, then the adapter is
		// notified and the list's refresh and load states are reset.
		mHandler.postDelayed(new Runnable() {

			public void run() {
				getData();
				TeamAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		// Returns false for every key, so no key is reported as handled here; only a first,
		// non-repeated back press finishes the activity.
		return false;
	}
	
	/**
	* 当离开这个页面时,把isnew这个变量置为true,
	* 这样当回到这个页面时就知道是从其他页面返回的了
	*/
	@Override
	protected void onPause() {
		super.onPause();
		isnew = true;
	}
	
	/**
	* 当回到这个页面时,判断一下isnew这个变量,
	* 如果为true就重新加载一下网络数据
	*/
	@Override
	protected void onStart() {
		super.onStart();
		// isnew is never set back to false, so every onStart after the first pause reloads the
		// list.
		if(isnew){
			// Resetting pageIndex makes the reload start again from page one; processLogic also
			// builds a new adapter and Handler.
			pageIndex = 1;
			processLogic();
		}
	}

}
