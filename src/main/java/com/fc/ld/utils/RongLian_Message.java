/*
 * Receives app broadcasts about IM events and turns each into a status-bar notification. onReceive
 * copies the intent's "type", "groupid", "groupname" and "sender" extras into fields and resolves
 * the sender's display name through RongLian_Group.getUserAndGroupName. It then picks the message
 * by type and posts it through ShowNotificationManager, which reads those same fields to fill the
 * tap intent. A static listener set with setOnClickListener is told about new chat messages of
 * type "1".
 */
package com.fc.ld.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fc.ld.NotificationChatActivity;
import com.fc.ld.R;
import com.fc.ld.TeamMessageActivity;
import com.fc.ld.application.LDApplication;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.manager.TeamManager;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECConversationListActivity;

import java.util.HashMap;
import java.util.Map;

public class RongLian_Message extends BroadcastReceiver {
    public String TAG="RongLian_Message";
    Context onContext ;
    String type="";
    String groupid="";
    String sender="";
    String senderName="";
    String groupname="";
    /**
     * A single listener shared by all instances; each call to setOnClickListener replaces the
     * previous one.
     */
    private static MyOnClickListener listener1=null;
    public static interface MyOnClickListener {
        public void onClick();
    }
    public static void setOnClickListener(MyOnClickListener listener){
        listener1=listener;
    }
    public static void doClick(){
        // Calls the listener with no null check of its own; onReceive checks listener1 before
        // calling doClick.
        listener1.onClick();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        onContext = context;
        // type must be present in the intent, because equals is called on it directly below and a
        // missing extra throws.
        type = intent.getStringExtra("type");
        groupid = intent.getStringExtra("groupid");
        groupname = intent.getStringExtra("groupname");
        sender = intent.getStringExtra("sender");
        // A new RongLian_Group is built for each broadcast, and its name lookup is a blocking HTTP
        // call.
        rongLian_Group = new RongLian_Group(context, (LDApplication) context.getApplicationContext());
        // A null sender or "10089" skips the lookup and leaves senderName at its previous value,
        // which is empty for a new receiver.
        if (sender != null && !sender.equals("10089")) {
             senderName=rongLian_Group.getUserAndGroupName(sender);
        }
        // The type checks are separate ifs, but the values are distinct, so at most one branch
        // runs per broadcast.
        if (type.equals("1")) {
            //有消息应该提示
            QuanZi_VarInfo.messagecount++;
            if (listener1==null){
                Log.e(TAG, "listener1 is null");
            } else {
                doClick();
            }
            ShowNotificationManager("劳动卫士", "您有新的消息", type);
        }
        if (type.equals("21")) {
            //申请加入群组后的状态变化通知
            Log.e(TAG, "同意加入");
            TeamManager team = new TeamManager();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", sender);
            map.put("phoneuser_id", groupid);
            // For "21", the server is told to add the sender to the group, with keys id=sender and
            // phoneuser_id=groupid.
            team.inviteTeam(map);
            ShowNotificationManager("劳动卫士", senderName + "同意加入" + groupname + "群", type);
        }
        if (type.equals("22")) {
            Log.e(TAG, "不同意加入");
            ShowNotificationManager("劳动卫士", groupname + "不同意加入", type);
        }
        if (type.equals("11")) {
            Log.e(TAG, "处理申请加入群组请求通知 ");
            ShowNotificationManager("劳动卫士", senderName + "申请加入" + groupid + "群", type);
        }
        if (type.equals("12")) {
            Log.e(TAG, "处理群组管理员邀请加入群组通知");
            ShowNotificationManager("劳动卫士", groupname + "群邀请你加入", type);
        }
        if (type.equals("13")) {
            Log.e(TAG, "处理某人加入群组通知");
            ShowNotificationManager("劳动卫士", senderName + "已加入" + groupname + "群", type);
        }
        if (type.equals("14")) {
            Log.e(TAG, "处理某人退出群组通知");
            ShowNotificationManager("劳动卫士", senderName + "退出" + groupname + "群", type);
        }
        if (type.equals("15")) {
            // Type "15" looks the sender up again directly instead of using senderName; a null or
            // "10089" sender yields a single space.
            String yhmc = rongLian_Group.getUserAndGroupName(sender);
            ShowNotificationManager("劳动卫士", groupname + "群移除用户" + yhmc, type);
            Log.e(TAG, "处理群组移除成员通知 ");
        }
        if (type.equals("16")) {
            // Type "16" only logs; no notification is posted.
            Log.e(TAG, "如果是自己则将从本地群组关联关系中移除");
        }
        if (type.equals("17")) {
            Log.e(TAG, "处理群组被解散通知 ");
            ShowNotificationManager("劳动卫士", groupname + "群被解散", type);
        }

    }

    /*
    * 通知栏
    */
    private void ShowNotificationManager(String title, String text, String type) {
        CustomUIAndActionManager.initCustomUI();
        Intent notificationIntent = null;
        // "11" opens TeamMessageActivity with the sender name, group id and group name as extras.
        // Any type not listed opens the conversation list without extras.
        switch (type) {
            case "11":
                //申请加入群组
                notificationIntent = new Intent(CCPAppManager.getContext(), TeamMessageActivity.class);
                notificationIntent.putExtra("sender", senderName);
                notificationIntent.putExtra("groupid", groupid);
                notificationIntent.putExtra("groupname", groupname);
                break;
            case "30":
                //聊天消息
                notificationIntent = new Intent(CCPAppManager.getContext(), NotificationChatActivity.class);
                notificationIntent.putExtra("sender", senderName);
                notificationIntent.putExtra("groupid", groupid);
                notificationIntent.putExtra("groupname", groupname);
                break;
            default:
                //跳转到会话列表
                notificationIntent = new Intent(CCPAppManager.getContext(), ECConversationListActivity.class);
                break;
        }
        NotificationManager mNotificationManager = (NotificationManager) CCPAppManager.getContext().getSystemService(CCPAppManager.getContext().NOTIFICATION_SERVICE);
        int icon = R.drawable.empoyee_late;
        CharSequence tickerText = "飞传新消息";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        // AUTO_CANCEL removes the notification when it is tapped, and NO_CLEAR keeps it from being
        // swept away by clear-all.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.defaults = Notification.DEFAULT_SOUND;
        CharSequence contentTitle = title;
        CharSequence contentText = text;
        Context context = CCPAppManager.getContext();
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        final int BASE = 1;
        // Because of the fixed id 1, each new notification replaces the previous one, and request
        // code 0 with FLAG_UPDATE_CURRENT overwrites the earlier PendingIntent's extras.
        mNotificationManager.notify(BASE, notification);
    }

    /**
     * Set in onReceive before any type branch runs, and used there for the name lookups.
     */
    RongLian_Group rongLian_Group;

}
