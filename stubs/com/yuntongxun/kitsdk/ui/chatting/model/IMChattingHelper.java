/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's message sending (IM cloud, not served by any reachable
 * registry): a sent message is kept with its conversation, in memory, and a text goes to the IM service
 * stand-in (core.jni.NativeInterface), which keeps it for the receiver.
 */
package com.yuntongxun.kitsdk.ui.chatting.model;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IMChattingHelper {
    private static final Map<String, List<ECMessage>> conversations = new LinkedHashMap<String, List<ECMessage>>();
    private static long lastRowId;

    /** 发送（保存）消息，返回其行号 */
    public static synchronized long sendECMessage(ECMessage msg) {
        List<ECMessage> messages = conversations.get(msg.getSessionId());
        if (messages == null) {
            messages = new ArrayList<ECMessage>();
            conversations.put(msg.getSessionId(), messages);
        }
        messages.add(msg);
        if (msg.getBody() instanceof ECTextMessageBody) {
            NativeInterface.sendMessage(msg.getForm(), msg.getSessionId(), ((ECTextMessageBody) msg.getBody()).getMessage());
        }
        return ++lastRowId;
    }

    public static synchronized List<ECMessage> getMessages(String sessionId) {
        List<ECMessage> messages = conversations.get(sessionId);
        return messages == null ? new ArrayList<ECMessage>() : new ArrayList<ECMessage>(messages);
    }

    /** 有消息的会话 */
    public static synchronized List<String> getSessions() {
        return new ArrayList<String>(conversations.keySet());
    }
}
