/*
 * Shows the bundled complaint page from assets in a WebView, passing the user's openid and role as
 * query parameters. findViewById() configures the WebView and replaces all cookies with a
 * JSESSIONID cookie for UrlConstant.HTTP. processLogic() loads the page, mirrors page titles into
 * the screen title and keeps links inside the WebView. The head-left button and the back key step
 * back through the page history before leaving.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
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
 * 投诉页面
 */
public class MenuComplaintActivity extends BaseActivity {
	private LDApplication application;
	/**
	 * Relative to UrlRegion, which is prefixed when loading.
	 */
	private String Url = "resources/wap_complaint.html";
	/** 用于根据url去assets里拼接路径 **/
	private String UrlRegion = "file:///android_asset/";
	private WebView webView;
	/** 使用通用的圈圈对话框 **/
	private CustomDialog progressBar;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_complaint);
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("关闭");
	}

	@Override
	public void setListener() {

	}

	@Override
	protected void onHeadLeftButton(View v) {
		// 如果能回退，则回退上一个页面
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

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void findViewById() {
		// Fetched here because processLogic() reads openID and role from it when building the URL.
		application = (LDApplication) getApplication();
		webView = (WebView) findViewById(R.id.menu_complaint);
		WebSettings set = webView.getSettings();
		set.setLoadWithOverviewMode(true);// 自适应手机大小
		set.setJavaScriptEnabled(true);
		// Cached content is used when present, even if stale; otherwise the page is loaded from
		// the network.
		set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// 设置Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Existing cookies are cleared first so only the session cookie set next remains.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + SystemConstant.JSESSIONID);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void processLogic() {
		webView.loadUrl(UrlRegion + Url + "?openid=" + application.openID + "&ryfl=" + application.role);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTitle(title);
			}
		});
		// 页面内的链接都在当前webview中打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The isShowing check avoids dismissing again when later pages finish.
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}
		});
		progressBar = new CustomDialog(this, R.style.new_circle_progress);
		progressBar.show();
	}

	// 返回键回到上一个页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while there is history; otherwise default handling closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
