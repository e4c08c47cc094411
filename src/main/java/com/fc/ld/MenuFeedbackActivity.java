/*
 * Shows a bundled feedback HTML page in a WebView and lets that page attach an image from the
 * gallery or the camera. The WebView settings, session cookie and progress dialog are set up as on
 * the other menu pages, but this page receives only openid. When the page asks for a file,
 * openFileChooser stores the page's callback in mUploadMessage, and showAttachmentDialog starts a
 * chooser. onActivityResult hands the picked or captured image back through that callback and
 * clears it. While mUploadMessage is non-null, no new chooser starts, so each request must be
 * answered before the next one.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.CustomDialog;

import java.io.File;

public class MenuFeedbackActivity extends BaseActivity {
	// ===============webview上传文件相关
	ValueCallback<Uri> mUploadMessage;

	/**
	 * This is the target file for a camera photo. It is fixed before the chooser opens and is
	 * returned when an OK result carries no data URI.
	 */
	private Uri imageUri;
	/**
	 * This request code ties the chooser started in showAttachmentDialog to the result that
	 * onActivityResult checks.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;

	private void showAttachmentDialog(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;

		// Photos go into a TestApp folder under the public Pictures directory, which is created on
		// first use.
		File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"TestApp");

		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}

		// The name uses the current time in milliseconds, for example IMG_12345.jpg, so each
		// request gets a new file.
		File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		imageUri = Uri.fromFile(file);

		final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		// EXTRA_OUTPUT makes the camera write the image to imageUri, which is why a camera result
		// can arrive without data.
		captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);

		i.setType("image/*");

		Intent chooserIntent = Intent.createChooser(i, "Image Chooser");

		// The camera intent is offered next to the image pickers in the same chooser.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });
		
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

	/** 选图或拍照的结果交回页面（拍照的照片在 imageUri），之后才能再次选图 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
			// A cancelled or failed result passes null. A picked image passes data.getData(). An
			// OK result without a data URI passes imageUri, where the camera saved its photo.
			mUploadMessage.onReceiveValue(resultCode != RESULT_OK ? null
					: data == null || data.getData() == null ? imageUri : data.getData());
			mUploadMessage = null;
		}
	}
	// ===========webview上传文件相关

	private String Url = "resources/feedback.html";
	private String UrlRegion = "file:///android_asset/";
	private WebView webView;
	private CustomDialog progressBar;

	@Override
	protected void onHeadLeftButton(View v) {
		super.finish();
	}

	/**
	 * Back always closes this activity and never steps through WebView history.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.finish();
			return true;
		}
		// If it wasn't the Back key, bubble up to the default
		// system behavior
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
		// Every WebView cookie is removed, then only the session id is set for UrlConstant.HTTP,
		// and sync persists the change.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(UrlConstant.HTTP, "JSESSIONID=" + sessionid);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void processLogic() {

		webView.loadUrl(UrlRegion + Url + "?openid=" + ((LDApplication) this.getApplication()).openID);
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
			// 加载失败时调用
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * Returning true after loading the URL here keeps followed links inside this WebView.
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
			// isInvoke is set by console messages and new-window requests and is only read back
			// through isConsoleMessageOK.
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
			MenuFeedbackActivity.this.setTitle(title);
		}

		private boolean isInvoke = false;
		
		/**
		 * The one-, two- and three-argument forms all end in the two-argument one, which holds the
		 * chooser logic.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}
		
		 public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		        // A request that arrives while mUploadMessage is still set is ignored, and its
		        // callback gets no value.
		        if (mUploadMessage == null){
		             mUploadMessage = uploadMsg;
		             showAttachmentDialog(mUploadMessage);
		        }
		}
		
	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	         openFileChooser(uploadMsg, acceptType);
	    }
		
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

			isInvoke = true;
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}
}
