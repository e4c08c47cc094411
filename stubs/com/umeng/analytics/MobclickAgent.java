/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (an analytics service): accepts
 * the page and session calls and records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
