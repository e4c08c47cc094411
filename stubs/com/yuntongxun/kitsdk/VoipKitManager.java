/*
 * Stand-in for the Yuntongxun (RongLian) kit's VoIP calls (kitsdk, not served by any reachable registry):
 * places the call through the SDK's call manager (ECDevice.getECVoIPCallManager(), the in-repo
 * VoIPCallService); nothing happens when no one is logged in.
 */
package com.yuntongxun.kitsdk;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

public class VoipKitManager {

    VoipKitManager() {
    }

    public static void makeVoiceCall(String nickName, String account) {
        makeCall(ECVoIPCallManager.CallType.VOICE, account);
    }

    public static void makeVideoCall(String nickName, String account) {
        makeCall(ECVoIPCallManager.CallType.VIDEO, account);
    }

    private static void makeCall(ECVoIPCallManager.CallType type, String account) {
        ECVoIPCallManager manager = ECDevice.getECVoIPCallManager();
        if (manager != null) {
            manager.makeCall(type, account);
        }
    }
}
