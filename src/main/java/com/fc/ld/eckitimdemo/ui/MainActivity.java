/*
 * Drives an ECDeviceKit instant-messaging and calling demo from button clicks. onClick first
 * requires DemoDataConstance.USERID to be non-empty, and then it either initialises the kit with
 * that user id, opens the kit's conversation list or group list, or logs out. For chat, voice call
 * and video call, it asks for a target string in a dialog. The dialog's confirm handler passes
 * non-empty input, together with the original button id, to doAction, which starts the matching
 * action.
 */
package com.fc.ld.eckitimdemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fc.ld.R;
import com.fc.ld.eckitimdemo.core.DemoDataConstance;
import com.fc.ld.eckitimdemo.core.SDKCoreHelper;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.VoipKitManager;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;

/**
 * 开放平台集成界面
 */
public class MainActivity extends Activity {

	/**
	 * Reassigned each time onButtonClick inflates a dialog, so the confirm handler reads the most
	 * recently shown input box.
	 */
	EditText et_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quanzi_liaotian);
	}

	/**
	 * 检查是否进行DemoData配置
	 *
	 * @return 已配置USERID时为true
	 */
	boolean checkDemoConfig() {
		// A null or zero-length USERID shows a toast and blocks every button handled in onClick.
		if (TextUtils.isEmpty(DemoDataConstance.USERID)) {
			Toast.makeText(this, "请先在DemoDataConstance配置USERId再进行登录",
					Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Every button is ignored unless checkDemoConfig passes; ids not listed fall to default and do
	 * nothing.
	 */
	public void onClick(View v) {
		// 直接登录，需要在DemoDataConstance中指定用户名。
		if (checkDemoConfig()) {
			switch (v.getId()) {
				// 初始化sdk
				case R.id.bu_connectsdk:
					// 登录sdk。同时需要传递进自己的Application和CoreHelper进去。
					ECDeviceKit.init(DemoDataConstance.USERID, getApplicationContext(),
							SDKCoreHelper.getInstance());
					// Custom UI setup runs here and again before each kit screen is opened below.
					CustomUIAndActionManager.initCustomUI();
					break;
				case R.id.bu_startchatlist:
					CustomUIAndActionManager.initCustomUI();
					ECDeviceKit.getIMKitManager()
							.startConversationListActivity();
					break;
				case R.id.bu_startchat:
					onButtonClick(R.id.bu_startchat);
					break;
				case R.id.bu_startgroup:
					CustomUIAndActionManager.initCustomUI();
					ECDeviceKit.getIMKitManager().startGroupListActivity();
					break;
				case R.id.bu_voicecall:
					onButtonClick(R.id.bu_voicecall);
					break;
				case R.id.bu_videocall:
					onButtonClick(R.id.bu_videocall);
					break;
				case R.id.bu_logout:
					// The kit is uninitialised only inside the logout callback, so teardown waits
					// until logout reports back.
					ECDeviceKit.logout(new OnLogoutSDKListener() {
						@Override
						public void onLogout() {
							ECDeviceKit.unInitial();
						}
					});
					break;
				default:
					break;
			}
		}

	}

	/**
	 * id is final so the anonymous confirm listener can capture it and route the typed text to the
	 * right action.
	 */
	private void onButtonClick(final int id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LinearLayout dialogView = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialogview, null);
		dialog.setView(dialogView);
		et_search = (EditText) dialogView.findViewById(R.id.searchC);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String searchC = et_search.getText().toString();
				// Empty input just closes the dialog without starting anything.
				if(!TextUtils.isEmpty(searchC)) {
					doAction(id,searchC);
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();

	}

	/**
	 * content is passed as both arguments to the call methods, and ids other than the three listed
	 * do nothing.
	 */
	protected void doAction(int id,String content) {

		switch (id) {
			case R.id.bu_startchat:
				ECDeviceKit.getIMKitManager().startConversationActivity(content);
				break;
			case R.id.bu_voicecall:
				ECDeviceKit.getVoipKitManager();
				VoipKitManager.makeVoiceCall(content, content);
				break;

			case R.id.bu_videocall:
				ECDeviceKit.getVoipKitManager();
				VoipKitManager.makeVideoCall(content, content);
				break;
			default:
				break;

		}
	}

}
