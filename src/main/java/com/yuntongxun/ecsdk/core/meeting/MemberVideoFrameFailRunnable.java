package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class MemberVideoFrameFailRunnable implements Runnable {
    
    MemberVideoFrameFailRunnable(MeetingController controller, int code, boolean videoOn, String memberId, String reason) {
        this.owner = controller;
        this.code = code;
        this.videoOn = videoOn;
        this.memberId = memberId;
        this.reason = reason;
    }

    public final void run() {
        this.owner.memberVideoFrameListener.onMemberVideoFrameChangedFailed(PlatformUtil.toError(this.code), this.videoOn, this.memberId, this.reason);
    }

    final MeetingController owner;
    final int code;
    final boolean videoOn;
    final String memberId;
    final String reason;
    
}
