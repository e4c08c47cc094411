/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECHandlerHelper (IM/VoIP SDK, not served by any reachable
 * registry): runs the SDK's answers on the main thread, at once or after a delay.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class ECHandlerHelper {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postRunnOnUI(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacksRunnOnUI(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
