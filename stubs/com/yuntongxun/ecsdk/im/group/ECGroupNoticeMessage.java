/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's group notice (IM SDK, not served by any reachable
 * registry): which group, who, and what happened; the subclasses are the kinds.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECGroupNoticeMessage {

    public enum ECGroupMessageType { PROPOSE, JOIN, INVITE }

    private final ECGroupMessageType type;
    private final String groupId;
    private final String sender;

    protected ECGroupNoticeMessage(ECGroupMessageType type, String groupId, String sender) {
        this.type = type;
        this.groupId = groupId;
        this.sender = sender;
    }

    public ECGroupMessageType getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSender() {
        return sender;
    }
}
