/*
 * Shows a job page from the app's bundled assets in a WebView and links it to native actions. On
 * creation, findViewById sets up the WebView and replaces all cookies with the app's JSESSIONID.
 * It then picks the page from the intent and login state: a detail page when detailFlag is set, a
 * role-specific page whose query getParams_2 builds from local database queries, or the public
 * list when logged out. The page calls back through the JSinvokeAndroid bridge to close, step
 * back, open a chat or open the order screen. The WebView sits in a static field shared by the key
 * handler and the bridge.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.utils.StringUtil;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 找工作
 */
public class MenuPublicWork extends Activity {
	/**
	 * Reassigned on every onCreate through findViewById; the bridge's Runnables and onKeyDown all
	 * use whichever WebView was set last.
	 */
	private static WebView webView;
	// 未登录时的列表页面
	private String Url = "resources/wap_publicListInfo.html";
	// 个人中心-信息详细页面
	private String Urlgr = "resources/wap_grpublicinfo.html";
	// 工作详细信息页面
	private String UrlList = "resources/wap_publicDetailInfo.html";
	
	// 工作详细信息
	private String Urlgz = "resources/wap_gzpublicinfo.html";
	// 文件目录
	private String UrlRegion = "file:///android_asset/";
	
	LDApplication application = null;
	
	public static final String TAG = "EmployerOneList";
	
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载内容布局
		setContentView(R.layout.activity_evaluate);
		// The cast gives access to openID, isLogin, role and GPS, which are read later when page
		// URLs are built.
		application = (LDApplication)getApplication();
		findViewById();
	}
	

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	private void findViewById() {
		webView = (WebView) this.findViewById(R.id.menu_evaluate);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);  //设置启用地理定位
		
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings
				.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		
		webSettings.setDefaultTextEncodingName("utf-8");
		
		
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Exposes the bridge to page scripts under the name JSinvokeAndroid; only its
		// @JavascriptInterface methods can be called from the page.
		webView.addJavascriptInterface(new JSinvokeAndroid(), "JSinvokeAndroid");
		// 设置Web视图
		String sessionid = SystemConstant.JSESSIONID;
		// Clearing every cookie before setting JSESSIONID for UrlConstant.HTTP leaves the app's
		// current session as the only cookie the page's requests carry; the sync pushes the change
		// to the cookie store.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
		
		Intent intent = this.getIntent();
		String detailFlag=intent.getStringExtra("detailFlag");
		// A non-empty detailFlag opens a single item's detail page; zbbh comes from the intent,
		// and every other parameter is fixed apart from openid.
		if(StringUtil.isNotEmpty(detailFlag)){
			String zbbh=intent.getStringExtra("zbbh");
			String params="?zbbh="+zbbh+"&openid="+application.openID+"&hybh=*&gzbh=*&xzqh=*&xzqhsm=*&dgwz=1&dgsj=1&dgjg=1&ryfl=0&detailFlag=true";
			webView.loadUrl(UrlRegion + UrlList+params);
		}else{
			// Logged-in users get a page by role: "1" loads Urlgr and "2" loads Urlgz, both with
			// getParams_2's query; any other role value loads no page at all.
			if(application.isLogin){
				if(application.role.equals("1")){
					webView.loadUrl(UrlRegion + Urlgr+getParams_2());
				}else if(application.role.equals("2")){
					webView.loadUrl(UrlRegion + Urlgz+getParams_2());
				}
				
			}else{
				webView.loadUrl(UrlRegion + Url);
			}
		}
		
		
		
		webView.setWebViewClient(new MyWebViewClient());

		webView.setWebChromeClient(new MyWebChromeClient());
	}

	
	/**
	 * 返回上一个webview
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the back key does not navigate natively but calls the page's goBackBefore
		// function, leaving the page to decide, for example by calling the bridge's goBack.
		// Without history the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.loadUrl("javascript:goBackBefore()");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret=false;
			if (url.startsWith("tel://")) { // 拨打电话
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
		        startActivity(intent);
		        ret=true;
			} 
			return ret;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		/**
		 * Set by onConsoleMessage and onCreateWindow; isConsoleMessageOK reports whether either
		 * has fired yet.
		 */
		private boolean isInvoke = false;

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			isInvoke = true;
			// Page console output is logged under TAG with its line number and source.
			Log.i(TAG,cm.message() + " -- From line "
					   + cm.lineNumber() + " of "
					   + cm.sourceId() );
			return super.onConsoleMessage(cm);
		}

		public boolean isConsoleMessageOK() {
			return isInvoke;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The activity title follows each page's title.
			setTitle(title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		 @Override  
	        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {  
	            super.onGeolocationPermissionsShowPrompt(origin, callback);  
	            // Grants geolocation to any origin that asks; the false argument means the grant
	            // is not kept beyond the current page.
	            callback.invoke(origin, true, false);  
	        }  
	}

	
	/**
	 * Joins every map's entries as key=value pairs separated by &, then strips the trailing &. For
	 * example, [{a=1},{b=2}] gives "a=1&b=2", and an empty list gives "". A null map anywhere
	 * returns "" at once, dropping pairs already built. Values are appended without encoding.
	 */
	public String getUrlParamsByMap(List<Map<String, Object>> list) {
		StringBuffer sb = new StringBuffer();
		for (Map<String, Object> map : list) {
			if (map == null) {
				return "";
			}
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				sb.append(entry.getKey() + "=" + entry.getValue());
				sb.append("&");
			}
		}
		String s = sb.toString();
		if (s.endsWith("&")) {
			s = StringUtils.substringBeforeLast(s, "&");
		}

		return s;
	}

	
	
	/**
	 * Needs a non-empty list, because list.get(0) supplies the key names. The names come from
	 * splitting the text of the first map's key set on commas. For each name, every row's value
	 * for it is appended to sb_value, which is not reset between names. Then name=text& is added
	 * before the final & is stripped.
	 */
	public String getParamsWork(List<Map<String, Object>> list){
		StringBuffer key=new StringBuffer();
		StringBuffer sb_key=new StringBuffer();
		StringBuffer sb_value=new StringBuffer();
		sb_key.append(list.get(0).keySet());
		
		for(int j=0; j<sb_key.toString().split(",").length;j++){
			for (int i=0;i<list.size();i++){
				sb_value.append(list.get(i).get(sb_key.toString().split(",")[j]));
			}
			key.append( sb_key.toString().split(",")[j]+"="+sb_value.toString()+"&");
		}
		String s = key.toString();
		if (s.endsWith("&")) {
			s = StringUtils.substringBeforeLast(s, "&");
		}
		return s;
	}
	
	  /**
	   * Runs a local query of type Ftype with the given parameters through a new ProcessDateDao
	   * tied to this activity.
	   */
	  public List<Map<String, Object>> callQueryLocal(String Ftype,Map<String, Object> params) {
			ProcessDateDao pDao = new ProcessDateDao( MenuPublicWork.this);
			List<Map<String, Object>> resp = pDao.query(Ftype,params); 
			return resp;
	    }

	
	/**
	 * 个人上传信息
	 */
	private String getParams_2() {
		// Holds openid for the first two queries; the loop below clears the same map and reuses it
		// for gzbh, so those two queries must run first.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("openid", application.openID);
		//1.获取地址
		List<Map<String, Object>> dzList=callQueryLocal("gr_user",map);
		//2.获取工作类型
		List<Map<String, Object>> gzList=callQueryLocal("gr_price",map);
		StringBuffer price= new StringBuffer();
		// Each gr_price row's gzbh is looked up in zd_work, and the first row's gzmc is appended
		// with a comma; names X and Y give "X,Y,".
		for(int i=0;i<gzList.size();i++){
			map.clear();
			map.put("gzbh", gzList.get(i).get("gzbh"));
			List<Map<String, Object>> gzlist=callQueryLocal("zd_work",map);
			price.append(gzlist.get(0).get("gzmc")+",");
		}
		// dz is sf, followed by "，" and cs when cs is present. For example, sf=A and cs=B give
		// "A，B", while a missing sf with cs=B gives "，B".
		String dz="";
		if(!dzList.isEmpty() && dzList.get(0).get("sf")!=null && StringUtil.isNotEmpty(dzList.get(0).get("sf").toString())){
			dz=dzList.get(0).get("sf").toString();
		}
		if(!dzList.isEmpty() && dzList.get(0).get("cs")!=null && StringUtil.isNotEmpty(dzList.get(0).get("cs").toString())){
			dz=dz+"，"+dzList.get(0).get("cs").toString();
		}
		
		String gz="";
		// Drops the final comma, so "X,Y," becomes "X,Y"; with no gr_price rows, gz stays "".
		if(price.length()>0){
			gz = price.toString().substring(0, price.toString().length() - 1);
		}
		// All values are joined raw into the query string the page reads.
		return "?dz="+dz+"&gz="+gz+"&openid="+application.openID+"&gps="+application.GPS+"&first=1";
	}
	
	/**
	 * JS接口
	 */
	public class JSinvokeAndroid {
		/* 关闭本窗口 */
		@JavascriptInterface
		public void toFinish() {
			// Closes this activity directly from the bridge call.
			finish();
		}
		/* 返回上一个窗口 */
		@JavascriptInterface
		public void goBack() {
			// Bridge calls arrive on a WebView background thread, so WebView access is posted to
			// the UI thread. With no history the activity closes instead.
			runOnUiThread(new Runnable() {
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					}else{
						finish();
					}
				}
			});
		}
		
		/* 隐藏界面iframe */
		@JavascriptInterface
		public void hideIframe() {
			runOnUiThread(new Runnable() {
				public void run() {
					// Calls back into the page's own hideIframe function on the UI thread.
					webView.loadUrl("javascript:hideIframe()");
				}
			});
		}
		
		@JavascriptInterface
		public void sendMsg(String openid,String yhnc) {
			// Sets up the chat UI customisations before the chat screen opens.
			CustomUIAndActionManager.initCustomUI();
        	// The chat screen is started from the kit's context rather than this activity, hence
        	// FLAG_ACTIVITY_NEW_TASK. openid becomes the conversation target and yhnc the shown
        	// contact name.
        	final Intent intent = new Intent(getApplicationContext(), ECChattingActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.yuntongxun.kitsdk.conversation.target", openid);
            intent.putExtra("contact_user", yhnc);
            CCPAppManager.getContext().startActivity(intent);
		}
		
		@JavascriptInterface
		public void pay(String zbbh) {
			// Opens the order screen for item zbbh with flag "3", then finishes this screen so
			// that back does not return here.
			Intent intent = new Intent(MenuPublicWork.this, MenuMyOrderActivity.class);
			intent.putExtra("zbbh", zbbh);
			intent.putExtra("flag", "3");
			startActivity(intent);
			finish();
		}
	}
}
