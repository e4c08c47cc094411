/*
 * Shows the bundled wap_property.html page in a WebView, passing the user's openid and role as
 * ryfl, with the session's JSESSIONID as the only cookie. A progress dialog shown after the load
 * starts is dismissed when a page finishes. Every link loads in the same WebView, and the back key
 * steps through its history before falling to the default handling.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.CustomDialog;

/**
 * 发布个人物联通行证信息界面
 */
public class MenuPublishActivity extends Activity {

	private WebView webView;
	private CustomDialog progressBar;

	private String Url = "resources/wap_property.html";
	// 文件目录
	private String UrlRegion = "file:///android_asset/";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载内容布局
		setContentView(R.layout.activity_property);

		webView = (WebView) this.findViewById(R.id.menu_property);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// This later call wins, so the wide viewport ends up disabled.
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 设置Web视图
		String sessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removing all cookies first leaves the JSESSIONID set below as the only cookie for
		// UrlConstant.HTTP.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();

		System.out.println(Url);
		webView.loadUrl(UrlRegion + Url+"?openid="+((LDApplication)getApplication()).openID+"&ryfl="+((LDApplication)getApplication()).role);
		webView.setWebViewClient(new MyWebViewClient());
		progressBar = new CustomDialog(this, R.style.new_circle_progress);
		progressBar.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back steps through the WebView history first and only reaches the default handling once
		// none is left.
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
			// Every navigation, whatever its scheme, is loaded in this WebView instead of leaving
			// the app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for every finished page, but only the first finds the dialog still showing.
			if(progressBar.isShowing()){
				progressBar.dismiss();
			}	
		}
	}
}
