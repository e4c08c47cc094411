/*
 * Shows the bundled search-person page in a WebView inside the BaseActivity frame, with a close
 * button in the header. loadLayoutView sets the layout and header, and findViewById sets up the
 * WebView and replaces all cookies with the session's JSESSIONID. processLogic then loads the page
 * with openid and ryfl and shows a progress dialog that a finished page dismisses. processLogic
 * needs the WebView assigned in findViewById. The back key steps through the page history before
 * the default handling.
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

/**
 * 寻人
 */
public class MenuSearchPerson extends BaseActivity {
	private WebView webView;
	// 文件目录
	private String UrlRegion = "file:///android_asset/";

	// 文件路径
	private String Url = "resources/wap_searchperson.html";
	
	private CustomDialog progressBar;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_menu_searchperson);
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		setHeadRightVisibility(View.VISIBLE);
		// The right header button is shown with this label, and onHeadRightButton makes it close
		// the screen.
		setHeadRightText("关闭");
	}
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		finish();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void findViewById() {
		webView=(WebView)this.findViewById(R.id.web_searchperson);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 设置Web视图
		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		// Removing every cookie first leaves JSESSIONID as the only cookie sent to
		// UrlConstant.HTTP.
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	public void processLogic() {
		// The page gets openid and the user's role as ryfl in its query string.
		webView.loadUrl(UrlRegion + Url+"?openid="+((LDApplication)getApplication()).openID+"&ryfl="+((LDApplication)getApplication()).role);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		progressBar = new CustomDialog(this, R.style.new_circle_progress);
		progressBar.show();
	}
	@Override
	public void setListener() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back goes to the previous page while history exists; after that, the default key
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	 
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView rather than handed to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only the first finished page finds the dialog still showing.
			if(progressBar.isShowing()){
				progressBar.dismiss();
			}
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		/**
		 * Set by onConsoleMessage and onCreateWindow; isConsoleMessageOK reports whether either
		 * has fired.
		 */
		private boolean isInvoke = false;

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			isInvoke = true;
			return super.onConsoleMessage(cm);
		}

		public boolean isConsoleMessageOK() {
			return isInvoke;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The activity title follows the page title.
			setTitle(title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
}
