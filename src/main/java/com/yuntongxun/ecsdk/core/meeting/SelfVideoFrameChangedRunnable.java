/*
 * Reports the new state of the local video frame, together with its result code, to a listener
 * when the controller runs it.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class SelfVideoFrameChangedRunnable implements Runnable {
    
    SelfVideoFrameChangedRunnable(MeetingController controller, ECMeetingManager.OnSelfVideoFrameChangedListener listener, boolean videoOn, int code) {
        this.owner = controller;
        this.listener = listener;
        this.videoOn = videoOn;
        this.code = code;
    }

    public final void run() {
        // The videoOn flag is forwarded as given; only the code is converted, and no description
        // is attached to it.
        this.listener.onSelfVideoFrameChanged(this.videoOn, PlatformUtil.toError(this.code));
        ECLogger.d(MeetingController.TAG, "notify ui success ");
    }

    final MeetingController owner;
    final ECMeetingManager.OnSelfVideoFrameChangedListener listener;
    final boolean videoOn;
    final int code;
    
}
