/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's PushMessage (SDK core, not served by any reachable
 * registry): one message as the IM service pushes or syncs it (see MessageCodec).
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class PushMessage {

    /** 推送的种类，从1数起：1 聊天消息，2 通知；PushMessage.type 从0数起 */
    public static final class Type {
        public static final int MESSAGE = 1;
        public static final int NOTICE = 2;
    }

    public int version;
    public int type;
    /** 内容类型，53 为客服（桌面）消息 */
    public int contentType;
    public String sender;
    public String receiver;
    public String text;
    public long time;
    /** 原始JSON */
    public String json;

    public ECMessage toECMessage() {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setId(version);
        msg.setForm(sender);
        msg.setTo(receiver);
        msg.setSessionId(sender);
        msg.setMsgTime(time);
        msg.setDirection(ECMessage.Direction.RECEIVE);
        msg.setBody(new ECTextMessageBody(text));
        return msg;
    }
}
