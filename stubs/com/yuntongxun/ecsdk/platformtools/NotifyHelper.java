/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's NotifyHelper (SDK core, not served by any reachable
 * registry): shows a message that no screen is there to receive as a system notification.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotifyHelper {
    private static final String CHANNEL = "ecsdk_message";
    private static final NotifyHelper instance = new NotifyHelper();

    public static NotifyHelper getInstance() {
        return instance;
    }

    /** type 为 ECMessage.Type.ordinal()；同一发送者的消息共用一条通知 */
    public void showNotification(Context context, String content, String from, int type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(from).setContentText(content)
                .setAutoCancel(true);
        manager.notify(String.valueOf(from).hashCode(), builder.build());
    }
}
