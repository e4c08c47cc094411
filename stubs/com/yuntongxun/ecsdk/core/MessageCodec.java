/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MessageCodec (SDK core, not served by any reachable
 * registry): reads the IM service's message JSON, {"version":1,"type":0,"contentType":1,"sender":..,
 * "receiver":..,"text":..,"time":..}, into a PushMessage or an OfflineMessageRecord; a group notice (type 1,
 * with "notice", "groupId", "groupName" and "agree") goes to the listener as an ECGroupNoticeMessage.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage.ECGroupMessageType;
import com.yuntongxun.ecsdk.im.group.ECInviterMsg;
import com.yuntongxun.ecsdk.im.group.ECJoinGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECProposerMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCodec {
    private static final String TAG = ECLogger.getLogTag(MessageCodec.class);

    public static PushMessage parsePushMessage(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            PushMessage msg = new PushMessage();
            msg.version = obj.getInt("version");
            msg.type = obj.optInt("type", PushMessage.Type.MESSAGE - 1);
            msg.contentType = obj.optInt("contentType", 1);
            msg.sender = obj.optString("sender");
            msg.receiver = obj.optString("receiver");
            msg.text = obj.optString("text");
            msg.time = obj.optLong("time");
            msg.json = json;
            return msg;
        } catch (JSONException e) {
            ECLogger.e(TAG, e, "parse push message %s", json);
            return null;
        }
    }

    public static OfflineMessageRecord parseOfflineRecord(String json) {
        PushMessage msg = parsePushMessage(json);
        if (msg == null) {
            return null;
        }
        OfflineMessageRecord record = new OfflineMessageRecord();
        record.version = msg.version;
        record.content = json;
        return record;
    }

    /** 通知类推送：群组通知在主线程交给 listener（没有 listener 时只记日志） */
    public static void dispatchNotice(PushMessage msg, final OnChatReceiveListener listener) {
        try {
            JSONObject obj = new JSONObject(msg == null ? "{}" : msg.json);
            if (listener == null || !obj.has("notice")) {
                ECLogger.d(TAG, "notice %s not delivered, listener %s", msg == null ? null : msg.json, listener);
                return;
            }
            ECGroupMessageType type = ECGroupMessageType.valueOf(obj.getString("notice"));
            String groupId = obj.getString("groupId");
            final ECGroupNoticeMessage notice = type == ECGroupMessageType.PROPOSE ? new ECProposerMsg(groupId, msg.sender)
                    : type == ECGroupMessageType.JOIN ? new ECJoinGroupMsg(groupId, msg.sender)
                    : type == ECGroupMessageType.INVITE ? new ECInviterMsg(groupId, msg.sender)
                    : new ECGroupNoticeMessage(type, groupId, msg.sender);
            notice.setGroupName(obj.optString("groupName"));
            notice.setAgree(obj.optBoolean("agree"));
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                public void run() {
                    listener.OnReceiveGroupNoticeMessage(notice);
                }
            });
        } catch (Exception e) {
            ECLogger.e(TAG, e, "notice %s", msg.json);
        }
    }
}
