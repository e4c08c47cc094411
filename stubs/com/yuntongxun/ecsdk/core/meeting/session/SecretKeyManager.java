/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's call session keeper (SDK core, not served by any
 * reachable registry): the user info sent with one's calls ("nickname;phone", see
 * VoIPCallService.setUserInfo).
 */
package com.yuntongxun.ecsdk.core.meeting.session;

public class SecretKeyManager {
    private static String nickName;
    private static String phoneNumber;

    public static synchronized void setNickName(String name) {
        nickName = name;
    }

    public static synchronized void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    /** 随呼叫带出的参数，未设置时为null */
    public static synchronized String getRemoteParams() {
        if (nickName == null && phoneNumber == null) {
            return null;
        }
        return (nickName == null ? "" : nickName) + ";" + (phoneNumber == null ? "" : phoneNumber);
    }

    /** 呼叫开始、结束：本会话不另存数据 */
    public static void onCallStart() {
    }

    public static void onCallEnd() {
    }

    public static synchronized void clear() {
        nickName = null;
        phoneNumber = null;
    }
}
