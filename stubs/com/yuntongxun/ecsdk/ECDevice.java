/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECDevice (IM/VoIP cloud service, not served by any
 * reachable registry): keeps who is logged in and hands out the managers: groups are kept locally
 * (LocalGroupManager); meetings, calls and message sync are the in-repo SDK core (MeetingManagerImpl,
 * VoIPCallService, OfflineSyncManager), which login builds over the engine stand-in (core.CoreManager).
 */
package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.account.UserInfoProvider;
import com.yuntongxun.ecsdk.core.meeting.VoIPCallService;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingManagerImpl;
import com.yuntongxun.ecsdk.core.offline.ListenerProvider;
import com.yuntongxun.ecsdk.platformtools.AppContextHolder;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class ECDevice {

    public enum ECConnectState { ONLINE, OFFLINE }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static volatile String userId;
    private static volatile OnChatReceiveListener chatReceiveListener;
    private static final ECGroupManager groupManager = new LocalGroupManager();

    private static final UserInfoProvider userInfo = new UserInfoProvider() {
        public String getAccount() {
            return userId;
        }

        public String getUserId() {
            return userId;
        }
    };

    private static final ListenerProvider listeners = new ListenerProvider() {
        public OnChatReceiveListener getChatReceiveListener() {
            return chatReceiveListener;
        }
    };

    /** 通话经由当前账号的 VoIPCallService */
    private static final ECVoIPCallManager voipCallManager = new ECVoIPCallManager() {
        public String makeCall(CallType type, String called) {
            return callService().makeCall(type, called);
        }

        public void releaseCall(String callId) {
            callService().releaseCall(callId);
        }

        public void setOnVoIPCallListener(OnVoIPListener listener) {
            callService().setVoIPListener(listener);
        }
    };

    private static VoIPCallService callService() {
        return CoreManager.getInstance().getCallService();
    }

    /** 以userId登录（由ECDeviceKit.init调用） */
    public static void login(Context context, String user) {
        userId = user;
        AppContextHolder.setContext(context.getApplicationContext());
        CoreManager.getInstance().start(context.getApplicationContext(), userInfo, listeners);
    }

    /** 当前登录的用户，未登录时为null */
    public static String getUserId() {
        return userId;
    }

    public static ECConnectState getECDeviceOnlineState() {
        return userId != null ? ECConnectState.ONLINE : ECConnectState.OFFLINE;
    }

    public static void logout(final OnLogoutListener listener) {
        CoreManager.getInstance().stop();
        userId = null;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                listener.onLogout();
            }
        });
    }

    public static ECGroupManager getECGroupManager() {
        return groupManager;
    }

    /** 会议，未登录时为null */
    public static ECMeetingManager getECMeetingManager() {
        return userId == null ? null : MeetingManagerImpl.getInstance(CoreManager.getInstance());
    }

    /** 音视频通话，未登录时为null */
    public static ECVoIPCallManager getECVoIPCallManager() {
        return userId == null ? null : voipCallManager;
    }

    /** 接收推送与离线同步来的消息（null 时以系统通知显示） */
    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatReceiveListener = listener;
    }
}
