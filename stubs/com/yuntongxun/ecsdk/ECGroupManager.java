/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECGroupManager (IM cloud service, not served by any
 * reachable registry): the group calls the app makes; LocalGroupManager does them on a local store.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.List;

public interface ECGroupManager {

    void createGroup(ECGroup group, OnCreateGroupListener listener);

    void deleteGroup(String groupId, OnDeleteGroupListener listener);

    void queryOwnGroups(OnQueryOwnGroupsListener listener);

    void quitGroup(String groupId, OnQuitGroupListener listener);

    void joinGroup(String groupId, String declare, OnJoinGroupListener listener);

    /** confirm为1时直接加入，否则等被邀请者确认 */
    void inviteJoinGroup(String groupId, String declare, String[] members, int confirm,
            OnInviteJoinGroupListener listener);

    void deleteGroupMember(String groupId, String member, OnDeleteGroupMembersListener listener);

    void ackJoinGroupRequest(String groupId, String proposer, ECAckType ackType,
            OnAckJoinGroupRequestListener listener);

    void ackInviteJoinGroupRequest(String groupId, ECAckType ackType, String inviter,
            OnAckInviteJoinGroupRequestListener listener);

    interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    interface OnDeleteGroupListener {
        void onDeleteGroupComplete(ECError error, String groupId);
    }

    interface OnQueryOwnGroupsListener {
        void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
    }

    interface OnQuitGroupListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }

    interface OnJoinGroupListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    interface OnInviteJoinGroupListener {
        void onInviteJoinGroupComplete(ECError error, String groupId, String[] members);
    }

    interface OnDeleteGroupMembersListener {
        void onDeleteGroupMembersComplete(ECError error, String groupId, String member);
    }

    interface OnAckJoinGroupRequestListener {
        void onAckJoinGroupRequestComplete(ECError error, String groupId, String member);
    }

    interface OnAckInviteJoinGroupRequestListener {
        void onAckInviteJoinGroupRequestComplete(ECError error, String groupId);
    }
}
