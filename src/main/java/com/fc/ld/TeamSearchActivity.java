/*
 * Shows a paged, sortable list of teams (or alliances, depending on role) that match a search.
 * processLogic fetches page 1 for the name typed in, builds the adapter over dataList and signals
 * handlers to attach it to the XListView. The search button, the filter screen's result and
 * load-more then refill or extend that same dataList in place and notify the adapter. The three
 * sort tabs reorder dataList, each flipping its own flag so repeated taps alternate direction.
 * size keeps the row count of the latest reply and pageIndex the last requested page; any reply
 * under 10 rows turns pull-to-load off.
 */
package com.fc.ld;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.TeamSearchAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implemented listener interfaces route list refresh and load-more, row taps and button clicks
 * back into this activity; the TextWatcher callbacks have empty bodies.
 */
public class TeamSearchActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		View.OnClickListener, TextWatcher {
	
	private Button but_create_search_team;// 创建团队按钮
	private EditText et_search;// 查询框
	private TextView text_search;// 搜索
	private ImageView img_search_team_qb;// 全部
	private ImageView img_search_team_xy;// 信誉
	private ImageView img_search_team_dj;// 等级
	private ImageView img_search_team_sx;// 筛选
	private TextView text_search_team_qb;
	private TextView text_search_team_xy;
	private TextView text_search_team_dj;
	private TextView text_search_team_sx;
	private XListView list_MyTeam_search;// 团队列表
	private TeamSearchAdapter myTeamAdapter = null;// XListView适配器
	private Team team = new Team();
	private LDApplication application;// 全局变量对象
	/**
	 * Each sort flag is false when the next tap on its tab sorts ascending and true when it sorts
	 * descending.
	 */
	private boolean is_text_search_team_qb = false;// 全部排序方式的标志
	private boolean is_text_search_team_xy = false;// 信誉排序方式的标志
	private boolean is_text_search_team_dj = false;// 等级排序方式的标志
	private boolean is_text_search_team_xs = false;
	/**
	 * Rows currently shown. After the first load it is the reply list the adapter wraps, so later
	 * paths change it only with clear and addAll; assigning a new list here would leave the
	 * adapter showing the old one.
	 */
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> dataList1 = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> xylist = new ArrayList<Map<String, Object>>();
	/**
	 * Request for the first page; the first-load callback also merges every reply row into it with
	 * putAll.
	 */
	private Map<String, Object> requestMap;
	/**
	 * Starts at 1, is reset to 1 by a new search or filter, and is raised before each load-more
	 * request.
	 */
	private int pageIndex = 1;
	/**
	 * Row count of the most recent non-null reply; 10 or more means another page may exist.
	 */
	private int size;
	List<Map<String, Object>> getDataList;
	/**
	 * Request map reused by getData for every later page, with each key overwritten on each call.
	 */
	Map<String, Object> maps = new HashMap<String, Object>();
	/**
	 * Filter values from the condition screen; the empty string means no filter on that field.
	 */
	private String resulthygz = "";
	private String resultaddress = "";
	private String resultcjrnc = "";
	private String resulttdmc = "";
	private String resultzsjhm = "";
	private String sfCode = "";
	private String csCode = "";
	private String xzqhCode = "";
	private String hyCode = "";
	private String gzCode = "";

	/**
	 * Delays the refresh and load-more work by 2000 ms on the main thread.
	 */
	private Handler mHandler = new Handler();

	// 数据加载完成后为列表设置适配器和监听
	Handler handlers = new Handler() {
		// The Handler is created as a field of the activity, so this runs on the main thread and
		// lets the worker thread in processLogic trigger view setup.
		public void handleMessage(Message msg) {
			list_MyTeam_search.setAdapter(myTeamAdapter);
			list_MyTeam_search.setXListViewListener(TeamSearchActivity.this);
		};
	};

	/**
	 * Caches the application object, which later methods read for openID and role. Only roles "1"
	 * and "2" set a title; any other role keeps the default.
	 */
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_search);
		application = (LDApplication) getApplication();
		if (application.role.equals("1")) {
			setTitle("团队列表");
		} else if (application.role.equals("2")) {
			setTitle("联盟列表");
		}
		setLoadNavi(false);
		setPageName(getClass().getName());
		setHeadRightVisibility(View.VISIBLE);
	}

	@Override
	protected void onHeadRightButton(View v) {
		// The header button just clicks the create button, so both share the limit check in
		// onClick.
		super.onHeadRightButton(v);
		but_create_search_team.performClick();
	}

	@Override
	public void findViewById() {
		list_MyTeam_search = (XListView) findViewById(R.id.list_MyTeam_search);
		list_MyTeam_search.setPullLoadEnable(true);
		but_create_search_team = (Button) findViewById(R.id.but_create_search_team);
		et_search = (EditText) findViewById(R.id.edit_team_search);
		text_search = (TextView) findViewById(R.id.text_team_search);
		// Prefills the search box from the "teamName" extra, so the first request searches by that
		// name.
		et_search.setText(getIntent().getStringExtra("teamName"));
		// Runs the header handler once here, which performs a click on the create button.
		onHeadRightButton(but_create_search_team);
		text_search_team_qb = (TextView) findViewById(R.id.text_search_team_qb);
		text_search_team_xy = (TextView) findViewById(R.id.text_search_team_xy);
		text_search_team_dj = (TextView) findViewById(R.id.text_search_team_dj);
		text_search_team_sx = (TextView) findViewById(R.id.text_search_team_sx);
		img_search_team_qb = (ImageView) findViewById(R.id.ima_search_team_qb);
		img_search_team_xy = (ImageView) findViewById(R.id.ima_search_team_xy);
		img_search_team_dj = (ImageView) findViewById(R.id.ima_search_team_dj);
	}

	@Override
	public void processLogic() {
		// Must run before the worker thread starts so the shown state is in place before any
		// callback arrives.
		show();
		// 异步线程请求网络获得团队数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestMap = new HashMap<String, Object>();
				requestMap.put("openid", application.openID);
				requestMap.put("tdfl", application.role);
				// The name is read on the worker thread; an empty box sends "" for "tdmc".
				resulttdmc = et_search.getText().toString().trim();
				requestMap.put("tdmc", resulttdmc);
				// Every filter field is sent empty, so the first request narrows only by team
				// name.
				requestMap.put("sf", "");
				requestMap.put("cs", "");
				requestMap.put("xzqhsm", "");
				requestMap.put("hybh", "");
				requestMap.put("gzbh", "");
				requestMap.put("cjrnc", "");
				requestMap.put("sjhm", "");
				requestMap.put("pageSize", "10");
				requestMap.put("pageIndex", pageIndex);
				callBackServer(new ServerDateBack() {
					@Override
					public void dateBack(final List<Map<String, Object>> list) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null reply builds no adapter and leaves pull-to-load
								// unchanged.
								if (list != null) {
									size = list.size();
									// Each pass points dataList at the reply list and rebuilds the
									// adapter, so the last adapter built wraps the reply itself;
									// with 3 rows the adapter is built 3 times.
									for (Map<String, Object> map : list) {
										dataList = list;
										requestMap.putAll(map);
										myTeamAdapter = new TeamSearchAdapter(
												TeamSearchActivity.this,
												dataList,
												application.openID);
									}
									// An empty reply skips the loop, so the adapter is built here
									// over the initial empty dataList instead.
									if (size == 0) {
										myTeamAdapter = new TeamSearchAdapter(
												TeamSearchActivity.this,
												dataList,
												application.openID);
									}
									// A page of fewer than 10 rows is taken as the last one; for
									// example 7 rows disables pull-to-load.
									if (size < 10) {
										list_MyTeam_search
												.setPullLoadEnable(false);
									}
								}
							}
						});
					}
				},requestMap, UrlConstant.URL_SEARCH_TEAM);
				// Has the main thread attach the adapter and the refresh listener to the list.
				handlers.sendEmptyMessage(0);
				handler.sendEmptyMessage(0);
			}
		}).start();
		// Marks the "all" tab as the selected one at start.
		text_search_team_qb.setTextColor(Color.parseColor("#32b1fa"));
	}

	@Override
	public void setListener() {
		but_create_search_team.setOnClickListener(this);
		list_MyTeam_search.setOnItemClickListener(this);
		text_search.setOnClickListener(this);
		text_search_team_sx.setOnClickListener(this);
		text_search_team_qb.setOnClickListener(this);
		text_search_team_xy.setOnClickListener(this);
		text_search_team_dj.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(TeamSearchActivity.this,
				TeamSearchSettingActivity.class);// 开启团队设置界面
		// The row map is looked up with the value of team.teamId as its key, and the result is
		// cast to String and passed on as "teamId".
		intent.putExtra("teamId",
				(String) ((HashMap) myTeamAdapter.getItem(position))
						.get(team.teamId));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_create_search_team:// 创建团队按钮
			// The "size" extra from the launching intent defaults to 0; with 3 or more a limit
			// toast is shown for the role, for example 3 blocks creation while 2 opens
			// TeamCreateActivity.
			if (getIntent().getIntExtra("size", 0) >= 3) {
				if (application.role.equals("1")) {
					Toast.makeText(TeamSearchActivity.this, "创建团队已达上限",
							Toast.LENGTH_LONG).show();
				} else if (application.role.equals("2")) {
					Toast.makeText(TeamSearchActivity.this, "创建联盟已达上限",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Intent intent = new Intent(TeamSearchActivity.this,
						TeamCreateActivity.class);
				startActivity(intent);// 开启创建团队界面
			}
			break;
		case R.id.btn_clear_search_text:// 清除按钮
			et_search.setText("");
			break;
		case R.id.text_search_team_qb:// 全部按钮
			// Resets all three tabs and highlights "all" before sorting.
			img_search_team_qb.setBackgroundResource(R.drawable.paixu_xz_zx);
			img_search_team_xy.setBackgroundResource(R.drawable.paixu_wxz_zx);
			img_search_team_dj.setBackgroundResource(R.drawable.paixu_wxz_zx);
			text_search_team_qb.setTextColor(Color.parseColor("#32b1fa"));
			text_search_team_xy.setTextColor(Color.BLACK);
			text_search_team_dj.setTextColor(Color.BLACK);
			// 按团队名称正序排列
			if (is_text_search_team_qb != true) {
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						return ((String) o1.get("tdmc")).compareTo((String) o2.get("tdmc"));
					}
				});
				img_search_team_qb.setBackgroundResource(R.drawable.paixu_xz_dx);
				is_text_search_team_qb = true;
			} else {// 反序排列
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						return ((String) o2.get("tdmc")).compareTo((String) o1.get("tdmc"));
					}
				});
				img_search_team_qb.setBackgroundResource(R.drawable.paixu_xz_zx);
				is_text_search_team_qb = false;
			}
			// Only notifies when there are rows to redraw.
			if (dataList.size() > 0) {
				myTeamAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.text_team_search:// 搜索按钮
			// A new search starts again from page 1 with pull-to-load on. The sort flags keep
			// their values, so the next tap on a tab continues its own alternation.
			list_MyTeam_search.setPullLoadEnable(true);
			pageIndex = 1;
			text_search_team_qb.setTextColor(Color.parseColor("#32b1fa"));
			img_search_team_qb
					.setBackgroundResource(R.drawable.paixu_xz_zx);
			text_search_team_xy.setTextColor(Color.BLACK);
			img_search_team_xy
					.setBackgroundResource(R.drawable.paixu_wxz_zx);
			text_search_team_dj.setTextColor(Color.BLACK);
			img_search_team_dj
					.setBackgroundResource(R.drawable.paixu_wxz_zx);
			// A local map that shadows the field, so this request does not disturb the map getData
			// reuses.
			final Map<String, Object> maps = new HashMap<String, Object>();
			show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					maps.put("openid", application.openID);
					maps.put("tdfl", application.role);
					resulttdmc = et_search.getText().toString().trim();
					maps.put("tdmc", resulttdmc);
					// Only resulttdmc changes here; the filter code fields keep the values of the
					// last filter result, and getData sends those with later pages.
					maps.put("sf", "");
					maps.put("cs", "");
					maps.put("xzqhsm", "");
					maps.put("hybh", "");
					maps.put("gzbh", "");
					maps.put("cjrnc", "");
					maps.put("sjhm", "");
					maps.put("pageSize", "10");
					maps.put("pageIndex", pageIndex);
					callBackServer(new ServerDateBack() {
						@Override
						public void dateBack(final List<Map<String, Object>> list) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (list != null) {
										size = list.size();
										// Both branches end the same way: dataList holds exactly
										// the reply rows, in place. The loop repeats the clear and
										// add once per row, so 4 rows still leave 4.
										if (size > 0) {
											for (Map map : list) {
												dataList.clear();
												dataList.addAll(list);
												myTeamAdapter
												.notifyDataSetChanged();
											}
										}else{
											dataList.clear();
											dataList.addAll(list);
											myTeamAdapter.notifyDataSetChanged();
										}
										
									}
									// A null reply leaves size as it was, so this check then uses
									// the previous count.
									if (size < 10) {
										list_MyTeam_search
												.setPullLoadEnable(false);
									}
								}
							});
						}
					}, maps,UrlConstant.URL_SEARCH_TEAM);
					handler.sendEmptyMessage(0);
				}
			}).start();
			break;
		case R.id.text_search_team_xy:// 信誉按钮
			// Highlights the credit tab and resets the other two.
			text_search_team_qb.setTextColor(Color.BLACK);
			img_search_team_qb.setBackgroundResource(R.drawable.paixu_wxz_zx);
			text_search_team_xy.setTextColor(Color.parseColor("#32b1fa"));
			text_search_team_dj.setTextColor(Color.BLACK);
			img_search_team_dj
					.setBackgroundResource(R.drawable.paixu_wxz_zx);
			// 正序排列
			if (is_text_search_team_xy != true) {
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						Integer map1value = Integer.valueOf((String) o1.get("xydj"));
						Integer map2value = Integer.valueOf((String) o2.get("xydj"));
						return map1value - map2value;
					}
				});
				img_search_team_xy.setBackgroundResource(R.drawable.paixu_xz_dx);
				is_text_search_team_xy = true;
			} else {// 反序排列
				// Swapping the operands gives descending order, and the flag is cleared so the
				// next tap sorts ascending again.
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						Integer map1value = Integer.valueOf((String) o1.get("xydj"));
						Integer map2value = Integer.valueOf((String) o2.get("xydj"));
						return map2value - map1value;
					}
				});
				img_search_team_xy.setBackgroundResource(R.drawable.paixu_xz_zx);
				is_text_search_team_xy = false;
			}
			if (dataList.size() > 0) {
				myTeamAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.text_search_team_dj:// 等级按钮
			text_search_team_qb.setTextColor(Color.BLACK);
			img_search_team_qb.setBackgroundResource(R.drawable.paixu_wxz_zx);
			text_search_team_xy.setTextColor(Color.BLACK);
			img_search_team_xy.setBackgroundResource(R.drawable.paixu_wxz_zx);
			text_search_team_dj.setTextColor(Color.parseColor("#32b1fa"));
			// 正序排列
			if (is_text_search_team_dj != true) {
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						Integer map1value = Integer.valueOf((String) o1.get("vipdj"));
						Integer map2value = Integer.valueOf((String) o2.get("vipdj"));
						return map1value - map2value;
					}
				});
				img_search_team_dj.setBackgroundResource(R.drawable.paixu_xz_dx);
				is_text_search_team_dj = true;
			} else {// 反序排列
				Collections.sort(dataList, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> o1, Map<String, Object> o2) {
						Integer map1value = Integer.valueOf((String) o1.get("vipdj"));
						Integer map2value = Integer.valueOf((String) o2.get("vipdj"));
						return map2value - map1value;
					}
				});
				img_search_team_dj.setBackgroundResource(R.drawable.paixu_xz_zx);
				is_text_search_team_dj = false;
			}

			if (dataList.size() > 0) {
				myTeamAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.text_search_team_sx:// 筛选按钮
			Intent intents = new Intent(TeamSearchActivity.this,
					TeamSearchConditionActivity.class);
			// Request code 0; the result is read in onActivityResult by resultCode only.
			startActivityForResult(intents, 0);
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
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		// No result intent, for example after backing out of the filter screen, changes nothing.
		if (data == null) {
			return;
		}
		switch (resultCode) {
		// Only result code 1 applies a filter; the request code is not checked.
		case 1:
			// Every missing extra becomes "", so later code and requests never see null.
			resulthygz = data.getStringExtra("hygzCode");
			if (resulthygz==null) {
				resulthygz = "";
			}
			resultaddress = data.getStringExtra("addressCode");
			if (resultaddress==null) {
				resultaddress = "";
			}
			resultcjrnc = data.getStringExtra("cjrnc");
			if (resultcjrnc==null) {
				resultcjrnc = "";
			}
			resulttdmc = data.getStringExtra("tdmc");
			if (resulttdmc==null) {
				resulttdmc = "";
			}
			resultzsjhm = data.getStringExtra("tzsjhm");
			if (resultzsjhm==null) {
				resultzsjhm = "";
			}
			if (resultaddress==null||resultaddress.equals("")) {
				sfCode = "";
				csCode = "";
				xzqhCode = "";
				
			}else{
			// addressCode is split on ";" into up to three codes in order. "A;B" sets sfCode and
			// csCode while xzqhCode keeps its earlier value; a fourth part is ignored.
			String[] xzqCodes = resultaddress.split(";");
			for (int i = 0; i < xzqCodes.length; i++) {
				switch (i) {
				case 0:
					sfCode = xzqCodes[i];
					break;
				case 1:
					csCode = xzqCodes[i];
					break;
				case 2:
					xzqhCode = xzqCodes[i];
					break;
				default:
					break;
				}
			}}
			if (resulthygz==null||resulthygz.equals("")) {
				hyCode = "";
				gzCode = "";
			}else{
				// hygzCode is split on "," into the first two codes; "X" alone sets hyCode and
				// leaves gzCode as it was.
				String[] hygzCodes = resulthygz.split(",");
				for (int i = 0; i < hygzCodes.length; i++) {
					switch (i) {
					case 0:
						hyCode = hygzCodes[i];
						break;
					case 1:
						gzCode = hygzCodes[i];
						break;
					default:
						break;
					}
				}
			}
			// A filter starts a fresh result set from page 1.
			pageIndex = 1;
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("openid", application.openID);
			maps.put("tdfl", application.role);
			maps.put("tdmc", resulttdmc);
			maps.put("sf", sfCode);
			maps.put("cs", csCode);
			maps.put("xzqhsm", xzqhCode);
			maps.put("hybh", hyCode);
			maps.put("gzbh", gzCode);
			maps.put("cjrnc", resultcjrnc);
			maps.put("sjhm", resultzsjhm);
			maps.put("pageSize", "10");
			maps.put("pageIndex", pageIndex);
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					// A non-null reply replaces the rows and enables pull-to-load only for a full
					// page of 10. A null reply empties the list, shows a "no team found" toast and
					// disables pull-to-load.
					if (list != null) {
						size = list.size();
						if (size < 10) {
							list_MyTeam_search.setPullLoadEnable(false);
						} else {
							list_MyTeam_search.setPullLoadEnable(true);
						}
						dataList.clear();
						dataList.addAll(list);
						myTeamAdapter.notifyDataSetChanged();
					} else {
						size = 0;
						dataList.clear();
						dataList.addAll(new ArrayList<Map<String, Object>>());
						Toast.makeText(TeamSearchActivity.this, "没有找到您要找的团队!",
								Toast.LENGTH_LONG).show();
						list_MyTeam_search.setPullLoadEnable(false);
						myTeamAdapter.notifyDataSetChanged();
					}
				}
			}, maps, UrlConstant.URL_SEARCH_TEAM);
			break;
		default:
			break;
		}
	}

	private List<Map<String, Object>> getData() {
		// If the last reply had fewer than 10 rows, no request is made: a "no more data" toast is
		// shown and the current rows are returned.
		if (size < 10) {
			Toast.makeText(TeamSearchActivity.this, "没有更多数据",
					Toast.LENGTH_LONG).show();
			list_MyTeam_search.setPullLoadEnable(false);
			return dataList;
		}
		maps.put("openid", application.openID);
		maps.put("tdfl", application.role);
		maps.put("tdmc", resulttdmc);
		maps.put("sf", sfCode);
		maps.put("cs", csCode);
		maps.put("xzqhsm", xzqhCode);
		maps.put("hybh", hyCode);
		maps.put("gzbh", gzCode);
		maps.put("cjrnc", resultcjrnc);
		maps.put("sjhm", resultzsjhm);
		maps.put("pageSize", "10");
		// The prefix ++ raises pageIndex before it is stored, so after page 1 this asks for page
		// 2; the index stays raised whatever the reply is.
		maps.put("pageIndex", ++pageIndex);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				if (list != null) {
					size = list.size();
					// New rows are appended after the existing ones, and any sort applied earlier
					// is not redone on them.
					dataList.addAll(list);
					if (size < 10) {
						list_MyTeam_search.setPullLoadEnable(false);
					}
				}
			}
		}, maps, UrlConstant.URL_SEARCH_TEAM);
		return dataList;
	}

	/**
	 * Ends both the refresh and the load-more spinners and sets the refresh label to "刚刚" ("just
	 * now").
	 */
	private void onLoad() {
		list_MyTeam_search.stopRefresh();
		list_MyTeam_search.stopLoadMore();
		list_MyTeam_search.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Refresh makes no new request; after 2 s it only redraws the current rows and stops the
		// spinners.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				myTeamAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 2 s requests the next page through getData, then redraws and stops the
				// spinners.
				getData();
				myTeamAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) closes the screen; the method returns false
		// for every key, so each event is reported as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
		}
		return false;
	}
}
