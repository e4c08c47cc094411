/*
 * Delivers the result of removing one member, its code and member id, to an
 * OnRemoveMemberFromMeetingListener when run.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class RemoveMemberResultRunnable implements Runnable {
    
    RemoveMemberResultRunnable(MeetingController controller, ECMeetingManager.OnRemoveMemberFromMeetingListener listener, int code, String memberId) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
        this.memberId = memberId;
    }

    public final void run() {
        // The code goes through toError without a description, unlike in RemoveMemberFailRunnable,
        // and the member id is passed on unchanged.
        this.listener.onRemoveMemberFromMeeting(PlatformUtil.toError(this.code), this.memberId);
        ECLogger.d(MeetingController.TAG, "notify ui success .");
    }

    final MeetingController owner;
    final ECMeetingManager.OnRemoveMemberFromMeetingListener listener;
    final int code;
    final String memberId;
    
}
