/*
 * Wraps a failed mic-grab result as a Runnable so the controller can post the listener callback to
 * whatever thread runs it.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class ControlMicFailRunnable implements Runnable {
    
    ControlMicFailRunnable(MeetingController controller, ECMeetingManager.OnControlMicInInterPhoneListener listener, int code) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
    }

    public final void run() {
        // The message argument is always null here, and the error joins the stored code with a
        // fixed description; a null listener would throw before the log line.
        this.listener.onControlMicState(PlatformUtil.toErrorWithDescription(this.code, "实时对讲抢麦请求失败"), null);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnControlMicInInterPhoneListener listener;
    final int code;
    
}
