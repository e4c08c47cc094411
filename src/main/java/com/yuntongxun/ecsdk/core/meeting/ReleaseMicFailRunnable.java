/*
 * Reports a failed mic release to an OnReleaseMicInInterPhoneListener as a Runnable the controller
 * can post.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class ReleaseMicFailRunnable implements Runnable {
    
    ReleaseMicFailRunnable(MeetingController controller, ECMeetingManager.OnReleaseMicInInterPhoneListener listener, int code) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
    }

    public final void run() {
        // onReleaseMicState takes only an error, built from the stored code with a fixed
        // description; a null listener would throw before the log line.
        this.listener.onReleaseMicState(PlatformUtil.toErrorWithDescription(this.code, "实时对讲放麦失败"));
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnReleaseMicInInterPhoneListener listener;
    final int code;
    
}
