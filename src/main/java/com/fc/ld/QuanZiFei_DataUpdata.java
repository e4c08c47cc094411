/*
 * Debug screen whose buttons all share one listener that switches on the button id. Its buttons
 * clear local data, toast the current openid, open a chat with the id typed in et1, open the chat
 * SDK's main activity, or print the friend or picture table into tv1 as pipe-separated rows.
 * onCreate binds the views and the cookie manager, and each onStart builds a new RongLian_Group. A
 * WebView helper can load a local asset page with the current JSESSIONID set as a cookie.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.eckitimdemo.ui.MainActivity;
import com.fc.ld.entity.QuanZi_FeiPicInfo;
import com.fc.ld.entity.QuanZi_Friend;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_HttpMobileRequest;
import com.fc.ld.utils.RongLian_Group;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 主要用于调试。
 */
public class QuanZiFei_DataUpdata extends QuanZiExBase_MainActivity {
	Button bt1, bt2, bt3, bt4, bt5, bt6;
	TextView tv1;
	EditText et1;
	WebView webview;
	CookieManager cookieManager;
	String str1;
	QuanZi_Fei_DataBase db;
	Context context;
	Intent intent;
	RongLian_Group group; // 本机开启融联服务

	QuanZi_FeiPicInfo obj;
	ArrayList list;
	String TAG = "DataUpdata";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_fei__data_updata);
		context = this;
		db = new QuanZi_Fei_DataBase(this, null, 1);
		webview = (WebView) findViewById(R.id.webview);
		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
		bt4 = (Button) findViewById(R.id.bt4);
		bt5 = (Button) findViewById(R.id.bt5);
		bt6 = (Button) findViewById(R.id.bt6);
		tv1 = (TextView) findViewById(R.id.textView1);
		et1 = (EditText) findViewById(R.id.ed1);

		bt1.setOnClickListener(listener);
		bt2.setOnClickListener(listener);
		bt3.setOnClickListener(listener);
		bt4.setOnClickListener(listener);
		bt5.setOnClickListener(listener);
		bt6.setOnClickListener(listener);
		tv1.setHorizontallyScrolling(true);
		bt1.setText("删除");
		bt2.setText("myopenid");
		bt3.setText("liaotian");
		bt4.setText("容联主页");
		bt5.setText("朋友表");
		// createInstance has to run before CookieSyncManager.getInstance, which the WebView helper
		// calls when syncing cookies.
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		context = this;
		// A new group object is built on every start, not just once per activity.
		group = new RongLian_Group(context, (LDApplication) getApplication());
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// The cast assumes this listener is only set on Buttons, as onCreate does.
			Button btn = (Button) v;
			switch (btn.getId()) {
			case R.id.bt1:
				db.delData();
				break;
			case R.id.bt2:

				Toast.makeText(
						QuanZiFei_DataUpdata.this.getApplicationContext(),
						"myopenid:" + QuanZi_VarInfo.getMyopenid(),
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.bt3:
				CustomUIAndActionManager.initCustomUI();
				// The display name is fetched with a blocking request on the UI thread before the
				// chat opens; on failure it is null and is passed along as is.
				String name = getUserAndGroupName(et1.getText().toString());
				intent = new Intent(context, ECChattingActivity.class);
				// The chat is started through the SDK's context, not this activity, so the intent
				// carries FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("com.yuntongxun.kitsdk.conversation.target", et1.getText()
						.toString());
				intent.putExtra("contact_user", name);
				CCPAppManager.getContext().startActivity(intent);
				break;
			case R.id.bt4:
				Intent it = new Intent(
						QuanZiFei_DataUpdata.this.getApplicationContext(),
						MainActivity.class);
				startActivity(it);
				break;
			case R.id.bt5:
				str1 = "";
				try {
					QuanZi_Friend obj = new QuanZi_Friend();
					list = db.queryMyFriends();
					Log.e("TAG", "friends list.size:" + list.size());
					str1 = "";
					for (int i = 0; i < list.size(); i++) {
						obj = (QuanZi_Friend) list.get(i);
						// Each friend becomes a line like "|openid|tx|".
						str1 += "\n|" + obj.getOpenid() + "|" + obj.getTx()
								+ "|";

					}
					tv1.setText(str1);

				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
				}
				break;

			case R.id.bt6:
				str1 = "";
				try {
					list = db.queryPic();
					Log.e("TAG", "list.size:" + list.size());
					for (int i = 0; i < list.size(); i++) {
						obj = (QuanZi_FeiPicInfo) list.get(i);
						// Each picture row is printed as id, an empty field, then rownumber,
						// lienumber, yhnc, remoteuuid, intime and isup, all separated by "|".
						str1 += "\n" + obj.getId() + "|" + "|"
								+ obj.getRownumber() + "|" + obj.getLienumber()
								+ "|" + obj.getYhnc() + "|"
								+ obj.getRemoteuuid() + "|" + obj.getIntime()
								+ "|" + obj.getIsup() + "|";

					}
					tv1.setText(str1);
					Log.e(TAG, "list.size:" + list.size());
					Log.e(TAG, str1);
				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
				}
				break;

			}
		}

	};

	private void sessionaction() {
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);

		webview.setWebViewClient(new MyWebViewClient());// 一定要设置，否则访问其它连接时用的不是我们自己的webview

		// WebView加载web资源
		String sessionid = SystemConstant.JSESSIONID;
		// 刷新一下本地的cookie，保证浏览器的紧跟当前的session
		cookieManager.setAcceptCookie(true);
		// 清除cookie
		cookieManager.removeSessionCookie();
		// Both session and persistent cookies are cleared first, so only the JSESSIONID below is
		// sent.
		cookieManager.removeAllCookie();
		String str1 = "http://203.0.113.10:8010";

		cookieManager.setCookie(str1,"JSESSIONID="
				+ sessionid);
		// Sync writes the new cookie to storage before the page load uses it.
		CookieSyncManager.getInstance().sync();
		webview.loadUrl("file:" + "///android_asset/resources/wap_property.html?openid=220000358&ryfl=1");
		tv1.setText(sessionid);
		Log.e(TAG, "JSESSIONID set");
	}

	// 通过传入的id判断是否是群，从网络取得名称
	public String getUserAndGroupName(String inid) {
		String name = null; // 返回
		String url = QuanZi_VarInfo.getUrlip()
				+ "/feiwork/system/worker/selectMemberMessageOrTeamMessage.ajax";
		String fl;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Ids containing "gg" are sent as phoneuser_id with fl "1"; any other id is sent as id
		// with fl "2", e.g. "gg12" goes as phoneuser_id and "3581" goes as id.
		if (inid.indexOf("gg") == -1) {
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
			JSONArray jsonarray = request.getResult(url, params);
			JSONObject jsonob = jsonarray.getJSONObject(0);
			// Reads "yhnc" from the first JSON object; on any exception name stays null and null
			// is returned.
			name = jsonob.get("yhnc").toString();
		} catch (Exception ex) {
			Log.e(TAG, "getUserAndGroupName--json get:" + ex.toString());
		}
		return name;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading every link in this same WebView and returning true keeps navigation inside
			// the app.
			webview.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Logs only whether a cookie exists for the host, not its value.
			String cookieStr = cookieManager.getCookie("http://203.0.113.10");
			Log.e("webcookie", "Cookies present = " + (cookieStr != null));
			super.onPageFinished(view, url);
		}
	}

}
