/*
 * Hosts a local HTML bill page in a WebView and bridges it to native payment. The page is loaded
 * from app assets with the user's openid, role and local IPv4 address in its query string, and the
 * server session id is planted as a JSESSIONID cookie. JavaScript calls callPay on the bridge,
 * which runs PaymentTask off the main thread. The task posts a recharge form with postJson and
 * hands the returned charge text to the payment entry activity. onActivityResult receives the
 * outcome, loads the success URL on "success" and toasts the result. A progress dialog covers the
 * first page load.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.fc.ld.view.CustomDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class MenuBillActivity extends BaseActivity{
	private CustomDialog progressBar;
	private WebView webView;
	private LDApplication application;
	private String UrlRegion="file:///android_asset/";
	private String Url="resources/wap_bill.html";
	/**
	 * Static, so postJson can read it. It is copied from the application in findViewById, which
	 * must have run before any payment request is posted.
	 */
	private static String openid="";
	private static String TAG = "MenuBillActivity";
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history. The activity's own back handling only
		// runs once there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_bill);
		setPageName(getClass().getName());// 描述activity的name
		setLoadNavi(false);
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("关闭");
	}
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// The "关闭" button also steps back through page history first, and finishes only when no
		// history remains.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void findViewById() {
		webView = (WebView) findViewById(R.id.menu_bill);
		
		
		WebSettings webSettings = webView.getSettings();
		
		// Pages are laid out at screen width rather than a wide desktop viewport.
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		
		
		webSettings.setUseWideViewPort(false);// 大视图模式
		webSettings.setJavaScriptEnabled(true);
		// The page reaches the bridge methods through the global JavaScript name
		// "JSinvokeAndroid".
		webView.addJavascriptInterface(new JSinvokeAndroid(), "JSinvokeAndroid");
		
		
		application=(LDApplication)getApplication();
		openid=application.openID;
		webSettings.setDefaultTextEncodingName("utf-8");
		// Cached copies are used whenever present, so an updated page may not appear until the
		// cache no longer holds it.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);// 取消水平方向滚动条
		webView.setVerticalScrollBarEnabled(false);// 取消垂直方向滚动条
		
		String sessionid=SystemConstant.JSESSIONID;//读取已经建立的Session
		// 设置Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// All existing cookies are cleared, and then only the JSESSIONID cookie is set for the
		// server base URL. Web requests to that host therefore carry the app's established
		// session.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID" + "=" + sessionid);
		CookieSyncManager.getInstance().sync();
		
	}
	@Override
	public void processLogic() {
		
		webView.setWebViewClient(new MyWebViewClient());// WebViewClient主要帮助WebView处理各种通知、请求事件的
		webView.setWebChromeClient(new MyWebChromeClient());
		//	WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
		webView.loadUrl(UrlRegion+Url+"?openid="+((LDApplication)getApplication()).openID+"&ryfl="+((LDApplication)getApplication()).role+"&ip="+getLocalHostIp());
		
		
		// The dialog is created on the main thread right after loadUrl. onPageFinished, which
		// dismisses it, reads this field.
		progressBar = new CustomDialog(this,  R.style.new_circle_progress);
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
            // Links that pass isAppUrl stay in this WebView. Any other link goes to an external
            // viewer, and if no app can handle it, only a warning is logged. Returning true stops
            // the WebView's own handling in both cases.
            if (isAppUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity to open " + url);
                }
            }
            return true;
        }
		@Override
		public void onPageFinished(WebView view, String url) {
			// Every finished page, including later navigations, reaches this check. Only the first
			// one finds the dialog showing.
			if(progressBar.isShowing()){
				progressBar.dismiss();
			}
		}
	}

	/**
	 * Accepts asset URLs under UrlRegion that do not contain "..", and http or https URLs whose
	 * host matches the host of UrlConstant.HTTP, ignoring case. Null, other schemes and other
	 * hosts return false.
	 */
	private boolean isAppUrl(String url) {
		if (url == null) {
			return false;
		}
		if (url.startsWith(UrlRegion)) {
			return !url.contains("..");
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		String host = target.getHost();
		String serverHost = Uri.parse(UrlConstant.HTTP).getHost();
		return host != null && serverHost != null && host.equalsIgnoreCase(serverHost)
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	class MyWebChromeClient extends  WebChromeClient{
		/**
		 * Set by console output or window-creation requests. isConsoleMessageOK reports it.
		 */
		private boolean isInvoke = false;
	 @Override
	    public boolean onConsoleMessage(ConsoleMessage cm) {
		 isInvoke = true;
	        Log.i(TAG, cm.message() + " -- From line "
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
			// The activity title follows the title of each loaded page.
			MenuBillActivity.this.setTitle(title);
		}
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture, Message resultMsg) {
			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
	 public String getLocalHostIp()  
	    {  
	        String ipaddress = "";  
	        try  
	        {  
	            Enumeration<NetworkInterface> en = NetworkInterface  
	                    .getNetworkInterfaces();  
	            // 遍历所用的网络接口  
	            while (en.hasMoreElements())  
	            {  
	                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip  
	                Enumeration<InetAddress> inet = nif.getInetAddresses();  
	                // 遍历每一个接口绑定的所有ip  
	                while (inet.hasMoreElements())  
	                {  
	                    InetAddress ip = inet.nextElement();  
	                    if (!ip.isLoopbackAddress()  
	                            && InetAddressUtils.isIPv4Address(ip  
	                                    .getHostAddress()))  
	                    {  
	                        ipaddress = ip.getHostAddress();  
	                        return ipaddress;  
	                    }  
	                }  
	  
	            }  
	        }  
	        catch (SocketException e)  
	        {  
	            Log.e("feiwork", "获取本地ip地址失败");  
	            e.printStackTrace();  
	        }  
	  
	        return ipaddress;  
	  
	    }  
	 // 获取本机Mac地址
	 public String getLocalMac()
	   {
	       WifiManager wifiMng = (WifiManager) getSystemService(WIFI_SERVICE);
	       WifiInfo wifiInfor = wifiMng.getConnectionInfo();
	       // The MAC address is returned with a text label in front of it, not on its own.
	       return "本机的mac地址是：" + wifiInfor.getMacAddress();
	   }
	 
	/**
	 * A plain holder that carries one payment's fields from the JavaScript bridge into
	 * PaymentTask. amount stays an int until doInBackground turns it into form text.
	 */
	class PaymentRequest{
		 String channel;
			int amount;
			String subject;
			String body;
			String ip;
			
			public PaymentRequest(String channel, int amount, String subject, String body, String ip){
				this.channel = channel;
				this.amount = amount;
				this.subject = subject;
				this.body = body;
				this.ip = ip;
			}
	}
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String>{
		 @Override
		 protected String doInBackground(PaymentRequest... pr) {

			 PaymentRequest paymentRequest = pr[0];
			 String data = null;

			 String amount = String.valueOf(paymentRequest.amount);
			 String channel = paymentRequest.channel;
				String subject = paymentRequest.subject;
				String body = paymentRequest.body;
				String ip=paymentRequest.ip;

			 try {
					data = postJson(UrlConstant.URL_RECHARGE, amount, channel, subject, body, ip);
			 } catch (Exception e) {
				 e.printStackTrace();
			 }

			 return data;
		 }

		 @Override
		 protected void onPostExecute(String data) {
			 // A null result from a failed post ends the flow silently, and no payment screen
			 // opens.
			 if (data == null) {
				 return;
			 }
			 Log.d("tag", data);
			 Intent intent = new Intent();
			 String packageName = getPackageName();
			 // The target activity is addressed by class name inside this app's package, and the
			 // server's reply is passed unchanged as the charge extra.
			 ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
			 intent.setComponent(componentName);
			 intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
			 // Request code 1 must match the check in onActivityResult.
			 startActivityForResult(intent, 1);// 支付请求码
		 }
	 }
	 public class JSinvokeAndroid{
			
		 /**
		  * 跳转到实名认证
		  */
		@JavascriptInterface
		public void toSMRZ(){
			// Opens certification and finishes the bill page, so going back does not return here.
			Intent intent=new Intent(MenuBillActivity.this,CertificationActivity.class);
			MenuBillActivity.this.startActivity(intent);
			MenuBillActivity.this.finish();
		}
		
		@JavascriptInterface
		public void callPay(String channel, int amount, String subject, String body){
			
			Log.i("js log", channel);
			Log.i("js log", String.valueOf(amount));
			Log.i("js log", subject);
			Log.i("js log", body);
			String ip=getLocalHostIp();
			Log.i("js log", ip);
			
			// Called from page JavaScript. The local IP is looked up here and sent with the
			// request.
			new PaymentTask().execute(new PaymentRequest(channel, amount, subject, body,ip));
		}
		
		@JavascriptInterface
		public void refreshBill(){
			// Reloads by starting a fresh copy of this activity and finishing the current one.
			// This repeats the cookie setup and page load.
			Intent intent=new Intent(MenuBillActivity.this,MenuBillActivity.class);
			MenuBillActivity.this.startActivity(intent);
			MenuBillActivity.this.finish();
		}
	}
	/**
	 * Sends the fields as a form POST with the static openid and executes the call synchronously,
	 * so it must not run on the main thread. The response body text is returned as it is.
	 */
	private static String postJson(String url, String amount, String channel, String subject, String body, String ip) throws IOException {
		RequestBody formBody = new FormEncodingBuilder().add("openid", openid)
				.add("amount", amount).add("channel", channel)
				.add("subject", subject).add("body", body).add("ip", ip).build();

		Request request = new Request.Builder().url(url).post(formBody)
				.build();

		OkHttpClient client = new OkHttpClient();
		Response response = client.newCall(request).execute();
		return response.body().string();
	}
	 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // 支付请求码
		 if (requestCode == 1) {

			 if (resultCode == Activity.RESULT_OK) {

				 // Reads the pay_result extra. The success URL is loaded only for "success",
				 // compared ignoring case, and the raw result is toasted either way.
				 String result = data.getExtras().getString("pay_result");
				 if(result.equalsIgnoreCase("success"))
				 {
					 webView.loadUrl(UrlConstant.URL_RECHARGE_SUCCESS);
				 }
				 Toast.makeText(this, result, Toast.LENGTH_SHORT).show();


			 } else if (resultCode == Activity.RESULT_CANCELED) {

				 Toast.makeText(this, "User canceled", Toast.LENGTH_SHORT).show();
			 }
		 }
	 }
	 
}
