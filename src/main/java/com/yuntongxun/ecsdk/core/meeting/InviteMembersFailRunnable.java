/*
 * Reports a failed member invitation to its listener as a Runnable that the controller builds and
 * can run later on another thread.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class InviteMembersFailRunnable implements Runnable {
    
    InviteMembersFailRunnable(MeetingController controller, ECMeetingManager.OnInviteMembersJoinToMeetingListener listener, int code) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
    }

    public final void run() {
        // No meeting id is returned on this path; the error pairs the stored code with a fixed
        // description, and a null listener would throw here.
        this.listener.onInviteMembersJoinToMeeting(PlatformUtil.toErrorWithDescription(this.code, "邀请成员加入会议失败"), null);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener;
    final int code;
    
}
