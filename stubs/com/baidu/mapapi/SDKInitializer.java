/*
 * Stand-in for Baidu Map's com.baidu.mapapi.SDKInitializer: no engine to load or key to check;
 * it records the application context and nothing more.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }
}
