/*
 * Reports a failed change to a member's video frame when run, carrying the code, video flag,
 * meeting number and member given at construction.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class MemberVideoFrameFailRunnable implements Runnable {
    
    MemberVideoFrameFailRunnable(MeetingController controller, int code, boolean videoOn, String meetingNo, String member) {
        this.owner = controller;
        this.code = code;
        this.videoOn = videoOn;
        this.meetingNo = meetingNo;
        this.member = member;
    }

    public final void run() {
        // The listener is read from the owner at run time, not captured at construction, so a
        // listener replaced after posting is the one called, and a null one throws.
        this.owner.memberVideoFrameListener.onMemberVideoFrameChangedFailed(PlatformUtil.toError(this.code), this.videoOn, this.meetingNo, this.member);
    }

    final MeetingController owner;
    final int code;
    final boolean videoOn;
    final String meetingNo;
    final String member;
    
}
