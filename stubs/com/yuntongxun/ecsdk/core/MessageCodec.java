/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MessageCodec (SDK core, not served by any reachable
 * registry): reads the IM service's message JSON, {"version":1,"type":0,"contentType":1,"sender":..,
 * "receiver":..,"text":..,"time":..}, into a PushMessage or an OfflineMessageRecord.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.log.ECLogger;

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

    /** 通知类推送：OnChatReceiveListener 没有接收通知的方法，只记日志 */
    public static void dispatchNotice(PushMessage msg, OnChatReceiveListener listener) {
        ECLogger.d(TAG, "notice %s not delivered, listener %s", msg == null ? null : msg.json, listener);
    }
}
