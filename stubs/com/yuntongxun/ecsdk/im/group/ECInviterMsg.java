/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInviterMsg (IM SDK, not served by any reachable registry):
 * the group notice "群组邀请加入".
 */
package com.yuntongxun.ecsdk.im.group;

public class ECInviterMsg extends ECGroupNoticeMessage {

    public ECInviterMsg(String groupId, String sender) {
        super(ECGroupMessageType.INVITE, groupId, sender);
    }
}
