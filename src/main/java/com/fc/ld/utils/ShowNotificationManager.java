/*
 * Posts one status-bar notification for an order event, choosing the screen opened on tap from the
 * flag code. Each case fills its intent from the positional extra array, whose meaning depends on
 * the flag as the method's comment lists; index 0 is never read. The tap intent is wrapped in a
 * PendingIntent and posted under a fixed id.
 */
package com.fc.ld.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fc.ld.EmployeeOrderActivity;
import com.fc.ld.EmployerOneList;
import com.fc.ld.MenuMyOrderActivity;
import com.fc.ld.R;
import com.fc.ld.application.LDApplication;

public class ShowNotificationManager {

    /**
     * flag 定义：
     * 类型：
     *      人员抽工派工相关：dd_01
     *      竞价成功:dd_03
     *      未竞价成功:dd_04
     *      自动风险评估订单:dd_05
     *      任务完成：dd_06
     *      评价：dd_07
     *附属数组
     * extra[1]=zbbh;~~extra[1]=openid;~~~extra[1]=zbbh;
     * extra[2]=gzopenid;~~extra[2]=flag;
     * extra[3]=nr;
     **/
    public static void showNotificationManager(String title, String text, String flag, String[] extra, Context context, LDApplication application) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        int icon = R.drawable.empoyee_late;
        CharSequence tickerText = "劳动卫士最新消息";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.defaults = Notification.DEFAULT_SOUND;
        CharSequence contentTitle = title;
        CharSequence contentText = text;
        Intent notificationIntent=null;
        // extra must be long enough for the flag: dd_03 reads index 1, dd_05 reads indexes 1 and
        // 2, and dd_06 reads indexes 1 to 3. A shorter array throws.
        switch (flag) {
            case "dd_01": //抽工派工
                //跳转到显示抽工、派工订单的界面
                application.dd_01_count++;
                notificationIntent = new Intent(context, EmployeeOrderActivity.class);
                break;
            case "dd_03": //竞价成功
                //跳转到竞价成功界面
                notificationIntent = new Intent(context, MenuMyOrderActivity.class);
                notificationIntent.putExtra("flag","1");
                notificationIntent.putExtra("zbbh",extra[1]);
                break;
            case "dd_04": //未竞价成功
                // dd_04 and dd_07 get an empty Intent with no target, while an unknown flag leaves
                // the intent null when the PendingIntent is created.
                notificationIntent = new Intent();
                break;
            case "dd_05": //自动风险评估订单
                //跳转到自动风险评估订单界面
                notificationIntent = new Intent(context, EmployerOneList.class);
                notificationIntent.putExtra("openid",extra[1]);
                notificationIntent.putExtra("flag",extra[2]);
                break;
            case "dd_06"://任务完成
                //跳转到任务完成界面
                notificationIntent = new Intent(context, MenuMyOrderActivity.class);
                notificationIntent.putExtra("zbbh",extra[1]);
                notificationIntent.putExtra("gzopenid",extra[2]);
                notificationIntent.putExtra("nr",extra[3]);
                // Opens the same activity as dd_03; the two are told apart by the "flag" extra,
                // which is "1" there and "2" here.
                notificationIntent.putExtra("flag","2");
                break;
            case "dd_07"://评价
                notificationIntent = new Intent();
                break;
            default:
                break;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        final int BASE = 1;
        // Because of the fixed id 1, each call replaces the notification last posted under that
        // id.
        mNotificationManager.notify(BASE, notification);
    }
}
