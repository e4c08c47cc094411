/*
 * Deferred error report posted when publishSelfVideoFrameInVideoMeeting gets no meeting number.
 * run passes true and a described 170012 error to onSelfVideoFrameChanged, while the cancel
 * counterpart passes false.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class PublishSelfVideoErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnSelfVideoFrameChangedListener listener;

    PublishSelfVideoErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnSelfVideoFrameChangedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSelfVideoFrameChanged(true, PlatformUtil.buildErrorWithDescription(170012, "参数错误,会议号不能为空"));
    }
}
