/*
 * Stand-in for Umeng push's com.umeng.message.UmengMessageHandler: the app's subclass receives
 * the messages PushAgent delivers. The base does nothing with them.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
