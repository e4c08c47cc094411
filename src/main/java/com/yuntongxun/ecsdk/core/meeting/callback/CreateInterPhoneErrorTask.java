/*
 * Deferred error report posted when createInterPhoneMeeting receives an empty or null member list.
 * run calls onCreateOrJoinMeeting with a described 170012 error and a null second argument.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class CreateInterPhoneErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;

    CreateInterPhoneErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onCreateOrJoinMeeting(PlatformUtil.buildErrorWithDescription(170012, "创建会议参数错误"), null);
    }
}
