/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's CCPAppManager (kitsdk, not served by any reachable
 * registry): keeps the Context the kit was initialised with and opens the chat screen.
 */
package com.yuntongxun.kitsdk.core;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.kitsdk.ui.ECChattingActivity;

public class CCPAppManager {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    /** 由ECDeviceKit.init设置 */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** 打开与target（对方id或群组id）的聊天界面 */
    public static void startChattingAction(Context ctx, String target, String name, boolean clearTop) {
        Intent intent = new Intent(ctx, ECChattingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(ECChattingActivity.RECIPIENTS, target);
        intent.putExtra(ECChattingActivity.CONTACT_USER, name);
        ctx.startActivity(intent);
    }
}
