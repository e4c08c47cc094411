/*
 * Stand-in for the Yuntongxun (RongLian) kit's VoIP calls (a native call engine, not served by any
 * reachable registry): no call is placed; each one asked for is recorded, e.g. "voice:1001".
 */
package com.yuntongxun.kitsdk;

import java.util.ArrayList;
import java.util.List;

public class VoipKitManager {
    private static final List<String> calls = new ArrayList<String>();

    VoipKitManager() {
    }

    public static synchronized void makeVoiceCall(String nickName, String account) {
        calls.add("voice:" + account);
    }

    public static synchronized void makeVideoCall(String nickName, String account) {
        calls.add("video:" + account);
    }

    /** 已发起的呼叫记录 */
    public static synchronized List<String> getCalls() {
        return new ArrayList<String>(calls);
    }
}
