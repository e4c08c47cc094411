/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECJoinGroupMsg (IM SDK, not served by any reachable registry):
 * the group notice "有人加入了群组".
 */
package com.yuntongxun.ecsdk.im.group;

public class ECJoinGroupMsg extends ECGroupNoticeMessage {

    public ECJoinGroupMsg(String groupId, String sender) {
        super(ECGroupMessageType.JOIN, groupId, sender);
    }
}
