/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's ECDeviceKit (kitsdk, not served by any reachable
 * registry): keeps the init state, logs the user in to ECDevice and hands out the kit's managers.
 */
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.listener.OnInitSDKListener;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;

public class ECDeviceKit {
    private static volatile boolean initialized;
    private static final IMKitManager imKitManager = new IMKitManager();
    private static final VoipKitManager voipKitManager = new VoipKitManager();

    /** 以userId初始化并登录，完成后回调listener */
    public static void init(final String userId, Context context, final OnInitSDKListener listener) {
        CCPAppManager.setContext(context);
        if (TextUtils.isEmpty(userId)) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                public void run() {
                    listener.onError(new IllegalArgumentException("userId is empty"));
                }
            });
            return;
        }
        ECDevice.login(context, userId);
        initialized = true;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void unInitial() {
        initialized = false;
    }

    public static void logout(final OnLogoutSDKListener listener) {
        ECDevice.logout(new ECDevice.OnLogoutListener() {
            public void onLogout() {
                listener.onLogout();
            }
        });
    }

    public static IMKitManager getIMKitManager() {
        return imKitManager;
    }

    public static VoipKitManager getVoipKitManager() {
        return voipKitManager;
    }
}
