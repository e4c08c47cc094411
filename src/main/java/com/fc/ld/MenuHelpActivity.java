/*
 * Shows a bundled help HTML page in a WebView and passes openID and role from LDApplication as
 * openid and ryfl. findViewById must run first: it assigns webView, applies the settings and
 * replaces all WebView cookies with one JSESSIONID cookie for UrlConstant.HTTP. processLogic then
 * loads the page and installs MyWebViewClient, which keeps links in this view and hides the
 * progress dialog once a page finishes. It also installs MyWebChromeClient, which copies page
 * titles into the activity title. Back and the left header button walk back through WebView
 * history before closing, and the right header button closes at once.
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

public class MenuHelpActivity extends BaseActivity {

	private String UrlRegion = "file:///android_asset/";
	private String Url = "resources/help.html";
	private WebView webView;
	private CustomDialog progressBar;

	@Override
	protected void onHeadLeftButton(View v) {
		// MyWebViewClient loads followed links in this WebView, so its history holds them, and
		// they are retraced before the activity closes.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and
		// if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_bill);
		setLoadNavi(false);
		setPageName(getClass().getName());
		this.setHeadRightVisibility(View.VISIBLE);
		this.setHeadRightText("关闭");
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		super.finish();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void findViewById() {
		// The layout and WebView id are the same ones the feedback page uses.
		webView = (WebView) this.findViewById(R.id.menu_bill);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);

		// A cached copy is used whenever one exists, even a stale one, and the network is used
		// only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// 将session手动加到cookie中
		String sessionid = SystemConstant.JSESSIONID;
		// After removeAllCookie, the session id is the only WebView cookie. A null
		// SystemConstant.JSESSIONID would be stored as "JSESSIONID=null".
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void processLogic() {

		webView.loadUrl(UrlRegion + Url + "?openid=" + ((LDApplication) this.getApplication()).openID + "&ryfl="
				+ ((LDApplication) this.getApplication()).role);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		progressBar = new CustomDialog(this, R.style.new_circle_progress);
		progressBar.show();
	}

	@Override
	public void setListener() {

	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * Returning true after loading the URL here keeps followed links inside this WebView,
		 * which builds the history used by Back.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {

			// onPageFinished fires for every page, so the isShowing check dismisses only a dialog
			// that is still open.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			// isInvoke is set by console messages and new-window requests, is never cleared, and
			// is read through isConsoleMessageOK.
			isInvoke = true;
			return super.onConsoleMessage(cm);
		}

		public boolean isConsoleMessageOK() {
			return isInvoke;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// set the title here
			MenuHelpActivity.this.setTitle(title);
		}

		private boolean isInvoke = false;

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
}
