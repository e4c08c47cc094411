/*
 * Deferred error report posted when requestMemberVideoInVideoMeeting lacks a meeting number,
 * member, render view or IP. run calls onMemberVideoFrameChangedFailed with a described 170012
 * error, the flag true, and the stored meeting number and account.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class RequestMemberVideoErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnMemberVideoFrameChangedListener listener;
    /**
     * Stored as passed by the caller, so it may be null or empty when that value caused the
     * rejection.
     */
    final String meetingNo;
    final String account;

    RequestMemberVideoErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnMemberVideoFrameChangedListener listener, String meetingNo, String account) {
        this.manager = manager;
        this.listener = listener;
        this.meetingNo = meetingNo;
        this.account = account;
    }

    @Override
    public final void run() {
        listener.onMemberVideoFrameChangedFailed(PlatformUtil.buildErrorWithDescription(170012, "参数错误,会议号不能为空"), true, meetingNo, account);
    }
}
