/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECProposerMsg (IM SDK, not served by any reachable registry):
 * the group notice "有人申请加入群组".
 */
package com.yuntongxun.ecsdk.im.group;

public class ECProposerMsg extends ECGroupNoticeMessage {

    public ECProposerMsg(String groupId, String sender) {
        super(ECGroupMessageType.PROPOSE, groupId, sender);
    }
}
