/*
 * Entry screen of the circle section. onCreate copies the login data from LDApplication and the
 * URL and session constants into the static QuanZi_VarInfo fields that other circle screens read.
 * It also attaches a badge to one image view and registers a RongLian_Message callback that
 * redraws the badge from QuanZi_VarInfo.messagecount. onStart syncs groups and refreshes the
 * badge. When the intent's "function" extra is "1", onStart hides the four service rows and
 * retitles the screen for adding team members. The goto* click handlers open the other screens and
 * forward the groupid read from the extras. Pressing back twice within two seconds ends the app.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableRow;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.https.HttpClientRequest;
import com.fc.ld.utils.ActivityCollector;
import com.fc.ld.utils.QuanZi_BadgeView;
import com.fc.ld.utils.RongLian_Message;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.ui.group.model.GroupService;

public class QuanZi_Activity extends BaseActivity implements GroupService.Callback{
	static QuanZi_BadgeView badgeview;
	RongLian_Message rl_message;
	HttpClientRequest request;
	String TAG = "QuanZi_Activity";
	/**
	 * Both keep "-1" until onStart finds intent extras. The goto* handlers send groupid as it
	 * stands, so without extras they pass "-1".
	 */
	String func_id = "-1";
	String groupid = "-1";
		
	TableRow tr_fuwu;
	TableRow tr_dubai;
	TableRow tr_laiwang;
	TableRow tr_xixilist;

	public static View target  ;
	PushAgent mPushAgent; 
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_main);	
		super.setTitle("圈子");
		LDApplication app = (LDApplication) this.getApplication();
		new UrlConstant();
		
		// These static values must be set before any other circle screen builds its requests, for
		// example the URL base and openid used by QuanZi_Kefu_Activity.
		QuanZi_VarInfo.setMyopenid(app.openID);
		QuanZi_VarInfo.setMync(app.yhnc);
		QuanZi_VarInfo.setMyid(app.username);
		QuanZi_VarInfo.setUrlip(UrlConstant.HTTP);
		QuanZi_VarInfo.setMysession(SystemConstant.JSESSIONID);
		
		setHeadLeftVisibility(View.INVISIBLE);
		tr_fuwu = (TableRow) findViewById(R.id.tableRow26);
		tr_dubai = (TableRow) findViewById(R.id.tableRow27);
		tr_laiwang = (TableRow) findViewById(R.id.tableRow28);
		tr_xixilist = (TableRow) findViewById(R.id.tableRow29);
		target = findViewById(R.id.imageView291);
		badgeview = new QuanZi_BadgeView(this, target);
		setHeadRightBackgroundVisibility(View.INVISIBLE);
		mPushAgent.getInstance(this).onAppStart();
		rl_message = new RongLian_Message();
		// The callback always reads the shared counter rather than a value of its own, so the
		// badge reflects whatever messagecount holds when it fires.
		rl_message.setOnClickListener(new RongLian_Message.MyOnClickListener() {
			@Override
			public void onClick() {
				Log.e(TAG,"callback run");
				setTage(QuanZi_VarInfo.messagecount);
			}
		});
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart(){
		super.onStart();
		GroupService.syncGroup(this);
		setTage(QuanZi_VarInfo.messagecount);
		UmengRegistrar.getRegistrationId(this);
		
		Bundle bunde = getIntent().getExtras();
		if(bunde!=null){
			// When "function" is absent the default is "0". Only "1" switches the layout, so any
			// other value keeps the full menu.
			func_id = bunde.getString("function", "0");
			groupid = bunde.getString("groupid", "-1");
			if(func_id.equals("1")){
				tr_fuwu.setVisibility(View.GONE);
				tr_dubai.setVisibility(View.GONE);
				tr_laiwang.setVisibility(View.GONE);
				tr_xixilist.setVisibility(View.GONE);
				super.setTitle("添加团队成员");
				setLoadNavi(false);
				setHeadLeftVisibility(View.VISIBLE);
			}
		}
	}
	
	
	protected void onReSume(){
		super.onResume();
		Log.e(TAG,"onReSume()");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		Log.e(TAG,"onPause()");
	}

	@Override
	public void setTage(int count) {
		// A new badge is built on target at each call. A positive count shows the word "New"
		// rather than the number, and zero or a negative count hides the badge.
		badgeview = new QuanZi_BadgeView(this, target);
		Log.e(TAG,"int1:" + count);
			if( count > 0 ){
				badgeview.setText("New");
				badgeview.setTextSize(6.0f);
				badgeview.setBadgePosition(5);
				badgeview.show();
			}else{
				badgeview.hide();
			}
	}
	
	/**
	 * Three handlers open QuanZiFriendActivity and differ only by title and pageid: gotofujin
	 * sends "1", gotofriend "2" and gotolianxiren "3".
	 */
	public void gotofriend(View v){
		Intent intent = new Intent();
    	intent.setClass(this, QuanZiFriendActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("title", "朋友");
    	bundle.putString("pageid", "2");
    	bundle.putString("groupid",groupid);
    	intent.putExtras(bundle);
    	startActivity(intent);
	}
	public void gotomoshengren(View v){
		Intent intent = new Intent();
	    intent.setClass(this, QuanZiMoShengRenActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("groupid", groupid);
	    intent.putExtras(bundle);
	    startActivity(intent);
	}
	public void gotofujin(View v){
		Intent intent = new Intent(this,QuanZiFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "附近的人");
		bundle.putString("pageid", "1");
		bundle.putString("groupid", groupid);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void gotolianxiren(View v){
		Intent intent = new Intent(this,QuanZiFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "经常联系的人");
		bundle.putString("pageid", "3");
		bundle.putString("groupid", groupid);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void gotodubai(View v){
		Intent intent = new Intent();
		intent.setClass(this, QuanZiDuBaiMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", "12345");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void gotolaiwang(View v){
		Intent intent = new Intent();
		intent.setClass(this, QuanZiLaiWangMainActivity.class);
		startActivity(intent);
	}
	public void gotokefu(View v){
		Toast.makeText(this, "建设中...", Toast.LENGTH_LONG).show();
	}
	public void gotolist(View v){
		// Opening the conversation list clears both the badge and the shared counter, so the next
		// setTage call in onStart keeps the badge hidden.
		badgeview.hide();
		QuanZi_VarInfo.messagecount = 0;
		ECDeviceKit.getIMKitManager().startConversationListActivity();
	}

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_quanzi_main);
	}

	@Override
	public void findViewById() {
		
	}

	@Override
	public void processLogic() {
		
	}

	@Override
	public void setListener() {
		
	}
	
	/**
	 * isExit is static, so every instance of this activity shares one exit window. The handler
	 * below resets it when the delayed message arrives.
	 */
	private static boolean isExit = false;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;

		// The back key is routed to exit() instead of super.onKeyDown. All other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exit();
			ret = false;

		} else {

			ret = super.onKeyDown(keyCode, event);

		}

		return ret;

	}

	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
			// Opens a 2000 ms window. A second back press before the message clears isExit
			// finishes every collected activity and ends the process.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ActivityCollector.finishAll();
			System.exit(0);
		}
	}

	/**
	 * These GroupService.Callback methods take no action, so sync results and errors have no
	 * effect on this screen.
	 */
	@Override
	public void onSyncGroup() {
	}

	@Override
	public void onSyncGroupInfo(String groupId) {
		
	}

	@Override
	public void onGroupDel(String groupId) {
		
	}

	@Override
	public void onError(ECError error) {
		
	}


}
