/*
 * Deferred error report posted when releaseMicInInterPhoneMeeting gets no meeting number. run
 * calls onReleaseMicState with only a described 170012 error, matching the single-argument call
 * used when the controller is missing.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class ReleaseMicErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnReleaseMicInInterPhoneListener listener;

    ReleaseMicErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnReleaseMicInInterPhoneListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onReleaseMicState( PlatformUtil.buildErrorWithDescription(170012, "参数错误,会议号不能为空"));
    }
}
