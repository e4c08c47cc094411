/*
 * Shows the bundled work-map HTML page in a WebView and links it to native screens and the server.
 * loadLayoutView sets the layout and header, then calls init, which sets up the WebView, replaces
 * all cookies with one JSESSIONID cookie for UrlConstant.HTTP, loads the page and shows a progress
 * dialog that MyWebViewClient dismisses once a page finishes. The header right button runs the
 * page's myJsBtn function. The page calls back through JSinvokeAndroid to open an order screen or
 * to post a location setting, which the server callback then writes to the local gr_user table
 * before closing. Back presses step through the WebView history before leaving.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.CollectionUtil;
import com.fc.ld.utils.StringUtil;
import com.fc.ld.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇员端工作地图
 */
public class EmployeeMapStatuActivity extends BaseActivity {
    // 工作地图
    private String Url = "resources/wap_mapStatu.html";
    private String UrlRegion = "file:///android_asset/";
    private WebView web_order;
    public static final String TAG = "EmployerOneList";
    private CustomDialog progressBar;
    LDApplication application = null;
    /**
     * Picks the header text in loadLayoutView: 0 shows 保存 and any other value shows 关闭. Within
     * this class it is only set here, so the header shows 保存.
     */
    private int flag = 0;

    @Override
    public void findViewById() {

    }

    /**
     * Only defers to BaseActivity; the WebView is prepared from loadLayoutView through init.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after web_order is assigned, because every step dereferences it; loadLayoutView
     * finds the view first and calls this last.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void init() {
        // 基本的设置webview的api
        WebSettings webSettings = web_order.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The cached copy is used even when stale; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web_order.setHorizontalScrollBarEnabled(false);// 水平不显示
        web_order.setVerticalScrollBarEnabled(false); // 垂直不显示
        // 防止中文乱码
        webSettings.setDefaultTextEncodingName("utf-8");
        web_order.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes JSinvokeAndroid to page script under that name; only its @JavascriptInterface
        // methods can be called from the page.
        web_order.addJavascriptInterface(new JSinvokeAndroid(),
                "JSinvokeAndroid");

        String sessionid = SystemConstant.JSESSIONID;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing session and persistent cookies first leaves the WebView carrying only the app's
        // current session id.
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        String value = "JSESSIONID=" + sessionid;
        // Scoped to UrlConstant.HTTP, so requests the page makes to that server carry the same
        // session as the native calls.
        cookieManager.setCookie(UrlConstant.HTTP, value);
        // 同步更新cookies
        CookieSyncManager.getInstance().sync();
        LDApplication ld = (LDApplication) getApplication();
        getGcjwd(ld);
        web_order.loadUrl(UrlRegion + Url);// 加载工作地图
        web_order.setWebViewClient(new MyWebViewClient());
        web_order.setWebChromeClient(new MyWebChromeClient());
        // 开启进度条
        progressBar = new CustomDialog(EmployeeMapStatuActivity.this,R.style.new_circle_progress);
        // Stays visible until MyWebViewClient.onPageFinished dismisses it.
        progressBar.show();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 按键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is used by the WebView history while there is a page to return to; otherwise the
        // base class handles it.
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && web_order.canGoBack()) {
            web_order.goBack();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    /**
     * 返回按钮
     */
    @Override
    protected void onHeadLeftButton(View v) {
        // Header left button mirrors the back key: it goes back in the WebView first and closes
        // the activity only when there is no history.
        if (web_order.canGoBack()) {
            web_order.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_order);
        web_order = (WebView) findViewById(R.id.web_order);
        setLoadNavi(false);
        setPageName(getClass().getName());
        setHeadRightVisibility(View.VISIBLE);
        if (flag == 0) {
            setHeadRightText("保存");
        } else {
            setHeadRightText("关闭");
        }
        // Runs last because init needs web_order from the lookup above.
        init();
    }

    @Override
    protected void onHeadRightButton(View v) {
        super.onHeadRightButton(v);
        // Calling a javascript: URL runs the page's global myJsBtn(), so the page script decides
        // what the button does.
        web_order.loadUrl("javascript:myJsBtn()");
    }

    /**
     * 读取雇主的位置信息
     */
    private String getGcjwd(LDApplication ld) {
        // Two-step local lookup: the yg_user row for this openid gives institute_id, then the
        // yg_institute row with that id gives gcjwd. Only the first row of each result is read,
        // and the same map is cleared and reused for the second query. Returns "" when there is no
        // user row, the institute id is empty, there is no institute row or gcjwd is null.
        String jwd = "";
        Map<String, Object> requestMap_yg = new HashMap<String, Object>();
        requestMap_yg.put("openid", ld.openID);
        List<Map<String, Object>> userList = callQueryLocal("yg_user",
                requestMap_yg);
        if (CollectionUtil.isNotEmpty(userList)) {
            String insId = StringUtil.nullToString(userList.get(0).get("institute_id")).toString();
            // An empty institute id skips the second query and leaves the empty result.
            if (insId.length() > 0) {
                requestMap_yg.clear();
                requestMap_yg.put("id", insId);
                List<Map<String, Object>> insList = callQueryLocal(
                        "yg_institute", requestMap_yg);
                if (CollectionUtil.isNotEmpty(insList)
                        && insList.get(0).get("gcjwd") != null) {
                    jwd = insList.get(0).get("gcjwd").toString();
                }

            }
        }
        return jwd;
    }

    /**
     * webview js 调 android 接口
     */
    public class JSinvokeAndroid {

        @JavascriptInterface
        public void toOrderWait(String zbbh) {
            Intent in = new Intent(EmployeeMapStatuActivity.this,
                    EmployerOrderWaitActivity.class);
            in.putExtra("zbbh", zbbh);
            startActivity(in);
        }

        @JavascriptInterface
        public void setTitleRight(String flag,String address,String sf,String cs,String xzq) {
            final Map<String, Object> requestMap = new HashMap<String, Object>();
            LDApplication ld = (LDApplication) getApplication();
            requestMap.put("openid",ld.openID );
            requestMap.put("jwd", flag);
            requestMap.put("xxdz", address);
            requestMap.put("sf", sf);
            requestMap.put("cs", cs);
            requestMap.put("xzq", xzq);
            callBackServer(new ServerDateBack() {
                @Override
                public void dateBack(List<Map<String, Object>> date) {
                    Map<String, Object> whereMap = new HashMap<String, Object>();
                    LDApplication ld = (LDApplication) getApplication();
                    whereMap.put("openid", ld.openID);
                    List<Map<String, Object>> updateData = new ArrayList<Map<String, Object>>();
                    updateData.add(requestMap);
                    callUpdateLocal("gr_user",requestMap, whereMap);
                    Toast.makeText(EmployeeMapStatuActivity.this, "保存成功！",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            }, requestMap, UrlConstant.URL_GR_USERDGSETTING);
        }

        @JavascriptInterface
        public String getWorkList() {
            return "sdfsjdklfjskljfkl";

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
            // Forwards page console output to logcat under TAG, with the script line and source
            // URL.
            Log.i(TAG, cm.message() + " -- From line " + cm.lineNumber()
                    + " of " + cm.sourceId());
            return super.onConsoleMessage(cm);
        }

        public boolean isConsoleMessageOK() {
            return isInvoke;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title becomes the activity title.
            EmployeeMapStatuActivity.this.setTitle(title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            isInvoke = true;
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            // Grants geolocation to every origin without asking the user. retain is false, so the
            // WebView will ask again on later requests.
            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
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
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Local asset links and links to the app's server load in this WebView. Any other
            // scheme goes to the system as ACTION_VIEW, which throws ActivityNotFoundException if
            // no app handles it. Returning true stops the WebView from loading the URL itself.
            if (url.startsWith(UrlRegion) || url.startsWith(UrlConstant.HTTP)) {
                view.loadUrl(url);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面完成
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }
    }
}
