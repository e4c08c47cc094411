/*
 * Deferred error report posted when joinMeetingByType lacks a meeting number or type. run calls
 * onCreateOrJoinMeeting with a described 170012 error and a null second argument, so no meeting is
 * reported.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class JoinMeetingErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;

    JoinMeetingErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onCreateOrJoinMeeting(PlatformUtil.buildErrorWithDescription(170012, "加入会议参数错误"), null);
    }
}
