/*
 * Deferred error report posted when removeMemberFromMultiMeetingByType lacks a meeting number,
 * type or member. run calls onRemoveMemberFromMeeting with a described 170012 error and null
 * instead of the member account.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class RemoveMemberErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnRemoveMemberFromMeetingListener listener;

    RemoveMemberErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnRemoveMemberFromMeetingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onRemoveMemberFromMeeting(PlatformUtil.buildErrorWithDescription(170012, "删除会议成员参数错误"), null);
    }
}
