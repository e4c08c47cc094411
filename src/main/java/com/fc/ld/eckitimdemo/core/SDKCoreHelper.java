package com.fc.ld.eckitimdemo.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fc.ld.application.LDApplication;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.listener.OnInitSDKListener;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;

import java.util.List;

/**
 * 容联SDK初始化及登出的回调; 也是SDK的消息监听: 新消息和群组通知以广播交给 utils.RongLian_Message
 * (type 1 新消息, 11 申请加入, 12 邀请加入, 13 加入, 14 退出, 15 移除成员(16 被移除的是自己), 17 解散, 21/22 同意/拒绝加入)
 */
public class SDKCoreHelper implements OnInitSDKListener, OnLogoutSDKListener, OnChatReceiveListener {
	private static final String TAG = "SDKCoreHelper";
	private static SDKCoreHelper instance;

	/**
	 * The listener is registered on every call, not just the first, so this one instance stays the
	 * chat listener.
	 */
	public static synchronized SDKCoreHelper getInstance() {
		if (instance == null) {
			instance = new SDKCoreHelper();
		}
		// 登录前登记为消息监听, 登录时同步来的消息和通知也能收到
		ECDevice.setOnChatReceiveListener(instance);
		return instance;
	}

	@Override
	public void onSuccess() {
		Log.i(TAG, "容联登录成功: " + DemoDataConstance.USERID);
	}

	@Override
	public void onError(Exception exception) {
		Log.e(TAG, "容联初始化失败", exception);
	}

	@Override
	public void onLogout() {
		Log.i(TAG, "容联已登出");
	}

	@Override
	public void OnReceivedMessage(ECMessage msg) {
		// Offline messages pass through here too, so each one is counted once.
		LDApplication.unreadMsgCount++; // 团队列表的"新消息"
		send("1", msg.getSessionId(), null, msg.getForm());
	}

	@Override
	public void onReceiveDeskMessage(ECMessage msg) {
		// Desk messages are handled exactly like chat messages.
		OnReceivedMessage(msg);
	}

	@Override
	public void onOfflineMessageCount(int count) {
	}

	@Override
	public int onGetOfflineMessage() {
		return -1;
	}

	@Override
	public void onReceiveOfflineMessage(List<ECMessage> msgs) {
		// The batch is counted and broadcast one message at a time.
		for (ECMessage msg : msgs) {
			OnReceivedMessage(msg);
		}
	}

	@Override
	public void onReceiveOfflineMessageCompletion() {
	}

	@Override
	public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
		String type;
		switch (notice.getType()) {
		case PROPOSE:
			type = "11";
			break;
		case INVITE:
			type = "12";
			break;
		case JOIN:
			type = "13";
			break;
		case QUIT:
			type = "14";
			break;
		case REMOVE_MEMBER:
			// REMOVE_MEMBER gives type 16 only when the sender equals the logged-in user id.
			// getSender must not be null here.
			type = notice.getSender().equals(ECDevice.getUserId()) ? "16" : "15";
			break;
		case DISMISS:
			type = "17";
			break;
		default:
			// Every other notice type is treated as an answer to a join request, and isAgree picks
			// 21 or 22.
			type = notice.isAgree() ? "21" : "22";
			break;
		}
		send(type, notice.getGroupId(), notice.getGroupName(), notice.getSender());
	}

	/**
	 * Receivers read the extras by these four names. groupname is null for chat messages, and
	 * sender then comes from getForm.
	 */
	private void send(String type, String groupid, String groupname, String sender) {
		Context context = CCPAppManager.getContext();
		Intent intent = new Intent("com.fc.ld.utils.RongLian_Message");
		intent.setPackage(context.getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("groupid", groupid);
		intent.putExtra("groupname", groupname);
		intent.putExtra("sender", sender);
		context.sendBroadcast(intent);
	}
}
