/*
 * Routes a mic-state result to whichever interphone listener type the stored MeetingCallback
 * implements, as a Runnable the controller can post. When run, it checks the callback against the
 * control-mic and release-mic interfaces in turn. The control-mic path calls onControlMicState
 * with the message, and the release-mic path calls onReleaseMicState without it.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallback;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class MicStateRunnable implements Runnable {
    
    MicStateRunnable(MeetingController controller, MeetingCallback listener, int code, String message) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    public final void run() {
        // The two checks are independent ifs, so a callback that implements both interfaces gets
        // both calls and one that implements neither gets none. A null listener fails instanceof,
        // so it is skipped without error.
        if(this.listener instanceof ECMeetingManager.OnControlMicInInterPhoneListener) {
            ECMeetingManager.OnControlMicInInterPhoneListener controlListener = (ECMeetingManager.OnControlMicInInterPhoneListener)this.listener;
            if(controlListener != null) {
                controlListener.onControlMicState(PlatformUtil.toError(this.code), this.message);
                ECLogger.d(MeetingController.TAG, "notify ui success .");
            }
        }

        if(this.listener instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener) {
            ECMeetingManager.OnReleaseMicInInterPhoneListener releaseListener = (ECMeetingManager.OnReleaseMicInInterPhoneListener)this.listener;
            if(releaseListener != null) {
                releaseListener.onReleaseMicState(PlatformUtil.toError(this.code));
                ECLogger.d(MeetingController.TAG, "notify ui success .");
            }
        }

    }

    final MeetingController owner;
    final MeetingCallback listener;
    final int code;
    final String message;
    
}
