/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's CoreManager (SDK core, not served by any reachable
 * registry): at login it builds the logged-in account's parts from the in-repo classes, the
 * VoIPCallService, the MeetingController over it and the OfflineSyncManager, connects the account to the
 * engine (core.jni), and hands the parts out; at logout it releases them, and what that session still
 * had under way no longer reaches the app's listeners.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.account.UserInfoProvider;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.media.tone.CallEngine;
import com.yuntongxun.ecsdk.core.meeting.MeetingController;
import com.yuntongxun.ecsdk.core.meeting.VoIPCallService;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingManagerImpl;
import com.yuntongxun.ecsdk.core.offline.ListenerProvider;
import com.yuntongxun.ecsdk.core.offline.OfflineSyncCallback;
import com.yuntongxun.ecsdk.core.offline.OfflineSyncManager;

public class CoreManager {
    private static CoreManager instance;
    private final CallEngine callEngine = new CallEngine();
    private VoIPCallService callService;
    private MeetingController meetingController;
    private OfflineSyncManager offlineSync;
    /** 第几次登录 */
    private volatile int session;

    public static synchronized CoreManager getInstance() {
        if (instance == null) {
            instance = new CoreManager();
        }
        return instance;
    }

    public CallEngine getCallEngine() {
        return callEngine;
    }

    /** 未登录时为null */
    public synchronized VoIPCallService getCallService() {
        return callService;
    }

    public synchronized MeetingController getMeetingController() {
        return meetingController;
    }

    /** 引擎回调离线同步的入口 */
    public synchronized OfflineSyncCallback getOfflineSyncCallback() {
        return offlineSync;
    }

    /** 登录：为该账号建立通话、会议与离线同步，并连上引擎 */
    public synchronized void start(Context context, UserInfoProvider user, final ListenerProvider listeners) {
        stop();
        final int current = ++session;
        callService = VoIPCallService.create(context);
        callService.setUserInfoProvider(user);
        meetingController = MeetingController.create(context);
        meetingController.setCallService(callService);
        offlineSync = new OfflineSyncManager(context, new ListenerProvider() {
            public OnChatReceiveListener getChatReceiveListener() {
                return current == session ? listeners.getChatReceiveListener() : null;
            }
        }) {
        };
        NativeInterface.connect(user.getUserId(), offlineSync);
    }

    /** 登出：断开引擎，释放各部分 */
    public synchronized void stop() {
        if (callService == null) {
            return;
        }
        session++;
        NativeInterface.connect(null, null);
        MeetingManagerImpl.release();
        meetingController.reset();
        callService.reset();
        offlineSync.release();
        callService = null;
        meetingController = null;
        offlineSync = null;
    }
}
