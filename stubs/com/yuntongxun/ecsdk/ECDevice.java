/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECDevice (IM/VoIP cloud service, not served by any
 * reachable registry): keeps who is logged in and hands out the group manager, whose groups are kept
 * locally (LocalGroupManager).
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class ECDevice {

    public enum ECConnectState { ONLINE, OFFLINE }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static volatile String userId;
    private static final ECGroupManager groupManager = new LocalGroupManager();

    /** 以userId登录（由ECDeviceKit.init调用） */
    public static void login(String user) {
        userId = user;
    }

    /** 当前登录的用户，未登录时为null */
    public static String getUserId() {
        return userId;
    }

    public static ECConnectState getECDeviceOnlineState() {
        return userId != null ? ECConnectState.ONLINE : ECConnectState.OFFLINE;
    }

    public static void logout(final OnLogoutListener listener) {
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
}
