/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECMessage (IM SDK, not served by any reachable registry):
 * a plain bean for one chat message; IMChattingHelper keeps the sent ones per conversation.
 */
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type { TXT }

    public enum Direction { SEND, RECEIVE }

    private final Type type;
    private long id;
    private String form;
    private String to;
    private String sessionId;
    private long msgTime;
    private Direction direction;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 发送者 */
    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** 会话：单聊为对方id，群聊为群组id */
    public String getSessionId() {
        return sessionId != null ? sessionId : to;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }
}
