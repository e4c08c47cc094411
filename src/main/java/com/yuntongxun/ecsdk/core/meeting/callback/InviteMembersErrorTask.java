/*
 * Deferred error report posted when a video or voice invite lacks a meeting number or members. run
 * calls onInviteMembersJoinToMeeting with a described 170012 error and null where the meeting
 * number would otherwise go.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class InviteMembersErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener;

    InviteMembersErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnInviteMembersJoinToMeetingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onInviteMembersJoinToMeeting(PlatformUtil.buildErrorWithDescription(170012, "邀请加入会议参数错误"), null);
    }
}
