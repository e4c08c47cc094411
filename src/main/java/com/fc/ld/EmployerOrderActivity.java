/*
 * Shows an employer order page from the app's assets in a WebView. loadLayoutView sets the layout,
 * takes the WebView and calls init. init sets the session cookie and chooses the page from the
 * rank extra: the publish page for "0", or the info page for "1", with the first row of the
 * serialized list extra passed as query parameters. The page's toOrderWait call hands off to
 * EmployerOrderWaitActivity. The back key and the header left button step back through WebView
 * history before closing the screen.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.CustomDialog;

import java.util.List;
import java.util.Map;

public class EmployerOrderActivity extends BaseActivity {


	public static final String TAG = "EmployerOrderActivity";
	private String Url="resources/wap_publishInfo.html";
	private String Url2="resources/wap_getInfo.html";
	private String UrlRegion="file:///android_asset/";

	private WebView web_order;
	private CustomDialog progressBar;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void init() {
		// JavaScript is enabled here without the DOM storage or geolocation settings used by the
		// recruitment list screen.
		WebSettings webSettings = web_order.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		web_order.setHorizontalScrollBarEnabled(false);
		web_order.setVerticalScrollBarEnabled(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		web_order.addJavascriptInterface(new JSinvokeAndroid(),"JSinvokeAndroid");

		// Clears every cookie and sets only the app's JSESSIONID for the server address before any
		// page loads.
		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid); //设置cookie
		CookieSyncManager.getInstance().sync();

		// Switching on a String requires rank to be non-null; any value other than "0" or "1"
		// loads no page.
		String rank = getIntent().getStringExtra("rank");
		switch (rank) {
			case "0":
				web_order.loadUrl(UrlRegion + Url  + "?openid=" + ((LDApplication)getApplication()).openID );
				break;

			case "1":

				@SuppressWarnings("unchecked")
				List<Map<String,Object>> list = (List<Map<String,Object>>) getIntent().getSerializableExtra("list");
				// Colons in the start and end times become underscores, so 08:30 becomes 08_30.
				// The other values are appended unescaped, and a missing one among them appears as
				// the text null.
				web_order.loadUrl(UrlRegion + Url2  + "?zbbh=" + list.get(0).get("zbbh")
						+ "&kssj=" + list.get(0).get("kssj").toString().replace(":", "_") 
						+ "&jssj=" + list.get(0).get("jssj").toString().replace(":", "_")
						+ "&dwmc=" + list.get(0).get("dwmc")
						+ "&pjjglb=" + list.get(0).get("pjjglb")
						+ "&zxrs=" + list.get(0).get("zxrs")//着选人数
						+ "&hysm=" + list.get(0).get("hysm")//行业说明
						+ "&yhnc=" + list.get(0).get("yhnc")
						+ "&jsrq=" + list.get(0).get("jsrq")//结束日期
						+ "&ksrq=" + list.get(0).get("ksrq")//开始日期
						+ "&wzzb=" + list.get(0).get("wzzb")
						+ "&gcmc=" + list.get(0).get("gcmc")//工程名称
						+ "&rslb=" + list.get(0).get("rslb")//人数类别
						+ "&gzsmlb=" + list.get(0).get("gzsmlb")//工种说明列表
						+ "&zt=" + list.get(0).get("zt")
						+ "&xzlb=" + list.get(0).get("xzlb")//薪资列表
						+ "&gzlb=" + list.get(0).get("gzlb")//工资列表
						+ "&openid=" + ((LDApplication)getApplication()).openID);
				break;
		}

		web_order.setWebViewClient(new MyWebViewClient());
		web_order.setWebChromeClient(new MyWebChromeClient());

	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Every link, including external ones, is loaded in this same WebView instead of being
		 * handed to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Set once a console message arrives or a window is requested; read through
		 * isConsoleMessageOK.
		 */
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
			// The page's title becomes the activity's title.
			EmployerOrderActivity.this.setTitle(title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {

			this.isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

		}

	}

	public class JSinvokeAndroid{
		@JavascriptInterface
		public void toOrderWait(String zbbh) {
			// Opens the waiting screen for the given bid number and closes this one, so back does
			// not return here.
			Intent intent = new Intent(EmployerOrderActivity.this, EmployerOrderWaitActivity.class);
			intent.putExtra("zbbh", zbbh);
			startActivity(intent);
			EmployerOrderActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back steps through page history first and leaves the screen only when no history
		// remains.
		if(keyCode == KeyEvent.KEYCODE_BACK && web_order.canGoBack()){
			web_order.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onHeadLeftButton(View v) {
		// The header left button mirrors the back key.
		if(web_order.canGoBack()){
			web_order.goBack(); // goBack()表示返回WebView的上一页面
		}else{
			this.finish();
		}
	}

	@Override
	public void processLogic() {
	}

	@Override
	public void findViewById() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void loadLayoutView() {
		// The WebView is looked up here rather than in findViewById because init, called at the
		// end of this method, needs it.
		this.setContentView(R.layout.activity_order);
		web_order = (WebView) this.findViewById(R.id.web_order);
		this.setLoadNavi(false);
		this.setPageName(this.getClass().getName());
		this.setHeadRightVisibility(View.VISIBLE);
		this.setHeadRightText("关闭");
		init();
	}

	@Override
	protected void onHeadRightButton(View v) {
		// The header's 关闭 button closes the screen regardless of page history.
		super.onHeadRightButton(v);
		this.finish();
	}
	
}
