/*
 * Shows a local HTML sign-in page from the app's assets inside a WebView, passing the user's
 * openID and role as query parameters. findViewById configures the WebView and sets a single
 * JSESSIONID cookie for the server base URL. processLogic then loads the page and attaches the two
 * clients, so it relies on the webView and application fields already being set. A progress dialog
 * shown at load time is dismissed by the WebViewClient once a page finishes. Back navigation, from
 * the header's left button or the hardware key, steps back through WebView history before leaving
 * the activity.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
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

public class MenuSigninActivity extends BaseActivity{
	public String TAG = "MenuSigninActivity";
	private LDApplication application;
	private String Url = "resources/wap_signin.html";
	/** 用于根据url去assets里拼接路径 **/
	private String UrlRegion="file:///android_asset/";
	private WebView webView;
	/** 使用通用的圈圈对话框 **/
	private CustomDialog progressBar;
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_signin);
		setLoadNavi(false);
		//设置页面名称
		setPageName(this.getClass().getName());
		// 设置导航右边按钮可见
		setHeadRightVisibility(View.VISIBLE);
		// 显示右边按钮
		setHeadRightText("关闭");
	}

	@Override
	public void setListener() {

	}

	@Override
	protected void onHeadLeftButton(View v) {
		//如果能回退，则回退上一个页面
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		this.finish();
	}
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void findViewById() {
		application = (LDApplication)getApplication();
		//读取webview视图
		webView =(WebView)findViewById(R.id.menu_signin);
		WebSettings set = webView.getSettings();
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);// 自适应手机大小
		set.setUseWideViewPort(false);
		// 支持javascript
		set.setJavaScriptEnabled(true);
		set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// 设置Cookie
		final String jsessionid = SystemConstant.JSESSIONID;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clearing session and stored cookies first leaves JSESSIONID as the only cookie set here
		// for the WebView.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + jsessionid);
		CookieSyncManager.getInstance().sync();
	}
	@Override
	public void processLogic() {
		//拼接请求所需参数
        String params="openid="+ application.openID +"&ryfl="+application.role;
        System.out.println(Url);
        //加载页面
        webView.loadUrl(UrlRegion+Url + "?" + params);
        webView.setWebChromeClient(new MyWebChromeClient());
		// 页面内的链接都在当前webview中打开
		webView.setWebViewClient(new MyWebViewClient());
		//加载圈圈对话框
		progressBar = new CustomDialog(MenuSigninActivity.this, R.style.new_circle_progress);
		// The dialog stays up until MyWebViewClient.onPageFinished dismisses it.
		progressBar.show();
	}	
	
	class MyWebChromeClient extends WebChromeClient {
		private boolean isInvoke = false;

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			this.isInvoke = true;
			return super.onConsoleMessage(cm);
		}

		public boolean isConsoleMessageOK() {
			return isInvoke;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			setTitle(title);
		}

		@Override
		public boolean onCreateWindow(final WebView view,
				final boolean isDialog, final boolean isUserGesture,
				final Message resultMsg) {
			this.isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.i(TAG, "错误码" + errorCode);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps every followed link inside
			// this WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can fire for each page loaded, so the check skips dismissing a dialog
			// that is already closed.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}
	// 重写复写返回键,使按返回时是回到上一个页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with history is consumed here; otherwise handling falls through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
