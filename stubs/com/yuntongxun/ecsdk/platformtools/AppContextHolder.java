/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's AppContextHolder (SDK core, not served by any reachable
 * registry): the application Context the SDK was logged in with (ECDevice sets it).
 */
package com.yuntongxun.ecsdk.platformtools;

import android.content.Context;

public class AppContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
