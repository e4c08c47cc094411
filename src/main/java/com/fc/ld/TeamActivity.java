/*
 * Shows the user's teams, or alliances when the application role is "2", with a second tab for
 * searching, and opens a team chat when a row is tapped. The base activity's hooks set the layout,
 * bind views, wire listeners and load data. processLogic fetches the list on a worker thread and
 * passes it to the UI through the handlers Handler. The fetched rows set myTeamNum, which blocks
 * creating a team at three and is passed to the search screen. A registered broadcast receiver,
 * and returning after a pause, rerun processLogic so the list shows teams created or moved
 * elsewhere.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.MyTeamAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.entity.Team;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.core.CCPAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的团队(联盟)界面
 */
@SuppressLint("HandlerLeak")
public class TeamActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
	
	private TextView tv_my_team, tv_team_search,text_search;
	private View vw_my_team, vw_team_search;
	private Button but_create_team, btn_clear;
	private LinearLayout linearLayout_team_search;
	private ListView listView = null;
	private MyTeamAdapter myTeamAdapter = null;
	private EditText et_search;
	/**
	 * Request parameters for the team query: openid and tdfl (the role). After a response it also
	 * holds the merged keys of every returned row, with later rows overwriting earlier ones.
	 */
	private Map<String, Object> requestMap;
	private Team team = new Team();
	private LDApplication application;
	/**
	 * Row count of the most recent team query response.
	 */
	private int size = 0;
	private String ACTION_NAME = "message";
	private TextView text_message_count;
	private RelativeLayout relative_message;
	private Context context;
	/**
	 * Number of returned teams whose cjr equals the user's openID. It is reset to zero before each
	 * reload and compared against 3 in the create case of onClick.
	 */
	private int myTeamNum = 0;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_myteam);
		setLoadNavi(false);
		setPageName(getClass().getName());
		application = (LDApplication) getApplication();
		// Role "1" gets team wording and role "2" alliance wording; any other role leaves the
		// title unchanged.
		if (application.role.equals("1")) {
			setTitle("团队列表");
		} else if (application.role.equals("2")) {
			setTitle("联盟列表");
		}
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("新建");
		context = this;
		// Registered here and unregistered in onDestroy, so the receiver stays active until the
		// activity is destroyed.
		registerBoradcastReceiver();
	}
	
	@Override
	protected void onHeadLeftButton(View v) {
		super.onHeadLeftButton(v);
		// Back goes explicitly to the main navigation menu and finishes this screen instead of
		// relying on the back stack.
		Intent intent = new Intent(this, MainNaviMenuActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// The header's 新建 action reuses the create-button path in onClick, so the three-team limit
		// applies to both.
		but_create_team.performClick();
	}

	@Override
	public void findViewById() {
		vw_team_search = findViewById(R.id.vw_team_search);
		vw_my_team = findViewById(R.id.vw_my_team);
		linearLayout_team_search = (LinearLayout) findViewById(R.id.linearLayout_team_search);
		listView = (ListView) findViewById(R.id.list_MyTeam);
		but_create_team = (Button) findViewById(R.id.but_create_team);
		btn_clear = (Button) findViewById(R.id.btn_clear_search_text);
		tv_my_team = (TextView) findViewById(R.id.tv_my_team);
		tv_team_search = (TextView) findViewById(R.id.tv_team_search);
		et_search = (EditText) findViewById(R.id.et_search);
		text_search = (TextView) findViewById(R.id.text_search);
		relative_message = (RelativeLayout) findViewById(R.id.relative_message);
		text_message_count = (TextView) findViewById(R.id.text_message_count);
		onHeadRightButton(but_create_team);
	}

	@Override
	public void processLogic() {
		if (application.role.equals("1")) {
			tv_my_team.setText("我的团队");
			tv_team_search.setText("团队搜索");
		} else if (application.role.equals("2")) {
			tv_my_team.setText("我的联盟");
			tv_team_search.setText("联盟搜索");
		}
		vw_my_team.setBackgroundColor(Color.parseColor("#32b1fa"));
		tv_my_team.setTextColor(Color.parseColor("#32b1fa"));
		vw_team_search.setBackgroundColor(Color.parseColor("#ffffff"));
		tv_team_search.setTextColor(Color.parseColor("#808080"));
		linearLayout_team_search.setVisibility(View.GONE);
		requestMap = new HashMap<String, Object>();
		requestMap.put("openid", application.openID);
		requestMap.put("tdfl", application.role);
		// Reset before the worker thread counts, otherwise a reload triggered by a broadcast or by
		// onStart would add to the old total.
		myTeamNum = 0;
		// An empty adapter is set up before the response arrives, so myTeamAdapter is not null
		// while the list is loading.
		myTeamAdapter = new MyTeamAdapter(this, new ArrayList<Map<String, Object>>(), application.openID);
		show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				callBackServer(new ServerDateBack() { // 获取我的团队列表
					@Override
					public void dateBack(List<Map<String, Object>> dateList) {
						if (dateList != null) {
							size = dateList.size();
							for (int i = 0; i < size; i++) {
								// For example, three rows whose cjr equals openID give myTeamNum
								// 3, which makes the create case show the limit toast.
								if (dateList.get(i).get("cjr").equals(application.openID)) {
									myTeamNum++;
								}
							}
							for (Map<String, Object> map : dateList) {
								// Each row is merged into requestMap. The adapter built on the
								// last iteration wraps the full dateList.
								requestMap.putAll(map);
								myTeamAdapter = new MyTeamAdapter(TeamActivity.this, dateList, application.openID);
							}
						}
					}
				}, requestMap, UrlConstant.URL_QUERY_TEAM);
				// Sent after callBackServer returns, so the main-thread handler installs whichever
				// adapter myTeamAdapter refers to at that moment.
				handlers.sendEmptyMessage(0);
				handler.sendEmptyMessage(0);
			}
		}).start();
		
		
		// The unread counter is shared on LDApplication. Clearing it here means later reloads
		// don't show the badge again until the counter rises above zero.
		if (LDApplication.unreadMsgCount > 0) {
			LDApplication.unreadMsgCount = 0;
			text_message_count.setText("新消息");
			text_message_count.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setListener() {
		tv_my_team.setOnClickListener(this);
		tv_team_search.setOnClickListener(this);
		but_create_team.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		text_search.setOnClickListener(this);
		relative_message.setOnClickListener(this);
	}

	/**
	 * Created on the main thread as a field initializer, so handleMessage runs on the UI thread.
	 * It ignores the message contents and just attaches the current adapter.
	 */
	Handler handlers = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			listView.setAdapter(myTeamAdapter);
		}
    	
    };
	/**
	 *团队item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((LDApplication) getApplication()).teamId = (String) ((HashMap<Object, Object>) myTeamAdapter.getItem(position)).get(team.teamId);
		((LDApplication) getApplication()).teamqx = (String) ((HashMap<Object, Object>) myTeamAdapter.getItem(position)).get(team.qx);
		((LDApplication) getApplication()).cyzw = (String) ((HashMap<Object, Object>) myTeamAdapter.getItem(position)).get(team.cyzw);
		// 启动团队聊天界面
		CustomUIAndActionManager.initCustomUI();
		// The row must be a HashMap carrying phoneuser_id and tdmc, which become the chat target
		// and its title. The teamId, qx and cyzw values saved on LDApplication just before are
		// read using the Team entity's field values as keys.
		CCPAppManager.startChattingAction(context, (String) ((HashMap<Object, Object>) myTeamAdapter.getItem(position)).get("phoneuser_id"), (String) ((HashMap<Object, Object>) myTeamAdapter.getItem(position)).get("tdmc"), true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_search_text:// 清除文本框
			et_search.setText("");
			btn_clear.setVisibility(View.INVISIBLE);
			break;
		// This case has no break. After opening the conversation list it falls through to the
		// my-team case and reloads the team list.
		case R.id.relative_message:// 回话列表，之后继续切换到我的团队
			CustomUIAndActionManager.initCustomUI();
			ECDeviceKit.getIMKitManager().startConversationListActivity();
		case R.id.tv_my_team:// 切换到我的团队
			myTeamNum = 0;
			vw_my_team.setBackgroundColor(Color.parseColor("#32b1fa"));
			tv_my_team.setTextColor(Color.parseColor("#32b1fa"));
			vw_team_search.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_team_search.setTextColor(Color.parseColor("#808080"));
			linearLayout_team_search.setVisibility(View.GONE);
			requestMap = new HashMap<String, Object>();
			requestMap.put("openid", application.openID);
			requestMap.put("tdfl", application.role);
			// Unlike processLogic, this query is started on the UI thread, and the adapter is set
			// right after callBackServer returns.
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> dateList) {
					if (dateList != null) {
						size = dateList.size();
						for (int i = 0; i < size; i++) {
							if (dateList.get(i).get("cjr").equals(application.openID)) {
								myTeamNum++;
							}
						}
						for (Map<String, Object> map : dateList) {
							requestMap.putAll(map);
							myTeamAdapter = new MyTeamAdapter(TeamActivity.this, dateList, application.openID);
						}
					}
				}
			}, requestMap, UrlConstant.URL_QUERY_TEAM);
			listView.setAdapter(myTeamAdapter);
			break;
		case R.id.tv_team_search:// 切换到团队搜索
			vw_my_team.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_my_team.setTextColor(Color.parseColor("#808080"));
			vw_team_search.setBackgroundColor(Color.parseColor("#32b1fa"));
			tv_team_search.setTextColor(Color.parseColor("#32b1fa"));
			linearLayout_team_search.setVisibility(View.VISIBLE);
			// The search tab starts with an empty list; search itself opens TeamSearchActivity.
			myTeamAdapter = new MyTeamAdapter(TeamActivity.this, new ArrayList<Map<String, Object>>(), application.openID);
			listView.setAdapter(myTeamAdapter);
			break;
		case R.id.but_create_team:// 新建团队
			// myTeamNum counts only rows whose cjr is the user, so teams the user merely belongs
			// to don't count toward the limit.
			if (myTeamNum >= 3) {
				if (application.role.equals("1")) {
					Toast.makeText(this, "创建团队已达上限", Toast.LENGTH_LONG).show();
				} else if (application.role.equals("2")) {
					Toast.makeText(this, "创建联盟已达上限", Toast.LENGTH_LONG).show();
				}
			} else {
				Intent intent = new Intent(this, TeamCreateActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.text_search:// 搜索
			Intent intent = new Intent(TeamActivity.this, TeamSearchActivity.class);
			// The created-team count goes with the query, so the search screen receives it under
			// "size".
			intent.putExtra("size", myTeamNum);
			intent.putExtra("teamName", et_search.getText().toString().trim());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button becomes visible on any edit and is hidden again only by the clear case
		// in onClick.
		btn_clear.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	/**
	 * 动态注册广播
	 */
	public void registerBoradcastReceiver() {  
        // CreateTeam and MoveTeam trigger a reload, while message only shows a toast.
        IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("CreateTeam");  
        myIntentFilter.addAction("message");
        myIntentFilter.addAction("MoveTeam");
        // 注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);  
    }  
	/**
	 * Set by onPause so that onStart reloads the list when the screen comes back. It is never
	 * reset, so every later onStart reloads.
	 */
	private boolean isnew = false;
	@Override
	protected void onStop() {
		super.onStop();
	}
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {  
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	            String action = intent.getAction();  
	            switch (action) {
				case "CreateTeam":
					processLogic();
					break;
				case "message":
					// The id comes from getIntent(), the intent that started this activity, not
					// from the received broadcast intent.
					String id = getIntent().getStringExtra("id");
					Toast.makeText(TeamActivity.this, "请求加好友的ID="+id, Toast.LENGTH_LONG).show();
					break;
				// MoveTeam falls through to default, which does nothing further.
				case "MoveTeam":
					processLogic();
				default:
					break;
				}
	        }  
	    };  
	    
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	isnew = true;
	    }
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    	// False on the first start, so onStart only reloads after the activity has been paused
	    	// at least once, for example after returning from TeamCreateActivity.
	    	if (isnew) {
				processLogic();
			}
	    }
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Pairs with the registration in loadLayoutView.
	    	unregisterReceiver(mBroadcastReceiver);
	    }
	
	void getMyTeam () {
	}
	
}
