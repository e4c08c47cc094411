/*
 * Activity that shows one of four order pages bundled in the app's assets inside a WebView,
 * picking the page from the "flag" intent extra and adding the open id and role from LDApplication
 * as query parameters. findViewById sets up the WebView, replaces its cookies with a single
 * JSESSIONID cookie and registers a broadcast receiver. processLogic uses that webView, so it
 * depends on findViewById having run first; it loads the page, attaches the clients and shows a
 * progress dialog that onPageFinished closes. The back key and the left header button step back
 * through the WebView history before closing the activity. A broadcast with action
 * "MenuMyOrderActivity" calls a JavaScript function in the page that is showing.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.CustomDialog;

public class MenuMyOrderActivity extends BaseActivity {

	public WebView webView;
	/**
	 * Paths relative to UrlRegion, one for each branch in processLogic.
	 */
	private String Url = "resources/wap_myOrder.html";
	private String Url2 = "resources/wap_checkLook.html";
	private String Url3 = "resources/wap_checkApply.html";
	private String Url4 = "resources/wap_payAffirm.html";
	private String UrlRegion = "file:///android_asset/";
	private String UrlRomete = "http://192.168.0.105:8080/";
	private CustomDialog progressBar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed only while the WebView has history; otherwise the event goes to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_property);
		setLoadNavi(false);
		setPageName(getClass().getName());
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("关闭");
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		finish();
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void findViewById() {

		webView = (WebView) findViewById(R.id.menu_property);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 优先使用缓存，否则使用网络
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);// 不显示水平的滚动条
		webView.setVerticalScrollBarEnabled(false); // 不显示垂直的滚动条
		// 使用软件渲染
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Existing cookies are cleared first, so page requests carry only the current session id
		// set below.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP,
				"JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
		//注册广播接收器
		registerBoradcastReceiver();
	}

	@Override
	protected void onHeadLeftButton(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public void processLogic() {
		//全部订单
		if (getIntent().getStringExtra("flag").equals("0")) {
			webView.loadUrl(UrlRegion  + Url + "?openid="
					+ ((LDApplication) getApplication()).openID + "&ryfl="
					+ ((LDApplication) getApplication()).role);
		//查看订单
		}else if (getIntent().getStringExtra("flag").equals("1")) {
			webView.loadUrl(UrlRegion  + Url2 + "?openid="
					+ ((LDApplication) getApplication()).openID + "&ryfl="
					+ ((LDApplication) getApplication()).role + "&zbbh="
					+ getIntent().getStringExtra("zbbh"));
		//接单资产评估
		}else if (getIntent().getStringExtra("flag").equals("2")) {
			webView.loadUrl(UrlRegion  + Url3 + "?openid="
					+ ((LDApplication) getApplication()).openID + "&ryfl="
					+ ((LDApplication) getApplication()).role + "&zbbh="
					+ getIntent().getStringExtra("zbbh")+"&gzopenid="+
					getIntent().getStringExtra("gzopenid")+"&nr="+
					getIntent().getStringExtra("nr"));
		//	确认支付金额
		}else{
			// Unlike the other branches, ryfl is fixed at 2 here instead of taken from the
			// application's role.
			webView.loadUrl(UrlRegion  + Url4 + "?openid="
					+ ((LDApplication) getApplication()).openID + "&ryfl=2"  + "&zbbh="
							+ getIntent().getStringExtra("zbbh"));
		}
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		// The dialog stays up until onPageFinished dismisses it.
		progressBar = new CustomDialog(this,
				R.style.new_circle_progress);
		progressBar.show();
	}

	// 自定义的WebViewClient
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(MenuMyOrderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView instead of being handed to another app.
			view.loadUrl(url);
			return true;
		}

		// 页面加载完成时调用
		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished runs for each page load, so dismiss is called only while the dialog
			// is still showing.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}

	}

	// 自定义的WebChromeClient
	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Set to true once a console message or a window request arrives, and never reset.
		 */
		private boolean isInvoke = false;

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			isInvoke = true;
			return super.onConsoleMessage(cm);
		}

		// 接口控制
		public boolean isConsoleMessageOK() {
			return isInvoke;
		}

		// 设置标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page's title becomes the activity title.
			MenuMyOrderActivity.this.setTitle(title);
		}

		// 新开窗口
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
	// 注册广播接收器
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Matches the action checked in onReceive.
		myIntentFilter.addAction("MenuMyOrderActivity");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	// 定义BroadcastReceiver
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("MenuMyOrderActivity")) {
				// The openid extra is passed through escapeJs before it goes into the
				// single-quoted argument of init_checkLook.
				webView.loadUrl("javascript:init_checkLook('"+EmployerOneList.escapeJs(intent.getStringExtra("openid"))+"')");
			}
		}
	};
}
