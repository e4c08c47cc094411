/*
 * Shows the local information-centre HTML page in a WebView with the user's openid and role in the
 * query string. As in the bill page, all cookies are cleared and the app's JSESSIONID is set for
 * the server base URL, and a progress dialog covers loading until a page finishes. Every link
 * navigates inside the same WebView, and the activity title follows the page title. Back and the
 * left header button step through page history before finishing the activity, while the right
 * header button finishes it at once.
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

@SuppressLint("SetJavaScriptEnabled")
public class MenuConsultCenterActivity extends BaseActivity{
	private CustomDialog progressBar;
	private WebView webView;
	private String UrlRegion="file:///android_asset/";
	private String Url="resources/wap_infoCenter.html";
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {			
			// Back goes through page history first. The default handling finishes the activity
			// only once the WebView cannot go back.
			if((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()){
				webView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_bill);
		setLoadNavi(false);
		setPageName(getClass().getName());// 描述activity的name
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("关闭");
	}
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// Unlike the back key and the left button, this closes the page at once without walking
		// the history.
		finish();
		
	}
	@Override
	public void findViewById() {
		webView = (WebView) findViewById(R.id.menu_bill);
		
		
		WebSettings webSettings = webView.getSettings();
		
		// Pages are laid out at screen width and scaled to fit, with JavaScript enabled.
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		
		
		webSettings.setUseWideViewPort(false);// 大视图模式
		webSettings.setJavaScriptEnabled(true);
		
		// Cached copies are preferred over fresh network loads whenever they exist.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);// 取消水平方向滚动条
		webView.setVerticalScrollBarEnabled(false);// 取消垂直方向滚动条
		
		String sessionid=SystemConstant.JSESSIONID;//读取已经建立的Session
		// 设置Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		// All previous cookies are removed, so only the session id set next reaches the server.
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID" + "=" + sessionid);
		CookieSyncManager.getInstance().sync();
		
	}
	@Override
	public void processLogic() {
		// The query carries openid and role as ryfl, but no IP address. The clients are set in the
		// same main-thread pass, before any page callback is delivered.
		webView.loadUrl(UrlRegion+Url+"?openid="+((LDApplication)getApplication()).openID+"&ryfl="+((LDApplication)getApplication()).role);
		webView.setWebViewClient(new MyWebViewClient());// WebViewClient主要帮助WebView处理各种通知、请求事件的
		webView.setWebChromeClient(new MyWebChromeClient());
		//	WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
		
		progressBar = new CustomDialog(this,  R.style.new_circle_progress);
		// onPageFinished dismisses this dialog, so the page load must have started before it is
		// shown.
		progressBar.show();
		
	}
	@Override
	public void setListener(){
		
	}
	@Override
	protected void onHeadLeftButton(View v) {
		
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}

	class MyWebViewClient extends WebViewClient { 
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
			super.onReceivedError(view, errorCode, description, failingUrl);
		 } 
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, whatever its host or scheme, is loaded in this WebView. Returning true
            // tells the WebView the load has already been handled.
            view.loadUrl(url);
            return true;
        }
		@Override
		public void onPageFinished(WebView view, String url) {
			// Later page loads also end here. Only the first finds the dialog still showing.
			if(progressBar.isShowing()){
				progressBar.dismiss();
			}
		}
	}

	class MyWebChromeClient extends  WebChromeClient{
		/**
		 * Turns true after any console message or window-creation request. isConsoleMessageOK
		 * exposes it.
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
			// Each loaded page's title replaces the activity title.
			MenuConsultCenterActivity.this.setTitle(title);
		}
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
}
