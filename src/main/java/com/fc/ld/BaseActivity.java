/*
 * Wraps every screen in a shared frame made of a custom title bar, a content area and a four-tab
 * bottom navigation bar. onCreate builds this frame and then initView runs the subclass hooks in a
 * fixed order: loadLayoutView, the no-argument findViewById, processLogic, and setListener.
 * Subclass layouts go into frame_content through the overridden setContentView, and
 * findViewById(int) searches only that content. The static field defaultActivity records the
 * selected tab across instances, and each tab switch starts the target activity with CLEAR_TOP.
 * Also provides a network request helper, wrappers around ProcessDateDao, and a push message
 * handler that routes custom messages by their leading code.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.manager.ProcessDataManager;
import com.fc.ld.utils.ActivityCollector;
import com.fc.ld.utils.ActivityManagers;
import com.fc.ld.utils.NetworkStatusUtil;
import com.fc.ld.utils.QuanZi_BadgeView;
import com.fc.ld.utils.RongLian_Message;
import com.fc.ld.utils.ShowNotificationManager;
import com.fc.ld.utils.VoiceRemind;
import com.fc.ld.utils.orderShowPopupWindow;
import com.fc.ld.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseActivity extends FragmentActivity{

	// 2为个人 3为主页 4为订单 5为圈子
	static int defaultActivity = SystemConstant.MainNavi_MainMenu;
    /**
     * Forwarded as the zbbh extra when NewMessageBroadcastReceiver relays a "zb" message, so
     * receivers get this constant rather than an incoming zbbh value.
     */
    public static String action = "com.fc.ld.BaseActivity";
    /**
     * Static, and reassigned by every onCreate, so it points at the counter view of the most
     * recently created instance; NewMessageBroadcastReceiver writes to it without an instance.
     */
    public static TextView txt_msgNum;
    /**
     * Reset to 0 when the NaviMenu tab is tapped; incremented by NewMessageBroadcastReceiver only
     * while another tab is selected.
     */
    private static int msgNum = 0; // 消息统计
    /**
     * Replaced by a new badge on every setTage call.
     */
    static QuanZi_BadgeView badgeview;
	private String TAG = "BaseActivity";
	private Context contexts;
	/**
	 * initView sets this to true before calling loadLayoutView, so a subclass must call
	 * setLoadNavi(false) inside loadLayoutView to hide the navigation bar.
	 */
	private boolean isLoadNavi = true;
	private LinearLayout layout_content;
	protected RelativeLayout head_layout;
	private LinearLayout Layout_portrait;
	private LinearLayout Layout_head_right;
	public ImageView head_portrait;
	private TextView head_name;
	private TextView head_title;
	public ImageView headLeftBtn;
	private TextView headRightBtn;
	private LinearLayout navi;



	// 底部导航栏控件
	private LinearLayout layout_order;
	private LinearLayout layout_exchange;
	private LinearLayout layout_home;
	private LinearLayout layout_person;
	private ImageView img_person;
	private ImageView img_home;
	private ImageView img_order;
	private ImageView img_exchange;
	private TextView tex_home;
	private TextView tex_exchange;
	private TextView tex_order;
	private TextView tex_person;
	/**
	 * Holds the subclass content view; the findViewById(int) override reads from it, so it must be
	 * set by setContentView before any lookup.
	 */
	private View inflate;
	private AlertDialog.Builder alerBuilder;
	private LDApplication application;

	private CustomDialog progressBar;// 显示等待类
	/**
	 * Created by show(); any message sent to it dismisses the progress dialog. It stays null until
	 * show() has run.
	 */
	public Handler handler;
	private ButtonClick buttonClick;
	private LocalActivityManager mLocalActivityManager;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause; it defaults to "BaseActivity".
	 */
	private String pageName = TAG;
	/**
	 * Static anchor for the badge, set to the exchange tab icon by the latest loadNaviTab call.
	 */
	public static View target;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contexts = this;
		ActivityCollector.addActivity(this);
		// Must come before any content is set; Android rejects window feature requests made after
		// setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 定义自定义title
		// Calls super because this class's own setContentView places views into layout_content,
		// which does not exist until this frame layout is inflated.
		super.setContentView(R.layout.activity_main);
		alerBuilder = new AlertDialog.Builder(this);
		// Loads the native libraries the net.sqlcipher database classes need before any of them
		// opens a database.
		SQLiteDatabase.loadLibs(this); //加载 私有数据库加密类库
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title); //导入头布局
		application = (LDApplication) getApplication();
		if (Build.VERSION.SDK_INT > 9) {
			// permitAll lifts every StrictMode thread check, so disk or network work done on the
			// UI thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// These lookups use super.findViewById because the override searches only the subclass
		// content, which is still null at this point.
		layout_content = (LinearLayout) super.findViewById(R.id.frame_content);
		head_name = (TextView) super.findViewById(R.id.head_name);
		head_portrait = (ImageView) super.findViewById(R.id.portrait);
		Layout_portrait = (LinearLayout) super
				.findViewById(R.id.Layout_portrait);
		navi = (LinearLayout) super.findViewById(R.id.Navi);
		head_layout = (RelativeLayout) super.findViewById(R.id.head_layout);
		head_title = (TextView) super.findViewById(R.id.head_title);
		headLeftBtn = (ImageView) super.findViewById(R.id.head_left);
		headRightBtn = (TextView) super.findViewById(R.id.head_right);
		txt_msgNum = (TextView) super.findViewById(R.id.txt_msgNum);

		// A single listener serves the header and the navigation bar, choosing the action by view
		// id.
		buttonClick = new ButtonClick();
		headLeftBtn.setOnClickListener(buttonClick);
		Layout_head_right = (LinearLayout) super
				.findViewById(R.id.Layout_head_right);
		Layout_head_right.setOnClickListener(buttonClick);

		// 注册关机广播
		ShutdownBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("zxzt", "0");
				maps.put("openid", ((LDApplication) getApplication()).openID);
				callBackServer(new ServerDateBack() {

					@Override
					public void dateBack(List<Map<String, Object>> mList) {

					}
				}, maps, UrlConstant.URL_USER_ZXZT);
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SHUTDOWN);

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(ShutdownBroadcastReceiver, filter);

		progressBar = new CustomDialog(this, R.style.new_circle_progress);

		// The second argument is the single-mode flag; lifecycle events reach this manager only
		// through the dispatch calls in onCreate, onResume and onPause.
		mLocalActivityManager = new LocalActivityManager(this, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		// Runs after the header and listeners are bound, so subclass hooks can already use
		// setTitle and the other header setters.
		initView();
		
		new RongLian_Message();
		// The callback redraws the badge from QuanZi_VarInfo.messagecount whenever
		// RongLian_Message fires it.
		RongLian_Message.setOnClickListener(new RongLian_Message.MyOnClickListener() {
			
			@Override
			public void onClick() {
				Log.e(BaseActivity.this.TAG, "callback run");
				setTage(QuanZi_VarInfo.messagecount);
			}
		});
		
	}

	/**
	 * Call this before onResume so that onPageStart and onPageEnd report the same name.
	 */
	protected void setPageName(String pageName) {
		this.pageName = pageName;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Passing layout_content as the parent with attachToRoot false applies its layout params;
		// the View overload then adds the view.
		inflate = getLayoutInflater().inflate(layoutResID, layout_content,
				false);
		this.setContentView(inflate);
	}

	@Override
	public void setContentView(View view) {
		// Clearing first means a later call replaces the earlier content instead of stacking on
		// it.
		layout_content.removeAllViews();
		inflate = view;
		layout_content.addView(inflate);
	}

	@Override
	public View findViewById(int paramInt) {

		// Searches only the subclass content, so header and navigation views cannot be found here.
		// It needs setContentView to have run first.
		return inflate.findViewById(paramInt);
	}

	private void initView() {
		isLoadNavi = true;
		loadLayoutView();
		// Checked after loadLayoutView so that a subclass can turn off the navigation bar there.
		if (isLoadNavi()) {
			loadNaviTab();
			// defaultActivity is static, so the highlighted tab is the one most recently chosen by
			// any instance.
			selectBottomLab(defaultActivity); // 选中当前页面的导航项
		} else {
			navi.setVisibility(View.GONE);
		}
		// Calls the abstract no-argument hook, not the lookup override.
		findViewById();
		processLogic();
		setListener();
		// 设置umeng参数
		if (application.isLogin) {
			initumeng(this.getWindow().getDecorView());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		contexts = this;
		// Publishes the resumed activity; the push handler and the popup and notification helpers
		// act on application.activity.
		application.activity = contexts;
		mLocalActivityManager.dispatchResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName); 
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		// Passes true as the finishing flag to the embedded activities.
		mLocalActivityManager.dispatchPause(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the badge each time the activity becomes visible, since the count may change
		// while it is hidden.
		setTage(QuanZi_VarInfo.messagecount);
		if (application.isLogin) {};

	}

	/**
	 * Each tab case has the same shape: start the tab activity with CLEAR_TOP and no animation,
	 * finish this one unless it is already that tab, then record the tab. For example, with
	 * defaultActivity on the order tab, tapping the person tab starts NaviPersonActivity, finishes
	 * this activity, and sets defaultActivity to the person tab.
	 */
	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// When logged out, the person tab opens LoginActivity, while the exchange and order
			// tabs only show a toast.
			case R.id.NaviPerson:
				if (application.isLogin) { 
					startActivity(new Intent(BaseActivity.this,
							NaviPersonActivity.class).setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP));
					noAnim();
					if (defaultActivity != SystemConstant.MainNavi_Person) {
						BaseActivity.this.finish();
					}
					defaultActivity = SystemConstant.MainNavi_Person;
				} else {
					Intent mIntent1 = new Intent(BaseActivity.this,
							LoginActivity.class);
					startActivity(mIntent1);
				}
				break;
			case R.id.head_left:
				 onHeadLeftButton(v);
				break;
			case R.id.portrait:
				 onHeadPortrait(v);
				break;
			case R.id.Layout_head_right:
				 onHeadRightButton(v);
				break;
			case R.id.NaviExchange:
				if (application.isLogin) {
					Intent intent = new Intent(BaseActivity.this,
							QuanZi_Activity.class).setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					startActivity(intent);
					noAnim();

					if (defaultActivity != SystemConstant.MainNavi_Exchange) {
						BaseActivity.this.finish();
					}
					defaultActivity = SystemConstant.MainNavi_Exchange;
				} else {
					Toast.makeText(BaseActivity.this,
							"请先登录您的账号",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.NaviOrder:
				if (application.isLogin) {
					startActivity(new Intent(BaseActivity.this,
							MainNaviOrder.class).setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP));
					noAnim();
					if (defaultActivity != SystemConstant.MainNavi_Order) {
						BaseActivity.this.finish();
					}
					defaultActivity = SystemConstant.MainNavi_Order;
				} else {
					Toast.makeText(BaseActivity.this,
							"请先登录您的账号",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.NaviMenu:
				// The home tab needs no login; it also clears the unread counter and its text.
				msgNum = 0; 
				BaseActivity.txt_msgNum.setText("");
				startActivity(new Intent(BaseActivity.this,
						MainNaviMenuActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP));
				noAnim();
				if (defaultActivity != SystemConstant.MainNavi_MainMenu) {
					BaseActivity.this.finish();
				}
				defaultActivity = SystemConstant.MainNavi_MainMenu;
				break;
			}

		}
	}

	/**
	 * 导航按钮处理事件
	 */
	private void loadNaviTab() {

		// Navigation views live in the frame layout, so super.findViewById is needed here.
		layout_home = (LinearLayout) super.findViewById(R.id.NaviMenu);
		layout_exchange = (LinearLayout) super.findViewById(R.id.NaviExchange);  
		// Same view as img_exchange; it serves as the badge anchor for setTage.
		target = super.findViewById(R.id.mainNaviExchange);  
		layout_order = (LinearLayout) super.findViewById(R.id.NaviOrder);
		layout_person = (LinearLayout) super.findViewById(R.id.NaviPerson);

		img_person = (ImageView) super.findViewById(R.id.mainNaviPerson);
		img_home = (ImageView) super.findViewById(R.id.mainNaviMenu);
		img_order = (ImageView) super.findViewById(R.id.mainNaviOrder);
		img_exchange = (ImageView) super.findViewById(R.id.mainNaviExchange);

		tex_home = (TextView) super.findViewById(R.id.tex_home);
		tex_exchange = (TextView) super.findViewById(R.id.tex_exchange);
		tex_order = (TextView) super.findViewById(R.id.tex_order);
		tex_person = (TextView) super.findViewById(R.id.tex_person);

		// The portrait listener is attached only here, so portrait taps reach onHeadPortrait only
		// when the navigation bar is loaded.
		head_portrait.setOnClickListener(buttonClick);
		layout_home.setOnClickListener(buttonClick);
		layout_exchange.setOnClickListener(buttonClick);
		layout_order.setOnClickListener(buttonClick);
		layout_person.setOnClickListener(buttonClick);
	}

	@SuppressLint("ResourceAsColor")
	protected void selectBottomLab(int paramID) {

		img_home.setImageResource(R.drawable.mainnavi_index);
		img_order.setImageResource(R.drawable.mainnavi_order);
		img_exchange.setImageResource(R.drawable.mainnavi_exchange);
		img_person.setImageResource(R.drawable.mainnavi_person);

		tex_home.setTextColor(getResources().getColor(R.color.tex_default_color));
		tex_exchange.setTextColor(getResources().getColor(R.color.tex_default_color));
		tex_order.setTextColor(getResources().getColor(R.color.tex_default_color));
		tex_person.setTextColor(getResources().getColor(R.color.tex_default_color));

		switch (paramID) {
		case SystemConstant.MainNavi_Person:
			tex_person.setTextColor(getResources().getColor(R.color.mainnavi_bottom_text)); 
			img_person.setImageResource(R.drawable.mainnavi_person_select);
			break;
		case SystemConstant.MainNavi_MainMenu:
			img_home.setImageResource(R.drawable.mainnavi_indexselect);
			tex_home.setTextColor(getResources().getColor(R.color.mainnavi_bottom_text));
			break;
		case SystemConstant.MainNavi_Order:
			tex_order.setTextColor(getResources().getColor(R.color.mainnavi_bottom_text));
			img_order.setImageResource(R.drawable.mainnavi_orderselect);
			break;
		case SystemConstant.MainNavi_Exchange:
			tex_exchange.setTextColor(getResources().getColor(R.color.mainnavi_bottom_text));
			img_exchange.setImageResource(R.drawable.mainnavi_exchangeselect);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求数据
	 * 
	 * @param dateBack
	 * @param requestDate
	 * @param url
	 */
	public void callBackServer(final ServerDateBack dateBack,
			Map<String, Object> requestDate, String url) {

		// When offline, only a toast is shown and dateBack is never called, so callers must not
		// wait for it.
		if (NetworkStatusUtil.isNetworkConnected(BaseActivity.this)) {
			ProcessDataManager.processDataManager(dateBack, requestDate,
					url, BaseActivity.this);
		} else {
			Toast.makeText(BaseActivity.this, "请连接网络！",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Default action for the left header button; subclasses override it to change the behavior.
	 */
	protected void onHeadLeftButton(View view) {
		finish();
	};

	/**
	 * Empty hook; it is reached only when the navigation bar is loaded, because that is where the
	 * portrait listener is set.
	 */
	protected void onHeadPortrait(View view) {

	}

	protected void setHeadName(CharSequence headName) {
		this.head_name.setText(headName);
	}

	/**
	 * Empty hook called when Layout_head_right is tapped.
	 */
	protected void onHeadRightButton(View view) {

	}

	@Override
	public void setTitle(CharSequence titleText) {
		// Writes into the custom header instead of the window title.
		this.head_title.setText(titleText);
	}

	public TextView gethead_title() {

		return head_title;
	}

	@Override
	public void setTitle(int titleId) {
		this.head_title.setText(titleId);
	}

	protected void setHeadLeftBackgroundResource(int resid) {
		this.headLeftBtn.setBackgroundResource(resid);
	}

	@SuppressLint("NewApi")
	protected void setHeadLeftBackground(Drawable resid) {
		// setBackground requires API 16; the portrait setters below use setBackgroundDrawable and
		// setBackgroundResource instead.
		this.headLeftBtn.setBackground(resid);
	}

	protected void setHeadPortraitBackground(Drawable resid) {
		this.head_portrait.setBackgroundDrawable(resid);
	}

	protected void setHeadPortraitBackgroundResource(int resid) {
		this.head_portrait.setBackgroundResource(resid);
	}

	protected void setHeadPortraitVisibility(int visibility) {
		this.Layout_portrait.setVisibility(visibility);
	}

	protected void setHeadRightBackgroundVisibility(int visibility) {
		this.Layout_head_right.setVisibility(visibility);
	}

	protected void setHeadLeftVisibility(int visibility) {
		this.headLeftBtn.setVisibility(visibility);
	}

	protected void setHeadRightText(CharSequence number) {
		this.headRightBtn.setText(number);

	}

	/**
	 * Same effect as setHeadRightBackgroundResource.
	 */
	protected void setHeadRigntDrawable(int number) {
		this.headRightBtn.setBackgroundResource(number);
	}

	protected void setHeadRightText(int number) {
		this.headRightBtn.setText(number);
	}

	protected void setHeadRightBackgroundResource(int number) {
		this.headRightBtn.setBackgroundResource(number);
	}

	protected void setHeadRightVisibility(int visibility) {
		this.headRightBtn.setVisibility(visibility);
	}

	protected void setHeadBackgroundResource(int number) {
		this.head_layout.setBackgroundResource(number);
	}

	/**
	 * 设置标题栏的背景
	 * 
	 * @param d
	 */
	@SuppressLint("NewApi")
	protected void setBackground(Drawable d) {
		this.head_layout.setBackground(d);
	}

	/**
	 * 请求回调
	 * 
	 */
	public interface ServerDateBack {
		/**
		 * Receives the server reply as rows, one map per row.
		 */
		void dateBack(List<Map<String, Object>> mList);
	}

	/**
	 * 导航按钮是否需要剔除 true为加载，false剔除
	 * 
	 * @return
	 */
	protected Boolean isLoadBottomTab() {
		return true;

	}

	/**
	 * 存储缓存数据
	 * 
	 * @param table
	 * @param dateList
	 */
	public long callSaveLocal(String table, List<Map<String, Object>> dateList) {

		// Each wrapper creates a new ProcessDateDao bound to this activity and returns the DAO's
		// result unchanged.
		ProcessDateDao pdd = new ProcessDateDao(this);
		return pdd.addDate(table, dateList);
	}
	
	/**
	 * 上传本地数据
	 */
	public long callUploadDate(String table, List<Map<String, Object>> dateList) {

		ProcessDateDao pdd = new ProcessDateDao(this);
		return pdd.uploadDate(table, dateList);
	}
	
	/**
	 * 查询缓存数据
	 * 
	 * @param table
	 * @param where
	 * @return
	 */
	public List<Map<String, Object>> callQueryLocal(String table, Map<String, Object> where) {

		ProcessDateDao pdd = new ProcessDateDao(this);
		return pdd.query(table, where);

	}

	/**
	 * 修改缓存数据
	 * 
	 * @param table
	 * @param data
	 * @param where
	 * @return
	 */
	public Object callUpdateLocal(String table, Map<String, Object> data,
			Map<String, Object> where) {
		ProcessDateDao pdd = new ProcessDateDao(this);
		return pdd.updateDate(table, data, where);

	}

	/**
	 * 删除缓存数据
	 * 
	 * @param table
	 * @param where
	 * @return
	 */
	public int callDeleteLocal(String table, Map<String, Object> where) {

		ProcessDateDao pdd = new ProcessDateDao(this);
		return pdd.deleteData(table, where);

	}

	public void activityAnim() {
		overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the shutdown receiver registered in onCreate.
		unregisterReceiver(ShutdownBroadcastReceiver);
		super.onDestroy();
	}

	public void noAnim() {
		// Zero resource ids turn off the transition animation, so tab switches appear in place.
		overridePendingTransition(0, 0);
	}

	/**
	 * Declared here but assigned and registered in onCreate.
	 */
	BroadcastReceiver ShutdownBroadcastReceiver;

	public boolean isLoadNavi() {
		return isLoadNavi;
	}

	public void setLoadNavi(boolean isLoadNavi) {
		this.isLoadNavi = isLoadNavi;
	}

	public AlertDialog.Builder getAlerBuilder() {
		return alerBuilder;
	}

	public void setAlerBuilder(AlertDialog.Builder alerBuilder) {
		this.alerBuilder = alerBuilder;
	}

	/**
	 * initView calls the four hooks in this order during onCreate: loadLayoutView, findViewById,
	 * processLogic, setListener. loadLayoutView is where setContentView and setLoadNavi belong.
	 */
	public abstract void loadLayoutView();

	public abstract void findViewById();

	public abstract void processLogic();

	public abstract void setListener();

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("BASE", "停步了");

	}

	/**
	 * 系统字体的大小不受影响
	 */
	@Override
	public Resources getResources() { // 禁止app字体大小跟随系统字体大小调节
		// On every call, the configuration is reset to defaults, which puts fontScale back to 1,
		// so text sizes ignore the system font setting. This includes the calls made in
		// selectBottomLab.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
		return resources;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// Each call creates a new handler, and the dialog closes only when a message is sent to
		// it.
		progressBar.show();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressBar.dismiss();
			};
		};
	}

	public LocalActivityManager getmLocalActivityManager() {
		return mLocalActivityManager;
	}

	/**
	 * Custom push messages are comma-separated, with a leading code. For example, "dd_05,abc,1"
	 * gives three parts, and if EmployerOneList is the current foreground activity it receives
	 * openid "abc" and flag "1". The view argument anchors the popups.
	 */
	public void initumeng(final View view) {
				
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		UmengMessageHandler messageHandler = new UmengMessageHandler() {

			@Override
			public void dealWithNotificationMessage(Context context,
					UMessage msg) {
				super.dealWithNotificationMessage(context, msg);
				Log.e(TAG, "title:" + msg.title + " text:" + msg.text
						+ " ticker:" + msg.ticker);
			}

			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				// Moves the work to the main thread, because it shows toasts, popups and
				// notifications.
				new Handler(getMainLooper())
						.post(new Runnable() {
							@SuppressLint("ResourceAsColor")
							@Override
							public void run() {
								boolean isClickOrDismissed = true;
								if (isClickOrDismissed) {
									UTrack.getInstance(getApplicationContext())
											.trackMsgClick(msg);

								} else {
									UTrack.getInstance(getApplicationContext())
											.trackMsgDismissed(msg);

								}
								// parts[0] selects the case; the cases that read parts[1] or
								// parts[2] expect the message to contain them.
								String[] parts = msg.custom.split(",");

								switch (parts[0]) {
								case "dd_01": // 接受到订单
									// A foreground app gets a popup anchored on view; otherwise a
									// system notification is posted.
									if (ActivityManagers.isApplicationInForeground((Activity) application.activity)) {
										showPopupWindow(view, "dd_01",parts);
									} else {
										ShowNotificationManager("劳动卫士", "收到新的订单消息", "dd_01",parts);
									}
									break;
								case "dd_02": // 订单支付
									// The entry is added to dd_02_list in both branches;
									// MainNaviMenuActivity also gets a broadcast when it is the
									// current activity.
									if (ActivityManagers.getActivityName((Activity) application.activity).equals("MainNaviMenuActivity")) {
										Intent intent = new Intent();
										intent.setAction("MainNaviMenuActivity");
										intent.setPackage(context.getPackageName());
										context.sendBroadcast(intent);
										
										SystemConstant.dd_02_list.add("订单：" +parts[1] + "已支付");
									}else {
										SystemConstant.dd_02_list.add("订单：" +parts[1] + "已支付");
									}	
									
									break;
								case "dd_03": // 有人申请验收
									if (ActivityManagers.isApplicationInForeground((Activity) application.activity)) {
										Toast.makeText(context, ActivityManagers.getActivityName((Activity) application.activity), Toast.LENGTH_LONG) .show();
										if (ActivityManagers.getActivityName((Activity) application.activity).equals("MenuMyOrderActivity")) {
											// The cast relies on the name check above; the
											// broadcast is sent only when its web view is showing
											// a wap_checkLook page.
											MenuMyOrderActivity activity = (MenuMyOrderActivity) application.activity;
											if (activity.webView.getUrl().contains("wap_checkLook")) {
												Intent intent = new Intent();
												intent.setAction("MenuMyOrderActivity");
												intent.putExtra("zbbh", parts[1]);
												intent.putExtra("openid", parts[2]);
												intent.setPackage(context.getPackageName());
												context.sendBroadcast(intent);
											}else {
												showPopupWindow(view, "dd_03",parts);
											}
										}else {
											showPopupWindow(view, "dd_03",parts);
										}
									}else {
										ShowNotificationManager("劳动卫士", "工人申请验收", "dd_03",parts);
									}

									break;
								case "dd_04": // 雇主验收工人
									ShowNotificationManager("劳动卫士", parts[1]+ "已验收成功", "dd_04",parts);
									break;
								case "dd_05": // 有人抢单
									// Messages with any part count other than three are ignored.
									if (parts.length == 3) {
										if (ActivityManagers.isApplicationInForeground((Activity) application.activity)) {
											if (ActivityManagers.getActivityName((Activity) application.activity).equals("EmployerOneList")) {
												Intent intent = new Intent();
												intent.setAction("EmployerOneList");
												intent.putExtra("openid", parts[1]);
												intent.putExtra("flag", parts[2]);
												intent.setPackage(context.getPackageName());
												context.sendBroadcast(intent);
											}else {
												ShowNotificationManager("劳动卫士", "有人抢单喽", "dd_05",parts);
											}
										}else {
											ShowNotificationManager("劳动卫士", "有人抢单喽", "dd_05",parts);
										}
									}		
									break;
								case "dd_06": // 雇主提醒工人可以申请验收
									ShowNotificationManager("劳动卫士", "雇主提醒你可以申请验收了", "dd_06",parts);
									break;
								case "dd_07": // 雇主拒绝验收工人
									ShowNotificationManager("劳动卫士", parts[1]+ "拒绝你的验收申请", "dd_07",parts);
									
								default:
									break;
								}

							}
							
						});
				
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
	}

	/**
	 * Both helpers act on application.activity, the activity last published in onResume.
	 */
	private void showPopupWindow(View v, String flag,String[] str) {
		orderShowPopupWindow .showPopupWindow(v, flag, str, (Activity) application.activity, application);
	}
	
	private void ShowNotificationManager(String Title, String text, String flag,String[] str) {
		ShowNotificationManager .showNotificationManager(Title, text, flag, str, (Activity) application.activity, application);
	}
	
	/**
	 * Static, so it uses only the static fields. While another tab is selected, the counter shows
	 * msgNum before it is incremented: with msgNum at 0, the first message shows "0" and leaves
	 * msgNum at 1.
	 */
	public static class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (defaultActivity != SystemConstant.MainNavi_MainMenu) {
				txt_msgNum.setText(Integer.toString(msgNum));
				msgNum++;
			}

			new VoiceRemind(context).voice(R.raw.remind); // 新消息提示音

			// The intent must carry fctype, because a switch on a null String throws
			// NullPointerException.
			String fctype = intent.getStringExtra("fctype");
			switch (fctype) {
			// For "tz", only the counter and the sound apply.
			case "tz":
				break;
			case "zb":
				Intent intentx = new Intent();
				intentx.putExtra("fctype", intent.getStringExtra("fctype"));
				intentx.putExtra("result", intent.getStringExtra("result"));
				intentx.putExtra("openid", intent.getStringExtra("openid"));
				intentx.putExtra("kyrs", intent.getStringExtra("kyrs"));
				intentx.putExtra("zbbh", action);
				intentx.setAction("com.fc.ld.MainNaviMenuActivity");
				// setPackage limits the relayed broadcast to this app's own receivers; "qd" below
				// relays in the same way.
				intentx.setPackage(context.getPackageName());
				context.sendBroadcast(intentx);

				break;
			case "qd":
				Intent intent1 = new Intent();
				intent1.putExtra("fctype", fctype);
				intent1.putExtra("order", intent.getStringExtra("order"));
				intent1.setAction("com.fc.ld.MainNaviMenuActivity");
				intent1.setPackage(context.getPackageName());
				context.sendBroadcast(intent1);
				break;
			}
		}
	}
	

	  /**
	   *   响应按键事件
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // 按下键盘上返回按钮
	        if(keyCode == KeyEvent.KEYCODE_BACK)  
	        {
	           // Back closes the activity directly. Other keys return false without calling
	           // super.onKeyDown, so Activity's default key handling is skipped for them.
	           finish();
	           return true;
	        }
	        return false;   
	    } 
	    

	/**
	 * 设置红点
	 */
	public void setTage(int count){
		
		// Builds a new badge on each call, attached to the static target from the latest
		// loadNaviTab.
		badgeview = new QuanZi_BadgeView(this, target);
		// A positive count shows "..." at position 5; zero or a negative count hides the badge.
		if (count > 0) {
			badgeview.setText("...");
			badgeview.setTextSize(6);
			badgeview.setBadgePosition(5);
			badgeview.show();	
		}else {
			badgeview.hide();
		}
		Log.e("QuanZi_Activty......", "setTage()" + count);
	}
	

}
