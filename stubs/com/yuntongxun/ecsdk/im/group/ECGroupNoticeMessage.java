/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's group notice (IM SDK, not served by any reachable
 * registry): which group, who, and what happened; PROPOSE, JOIN and INVITE come as their subclasses.
 * For REPLY_INVITE the sender is the invited member and isAgree tells the answer.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECGroupNoticeMessage {

    public enum ECGroupMessageType { PROPOSE, JOIN, INVITE, QUIT, REMOVE_MEMBER, DISMISS, REPLY_INVITE }

    private final ECGroupMessageType type;
    private final String groupId;
    private final String sender;
    private String groupName;
    private boolean agree;

    public ECGroupNoticeMessage(ECGroupMessageType type, String groupId, String sender) {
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
