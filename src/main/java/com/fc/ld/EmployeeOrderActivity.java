package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.view.CustomDialog;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

/*
 * webview加载订单管理html
 */
public class EmployeeOrderActivity extends BaseActivity {
    private String Url = "resources/wap_RecruitmentSixthList.html";
    private String UrlRegion = "file:///android_asset/";
    private WebView webView = null;
    private LDApplication application;
    private CustomDialog progressBar;

    /**
     * Opening this screen also resets the application's dd_01_count to 0.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        application = (LDApplication) getApplication();
        application.dd_01_count = 0;
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The later call wins, so wide-viewport mode ends up off.
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JSinvokeAndroid(),
                "JSinvokeAndroid");
        String sessionid = SystemConstant.JSESSIONID;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        String value = "JSESSIONID=" + sessionid;
        cookieManager.setCookie(UrlConstant.HTTP, value);
        // 同步更新cookies
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(UrlRegion + Url + "?openid=" + ((LDApplication) getApplication()).openID);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and falls through to the base class only when there
        // is none.
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    @Override
    public void loadLayoutView() {
        setLoadNavi(false);
        setContentView(R.layout.activity_gr_rushorder);
        setPageName(getClass().getName());

    }

    @Override
    public void findViewById() {
        webView = (WebView) findViewById(R.id.rush_order);
    }

    @Override
    public void processLogic() {
        // Runs init here because webView is assigned in findViewById.
        init();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * webview js 调 android 接口
     * 
     */
    public class JSinvokeAndroid {

        @JavascriptInterface
        public void toFinish() {
            Intent intent = new Intent(EmployeeOrderActivity.this,
                    MainNaviMenuActivity.class);
            startActivity(intent);
            EmployeeOrderActivity.this.finish();

        }

        @JavascriptInterface
        public void sendMsg(String openid, String yhnc) {
            CustomUIAndActionManager.initCustomUI();
            Intent in_chat = new Intent(getApplicationContext(), ECChattingActivity.class);
            in_chat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in_chat.putExtra("com.yuntongxun.kitsdk.conversation.target", openid);
            in_chat.putExtra("contact_user", yhnc);
            CCPAppManager
                    .getContext()
                    .startActivity(in_chat);

        }

    }

    /**
     * 重载WebChromeClient
     */
    class MyWebChromeClient extends WebChromeClient {
        /**
         * Becomes true once the page logs to the console or opens a window; isConsoleMessageOK
         * reports it.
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
            EmployeeOrderActivity.this.setTitle(title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            isInvoke = true;
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    /**
     * 重载WebViewCLient
     */
    class MyWebViewClient extends WebViewClient {
        /**
         * 错误回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the failing URL, error code and description so load failures are visible on
            // screen.
            Toast.makeText(
                    EmployeeOrderActivity.this,
                    failingUrl + "加载失败   错误编码" + errorCode + " 错误描述："
                            + description, Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel://")) {
                // 如果是tel开头
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else if (url.startsWith(UrlRegion) || url.startsWith(UrlConstant.HTTP)) {
                //本地页面和服务端页面继续在webview中跳转
                view.loadUrl(url);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
