/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECHandlerHelper (IM/VoIP SDK, not served by any reachable
 * registry): runs the SDK's answers on the main thread.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class ECHandlerHelper {

    public static void postRunnOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
