/*
 * Hosts a WebView that shows the recruitment pages bundled in the app's assets and bridges them to
 * native code. onCreate asks the server for the user's bid number (zbbh), registers a broadcast
 * receiver, then init configures the WebView, sets the session cookie and picks which page to
 * load. Pages call back through the JSinvokeAndroid object for chat, payment, navigation and
 * dictionary data. Native code pushes commands into the page by running the JavaScript function
 * propellingMovement, either from the broadcast receiver or from the static method. The WebView is
 * held in a static field so that static method can reach it.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.dao.WorkTypeDao;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.manager.ProcessDataManager;
import com.fc.ld.utils.CollectionUtil;
import com.fc.ld.utils.StringUtil;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;

/**
 * 人才招聘中的入职申请界面
 *
 */
public class EmployerOneList extends Activity {


	public static final String TAG = "EmployerOneList";
	/**
	 * 未入职订单
	 */
	private String Url="resources/wap_RecruitmentOneList.html";
	/**
	 * 已入职订单
	 */
	private String Url1="resources/wap_RecruitmentSeventhList.html";

	/**
	 * Asset base URL; Url, Url1 and the detail page are relative to it.
	 */
	private String UrlRegion="file:///android_asset/";

	LDApplication application = null;
	/**
	 * Static so propellingMovement can be called without an instance; it points at the last
	 * WebView created.
	 */
	private static WebView web_order;
	private String flag = "";
	Context context;

	/**
	 * Bid number from the server; "" means not known yet, "0" selects the not-yet-hired list and
	 * any other value the hired list.
	 */
	private String zbbh="";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		web_order = (WebView) findViewById(R.id.web_order);
		context = this;
		// zbbh is only assigned inside the server callback, so init sees it only if that callback
		// has already run by this point.
		getZBBH();
		registerBoradcastReceiver();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当前显示的界面(推送 dd_05 据此判断是否在本页)
		((LDApplication) getApplication()).activity = this;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void init() {

		WebSettings webSettings = web_order.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		//地理位置
		webSettings.setGeolocationEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//取消滚动条
		web_order.setHorizontalScrollBarEnabled(false);
		web_order.setVerticalScrollBarEnabled(false);
		//解决中文乱码
		webSettings.setDefaultTextEncodingName("utf-8");
		web_order.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		//注册对象
		web_order.addJavascriptInterface(new JSinvokeAndroid(),"JSinvokeAndroid");

		// All cookies are wiped before the session id is set, so the pages send only the app's
		// current JSESSIONID to the server.
		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid); //设置cookie
		CookieSyncManager.getInstance().sync();

		LDApplication app= (LDApplication)getApplication();
		String str=getParams(app);

		String detailFlag = getIntent().getStringExtra("detailFlag");
		// A detailFlag extra takes priority and opens the person detail page, using the same value
		// as openid.
		if(StringUtil.isNotEmpty(detailFlag)){
			web_order.loadUrl(UrlRegion + "resources/wap_persionDetail.html?openid=" + detailFlag + "&detailFlag=" + detailFlag);
		}else {
			// With zbbh still empty no page is loaded.
			if(!zbbh.equals("")){
				if("0".equals(zbbh)){
					// Example: zbbh "0" with institute row {id=5} gives
					// ...wap_RecruitmentOneList.html?openid=X&gps=G&id=5; with no institute data
					// str is "" and the URL ends in "&".
					web_order.loadUrl(UrlRegion + Url  + "?openid=" + app.openID +"&gps=" + ((LDApplication)getApplication()).GPS  +"&"+ str );
				}else{
					web_order.loadUrl(UrlRegion + Url1 + "?openid=" + app.openID  +"&zbbh="+zbbh);
				}
			}

		}

		web_order.setWebViewClient(new MyWebViewClient());
		web_order.setWebChromeClient(new MyWebChromeClient());

	}

	/**
	 * When the page has history, Back is handed to the page's own goBack() and super is skipped so
	 * the activity does not handle the key itself.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK && web_order.canGoBack())
		{

			web_order.loadUrl("javascript:goBack()");

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {

		//webview截获超链接，网页所有的超链接点击都在这实现。setWebViewClient()方法把当前的WebView对象作为参数传递给了WebViewClient实例，看起来有点多余，其实作用是让WebViewClient监听到当前WebView的某些事件（当前例子指的是超链接的点击事件）。url参数指的就是网页中链接的URL地址
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean isOverRide = false;
			String tel = "tel://";

			if (url.startsWith(tel)) {
				isOverRide = true;
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(it);
			}

			return isOverRide;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	/**
	 * isInvoke turns true once the page has logged to the console or asked for a new window;
	 * isConsoleMessageOK reports it.
	 */
	class MyWebChromeClient extends WebChromeClient {
		private boolean isInvoke = false;

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			this.isInvoke = true;
			Log.i(TAG, cm.message() + " -- From line "
					+ cm.lineNumber() + " of "
					+ cm.sourceId());
			return super.onConsoleMessage(cm);
		}

		public boolean isConsoleMessageOK() {
			return this.isInvoke;
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			EmployerOneList.this.setTitle(title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {

			this.isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
													   GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// Grants geolocation to the requesting origin for this request only; the last argument
			// false means the grant is not retained.
			callback.invoke(origin, true, false);
		}

	}

	/**
	 * 网页中实现的接口
	 */
	public class JSinvokeAndroid{

		/**
		 * Methods of this class are called from JavaScript on a background thread, so any WebView
		 * or activity work is posted with runOnUiThread.
		 */
		@JavascriptInterface
		public void setTitleRight(String name) {
			EmployerOneList.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					flag = flag;
				}
			});
		}

		/*
		 * 关闭界面
		 */
		@JavascriptInterface
		public void toFinish(){
			EmployerOneList.this.finish();
		}

		@JavascriptInterface
		public void goBack() {
			EmployerOneList.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(web_order.canGoBack()){
						web_order.goBack();
					}else{
						EmployerOneList.this.finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void sendMsg(String openid,String yhnc) {
			CustomUIAndActionManager.initCustomUI();
			Intent intent = new Intent(getApplicationContext(), ECChattingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("com.yuntongxun.kitsdk.conversation.target", openid);
			intent.putExtra("contact_user", yhnc);
			CCPAppManager.getContext().startActivity(intent);
		}

		/**
		 * @param zbbh	招标编号
		 */
		@JavascriptInterface
		public void pay(final String zbbh) {
			Intent intent=new Intent(EmployerOneList.this,MenuMyOrderActivity.class);
			intent.putExtra("zbbh", zbbh);
			intent.putExtra("flag","3");
			startActivity(intent);
			EmployerOneList.this.finish();
		}

		/**
		 * 获取字典数据工种
		 * @param object
		 */
		@JavascriptInterface
		public void getWorkType(Object object){
			WorkTypeDao dao = new WorkTypeDao(context);
			List<Map<String,Object>> list = dao.findAllHY();
			final String listOptions = JSONArray.fromObject(list).toString();
			EmployerOneList.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					web_order.loadUrl("javascript:fcappsuccess('"+escapeJs(listOptions)+"')");
				}
			});
		}

	}

	/**
	 * 向WebView 发送指令
	 * 
	 * @param openid 用户openid
	 * @param fn 功能指令
	 * 
	 */
	public static void propellingMovement(String openid,String fn) {
		if (web_order == null)
			return;
		String path = "javascript:propellingMovement('" + escapeJs(openid)
				+ "','" + escapeJs(fn) + "')";
		web_order.loadUrl(path);
	}

	/**
	 * 转义拼入javascript单引号字符串的参数
	 */
	static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Chain of local lookups: yg_user by openid gives institute_id, yg_institute by that id gives
	 * the institute row, which is turned into URL parameters. Any missing step returns "".
	 */
	private String getParams(LDApplication application){
		Map<String,Object> conditionMap = new HashMap<String,Object>();
		conditionMap.put("openid",application.openID);
		List<Map<String,Object>> map_yg_user = callQueryLocal("yg_user",conditionMap);
		if(CollectionUtil.isNotEmpty(map_yg_user)){
			String id = StringUtil.nullToString(map_yg_user.get(0).get("institute_id")).toString();
			if(id.length()>0){
				conditionMap.clear();
				conditionMap.put("id",id);
				List<Map<String,Object>> map_institute = callQueryLocal("yg_institute",conditionMap);
				if(map_institute.isEmpty()){
					return "";
				}
				conditionMap.clear();
				conditionMap.put("institute_id",map_institute.get(0).get("id"));
				callQueryLocal("yg_institute_work",conditionMap);
				return getUrlParamsByMap(map_institute);
			}
		}
		return "";
	}

	/**
	 * Joins every key=value pair of each map with "&" and trims the final "&"; for example {id=5,
	 * name=A} gives id=5&name=A. Values are not URL-encoded, and a null map ends the whole call
	 * with "".
	 */
	public String getUrlParamsByMap(List<Map<String,Object>> map) {
		StringBuffer stringBuffer = new StringBuffer();
		for (Map<String,Object> map1:map){
			if (map1 == null) {
				return "";
			}
			for (Map.Entry<String,Object> entry : map1.entrySet()) {
				stringBuffer.append(entry.getKey() + "=" + entry.getValue());
				stringBuffer.append("&");
			}
		}
		String s = stringBuffer.toString();
		if (s.endsWith("&")) {
			s = StringUtils.substringBeforeLast(s, "&");
		}

		return s;
	}

	public String getParamsWork(List<Map<String,Object>> list){
		StringBuffer stringBuffer = new StringBuffer();
		StringBuffer stringBuffer1 = new StringBuffer();
		StringBuffer stringBuffer2 = new StringBuffer();
		stringBuffer1.append(list.get(0).keySet());

		for(int j = 0;j<stringBuffer1.toString().split(",").length;j++) {

			for (int i = 0; i < list.size(); i++) {
				stringBuffer2.append(list.get(i).get(stringBuffer1.toString().split(",")[j]));
			}
			stringBuffer.append(stringBuffer1.toString().split(",")[j] + "=" + stringBuffer2.toString() + "&");

		}
		String s = stringBuffer.toString();
		if (s.endsWith("&")) {
			s = StringUtils.substringBeforeLast(s, "&");
		}
		return s;
	}

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "EmployerOneList":
					String path = "javascript:propellingMovement('"
							+ escapeJs(intent.getStringExtra("openid")) + "','"
							+ escapeJs(intent.getStringExtra("flag")) + "')";
					web_order.loadUrl(path);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		// 添加动作
		myIntentFilter.addAction("EmployerOneList");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}


	/*
	* 本地数据库查询
	* */
	public List<Map<String,Object>> callQueryLocal(String table, Map<String,Object> conditionMapper) {
		ProcessDateDao pdd = new ProcessDateDao(this);
		List dateList = pdd.query(table, conditionMapper);
		return dateList;
	}

	/**
	 * 获取招标编号
	 * @return
	 */
	private String getZBBH(){
		Map<String,Object> requestMap = new HashMap<String,Object>();
		requestMap.put("openid",((LDApplication) getApplication()).openID);
		ProcessDataManager.processDataManager(new BaseActivity.ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				zbbh = list.get(0).get("zbbh").toString();
			}
		}, requestMap, UrlConstant.URL_QUERY_RECRUIT, this);
		return  zbbh;
	}

}
