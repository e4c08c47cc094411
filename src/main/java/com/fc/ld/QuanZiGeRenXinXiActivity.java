/*
 * Shows another user's profile, found by the "openid" extra. From it the current user can add or
 * remove that user as a friend, invite them to a team, chat with them, or open their team, space
 * and project pages. onCreate calls loadUser first because it fills str_id and replaces
 * str_openid, and the membership check, the friend check and the friend actions all send those
 * values to the server. Each request goes through QuanZi_HttpMobileRequest.getResult, which
 * returns its result directly on the main thread. friendflag and groupid, set in onCreate, decide
 * what the buttons do, and a successful add also writes the friend into the local kj_friend table.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_DownLoadFile;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;
import com.fc.ld.utils.QuanZi_NetBmp;
import com.fc.ld.utils.RongLian_Group;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuanZiGeRenXinXiActivity extends QuanZiExBase_MainActivity {
	ImageView tx;
	TextView yhnc;
	TextView xxdz;
	TextView vipdj;
	TextView grjfz;
	TextView yhnl;
	
	TextView tds;
	Button bt_fri;
	ImageView iv_xb;
	Button bt_rt;
	
	private Bitmap bitmap;
	private String fileName;
	private QuanZi_DownLoadFile down;
	String TAG="QuanZiGeRenXinXiActivity";
	QuanZi_NetBmp netbmp=new QuanZi_NetBmp();
	
	private QuanZi_Fei_DataBase database;
	String str_txurl,str_nl="",str_id="",str_openid="",str_nc="",str_xxdz="",str_xb="";
	String str_dhhm="";
	String message="";
	/**
	 * Friendship state from isFriend: 1 means already friends, so the button removes the friend; 0
	 * means it adds one.
	 */
	private int friendflag = 0;
	/**
	 * Team id from the "groupid" extra; the default "-1" has only two characters, so it keeps the
	 * invite button hidden in onCreate.
	 */
	String groupid = "-1";

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_geirenxinxi__main);
		super.setTitle("个人信息");

		tx = (ImageView) findViewById(R.id.imageView31);
		yhnc = (TextView) findViewById(R.id.yhnc);
		xxdz = (TextView) findViewById(R.id.xxdz);
		vipdj = (TextView) findViewById(R.id.vipdj);
		grjfz = (TextView) findViewById(R.id.grjfz);
		yhnl = (TextView) findViewById(R.id.yhnl);
		tds = (TextView) findViewById(R.id.textView_tds);
		bt_fri = (Button) findViewById(R.id.bt_addfriend);
		iv_xb = (ImageView) findViewById(R.id.imageView_nan_nu);
		bt_rt = (Button) findViewById(R.id.bt_runtuan);
		database=new QuanZi_Fei_DataBase(this,null,1);
		// StrictMode exists from API 9 on; the permit-all policy lets the synchronous HTTP
		// requests in this activity run on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// 接收传递过来的参数
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		str_openid = bundle.getString("openid");
		groupid = bundle.getString("groupid", "-1");
		// loadUser must run before isGroupMember and isFriend: it fills str_id, which the
		// membership check sends, and replaces str_openid with the server's value.
		loadUser();
		// Only team ids longer than three characters show the invite button, so "-1" hides it; if
		// the user is already a member, the button is relabeled and made unclickable.
		if (groupid.length() > 3) {
			bt_rt.setVisibility(View.VISIBLE);	
			if (isGroupMember()) {
				bt_rt.setText("已是团队成员");
				bt_rt.setClickable(false);
			}
		}
		
		friendflag = isFriend();
		if (friendflag == 1) {
			bt_fri.setText("解除好友");
		}
		bt_fri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (friendflag == 0) {
					addfriend();
				} else {
					delfriend();
				}
			}
		});
		
	}
	
	/**
	 * Returns 1 only when the first result object's "flag" equals the string "0"; any other value,
	 * a missing key, an empty array or a failed request gives 0.
	 */
	public int isFriend() {
		int flag = 0;
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/selectIsFriend.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid1", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("openid2",str_openid));
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();

		JSONArray result = request.getResult(URL, params);
		try {
			JSONObject jsResult = result.getJSONObject(0);
			Object is = jsResult.get("flag"); 
			// equals compares against a String, so a numeric 0 in the JSON would not count as a
			// match.
			if (is.equals("0")) {
				flag = 1;
			}
		} catch (Exception e) {
			Log.e(TAG, "json get:" + e.toString());
		}
		
		return flag;
	}
	
	/**
	 * Fetches the profile for str_openid and fills the fields and views in order; a missing key, a
	 * bad number or a failed request stops at that point, shows a "user does not exist" toast and
	 * leaves later views unset.
	 */
	public void loadUser() {
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/system/core/selectUserAttribute.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", str_openid));
		Log.e(TAG, "getRult-openid:" + str_openid);
		
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();
		JSONObject jsresult;
		try {
			JSONArray data = request.getResult(URL, params);
			jsresult = data.getJSONObject(0);
			str_nc = jsresult.getString("yhnc");
			str_id = jsresult.getString("id");
			str_txurl = jsresult.getString("tx");
			str_xb = jsresult.getString("xb");
			str_xxdz = jsresult.getString("xxdz");
			str_openid = jsresult.getString("openid");			
			// Age and phone are set to fixed values here; they only feed the kj_friend row written
			// in addfriend.
			str_nl="23";
			str_dhhm="118114";
			
			xxdz.setText(str_xxdz);
			yhnc.setText("昵称:" + str_nc);
			vipdj.setText(jsresult.getString("vipdj"));
			grjfz.setText(jsresult.getString("jfz"));
			yhnl.setText(jsresult.getString("nl"));
			
			if(str_xb.equals("男")) iv_xb.setImageResource(R.drawable.xb_nan);
			if(str_xb.equals("女")) iv_xb.setImageResource(R.drawable.xb_nu);
			
			// The level in the response starts at 1 and indexes QuanZi_VarInfo.xinghao from 0,
			// e.g. "3" picks xinghao[2]; a level of 0 or one past the array length throws and ends
			// in the catch.
			int xydj = Integer.parseInt(jsresult.getString("xydj")) - 1;		
			tds.setText("("+jsresult.getString("tds")+")");
			
			Drawable drawable =  getResources().getDrawable(QuanZi_VarInfo.xinghao[xydj]);
			// setCompoundDrawables draws nothing without bounds, so each drawable first gets its
			// intrinsic size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			yhnl.setCompoundDrawables(drawable, null, null, null);
			
			Drawable drawable1 =  getResources().getDrawable(QuanZi_VarInfo.xinghao[xydj]);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			yhnl.setCompoundDrawables(null, null, drawable1, null);
			
			// The avatar download runs on its own thread through the downloader's connectNet
			// runnable, which was given the target ImageView and URL.
			down=new QuanZi_DownLoadFile(tx,str_txurl);
    		new Thread(down.connectNet).start();
		} catch (Exception e) {
			Toast.makeText(this, "此用户不存在", Toast.LENGTH_LONG).show();
			Log.e(TAG, e.toString());
		}
	}
	
	
	/**
	 * Sends two insertFriend requests, one in each direction, so each user lists the other.
	 * Success needs the last "flag" of both responses to parse to 0; e.g. "0" and "1" resets isok
	 * to "-1" and skips the local insert. The activity closes either way.
	 */
	public void addfriend() {
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/insertFriend.ajax";
		JSONArray jarr = null;
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("hyopenid", str_openid));
		params.add(new BasicNameValuePair("hyid", str_id));
		params.add(new BasicNameValuePair("hybz", str_nc));
		params.add(new BasicNameValuePair("gxlx","1"));
		params.add(new BasicNameValuePair("sflx","1"));		
		jarr = request.getResult(URL, params);
		
		// Keeps the first response, because jarr is reused for the reverse request.
		JSONArray jarr1 = jarr;
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid", str_openid));
		params.add(new BasicNameValuePair("hyopenid", QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("hyid", String.valueOf(QuanZi_VarInfo.getMyid())));
		params.add(new BasicNameValuePair("hybz", QuanZi_VarInfo.getMync()));
		params.add(new BasicNameValuePair("gxlx","1"));
		params.add(new BasicNameValuePair("sflx","1"));
		jarr = request.getResult(URL, params);
		
		int i = 0;
		String isok = "-1";
		try {
			String isok1 = "-1";
			for (i = 0; i < jarr1.length(); i++) {
				isok1 = jarr1.getJSONObject(i).getString("flag");
			}
			for (i = 0; i < jarr.length(); i++) {
				JSONObject jsresult = jarr.getJSONObject(i);
				isok = jsresult.getString("flag");
				Log.e(TAG, "json's flag:" + jsresult.getString("flag"));
			}
			if (Integer.parseInt(isok1) != 0 || Integer.parseInt(isok) != 0) {
				isok = "-1";
			}
		} catch (Exception e) {
			isok = "-1";
			Log.e(TAG, e.toString());
		}
		if (Integer.parseInt(isok) == 0) {
			Toast.makeText(this, "好友添加成功", Toast.LENGTH_SHORT).show();
			// Timestamp for the intime column, with three spaces between date and time.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
			String nowdate = sDateFormat.format(new java.util.Date());
			String sql = "insert into kj_friend(userid,openid,nc,xb,age,tel,intime) values('"+sqlEscape(str_id)+"','"+sqlEscape(str_openid)+"','"+sqlEscape(str_nc)+"','"+sqlEscape(str_xb)+"','"+sqlEscape(str_nl)+"','"+sqlEscape(str_dhhm)+"','"+nowdate+"')";
			Log.e(TAG, "insert sql:" + sql);
			database.updatePicDataTrans(sql);
		}
		finish();

	}

	/** 转义SQL字符串字面量中的单引号 */
	private static String sqlEscape(String value) {
		// Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null stays null, and the concatenation then writes the text null.
		return value == null ? null : value.replace("'", "''");
	}

	
	/**
	 * Asks for confirmation first; only the "解除" button calls truedel, while the other button just
	 * closes the dialog.
	 */
	public void delfriend() {
		AlertDialog builder = new AlertDialog.Builder(this).create(); 
		builder.setTitle("确定解除好友么?");
		builder.setButton("解除", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				truedel();
			}
		});
		builder.setButton2("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
}
	/**
	 * Deletes the friendship on the server; the returned flags are only logged, so the success
	 * toast and finish happen whatever the response holds.
	 */
	public void truedel() {
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/deleteFriend.ajax";
		JSONArray jarr = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("openid",QuanZi_VarInfo.getMyopenid()));
		params.add(new BasicNameValuePair("hyopenid", str_openid));
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();
		jarr = request.getResult(URL, params);
		try {
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jsresult = jarr.getJSONObject(i);
				Log.e(TAG, "json's flag:" + jsresult.getString("flag"));
			}
		} catch (Exception e) {
			Log.e(TAG, "deletefriend:" + e.toString());
		}
		Toast.makeText(this, "成功解除好友", Toast.LENGTH_SHORT).show();
		finish();
	}
	
	public void gotorutuan(View view) {		
		RongLian_Group objGroup = new RongLian_Group(this, (LDApplication)this.getApplication());
		// The toast follows the call without checking its outcome.
		objGroup.groupAddUser(groupid, str_openid,2);	
		Toast.makeText(this, "邀请已发出！", Toast.LENGTH_SHORT).show();
	}
	
	public void gotochat(View view){
    	   CustomUIAndActionManager.initCustomUI();
    	   // The chat title falls back to the raw openid when the name lookup fails.
    	   String contactName = getUserAndGroupName(str_openid);
    	   Intent intent = new Intent(this, ECChattingActivity.class);
    	   // The intent is started from the context obtained through CCPAppManager rather than
    	   // from this activity, so it carries FLAG_ACTIVITY_NEW_TASK.
    	   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           intent.putExtra("com.yuntongxun.kitsdk.conversation.target", str_openid);
           intent.putExtra("contact_user", contactName);
           CCPAppManager.getContext().startActivity(intent);
       }
	
		/** 团队、空间、工程入口 */
		public void tuandui(View view){
			// These three handlers open the other user's team, space and project screens, each
			// passing str_openid; the space screen takes it under "userId" and also gets the
			// nickname.
			Intent intent = new Intent(this,OtherTeamActivity.class);
			intent.putExtra("openid", str_openid);
			startActivity(intent);
		}
		public void kongjian(View view){
			Intent intent = new Intent(this,QuanZiLaiWang_OtherMainActivity.class);
			intent.putExtra("userId", str_openid);
			intent.putExtra("yhnc", str_nc);
			startActivity(intent);
		}
		public void gongcheng(View view){
			Intent intent = new Intent(this,OtherEmployerProjectActivity.class);
			intent.putExtra("openid", str_openid);
			startActivity(intent);
		}
	
	/**
	 * 判断是否是团队成员，通过str_id测试
	 * @return true 是团队成员
	 */
	public boolean isGroupMember() {
		// Returns true only when the first result's "return" value is the string "0"; str_id must
		// already be filled by loadUser.
		boolean flag = false;
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/system/worker/selectIsTeamMember.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("phoneuser_id", groupid));
		params.add(new BasicNameValuePair("member_id", str_id));
		
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();

		try {
			JSONArray data = request.getResult(URL, params);
			JSONObject jsResult = data.getJSONObject(0);  
			Object is = jsResult.get("return"); 
			if (is.equals("0")) {
				flag = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "isGroupMember--json get:" + e.toString());
		}
		
		return flag;
	}
	
	/**
	 * 根据id获取用户昵称或团队名称
	 * @return 昵称或团队名称，查询失败时返回传入的id
	 */
	public String getUserAndGroupName(String inid) {

		// Starts as the id, so a failed lookup returns it unchanged.
		String name = inid;
		final String URL = QuanZi_VarInfo.getUrlip() + "/feiwork/system/worker/selectMemberMessageOrTeamMessage.ajax";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String fl = "2";
		// Ids containing "gg" are looked up as teams (fl "1", sent as phoneuser_id); all others
		// are looked up as persons (fl "2", sent as id).
		if ((inid.indexOf("gg") == -1)){ //个人
			fl = "2";
			params.add(new BasicNameValuePair("id", inid));
			params.add(new BasicNameValuePair("fl", fl));
		} else {
			fl = "1";
			params.add(new BasicNameValuePair("phoneuser_id", inid));
			params.add(new BasicNameValuePair("fl", fl));
		}
		
		QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();

		try {
			JSONArray data = request.getResult(URL, params);
			JSONObject jsResult = data.getJSONObject(0);  
			name = jsResult.get("yhnc").toString();		
		} catch (Exception e) {
			Log.e(TAG, "getUserAndGroupName--json get:" + e.toString());
		}
		
		return name;
	}

}
