/*
 * Opens the bundled property page in a WebView and passes the user's openID and role from
 * LDApplication as query parameters. findViewById sets up the WebView and replaces all cookies
 * with one JSESSIONID cookie for the server base URL. processLogic uses the webView created there,
 * so it must run afterwards; it loads the page, attaches the clients and shows a progress dialog
 * that onPageFinished dismisses. Back and the left header button step through WebView history
 * before closing the activity.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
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

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.CustomDialog;

public class MenuPropertyActivity extends BaseActivity {

	/**
	 * Created in findViewById; every other method here reads it.
	 */
	private WebView webView;
	private String Url = "resources/wap_property.html";
	private String UrlRegion = "file:///android_asset/";
	private String UrlRomete = "http://192.168.0.105:8080/";
	private CustomDialog progressBar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Consumes Back while there is WebView history; any other key, or Back with no history,
		// goes to the base class.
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
		// Shows the right header button, which finishes the activity in onHeadRightButton.
		setHeadRightText("关闭");
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		finish();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void findViewById() {

		webView = (WebView) findViewById(R.id.menu_property);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// 优先使用缓存，否则使用网络
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);// 不显示水平的滚动条
		webView.setVerticalScrollBarEnabled(false); // 不显示垂直的滚动条

		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears all cookies in the app's shared store, so the session cookie below is the only
		// one the page starts with.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		// Requests from the page to UrlConstant.HTTP then share the app's server session.
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void processLogic() {
		// 处理Get方式请求[此方法是为了把url整个地址加载如webview中]
		webView.loadUrl(UrlRegion + Url + "?openid="
				+ ((LDApplication) getApplication()).openID + "&ryfl="
				+ ((LDApplication) getApplication()).role);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		progressBar = new CustomDialog(this, R.style.new_circle_progress);
		// Stays visible until MyWebViewClient.onPageFinished runs.
		progressBar.show();
	}

	// 自定义的WebViewClient
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only the base behaviour runs, and the dialog is not dismissed here.
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Followed links load in place, so goBack can return to earlier pages.
			view.loadUrl(url);
			return true;
		}

		// 页面加载完成时调用
		@Override
		public void onPageFinished(WebView view, String url) {
			// Later page loads call this again, so dismissal happens only while the dialog is
			// still showing.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}

	// 自定义的WebChromeClient
	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Becomes true on the first console message or window request and stays true.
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
			MenuPropertyActivity.this.setTitle(title);
		}

		// 新开窗口
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super
					.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	@Override
	protected void onHeadLeftButton(View v) {
		// Same history-first behaviour as the Back key.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
