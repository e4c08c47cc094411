/*
 * Hands a meeting list and its result code to an OnListAllMeetingsListener when run, letting the
 * controller choose the callback thread.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.List;

final class ListAllMeetingsSuccessRunnable implements Runnable {
    
    /**
     * The raw List reference is kept and passed on as is; the runnable neither copies nor checks
     * it, so any change made before run is what the listener sees.
     */
    ListAllMeetingsSuccessRunnable(MeetingController controller, ECMeetingManager.OnListAllMeetingsListener listener, int code, List meetings) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
        this.meetings = meetings;
    }

    public final void run() {
        this.listener.onListAllMeetings(PlatformUtil.toError(this.code), this.meetings);
        ECLogger.d(MeetingController.TAG, "notify ui success ");
    }

    final MeetingController owner;
    final ECMeetingManager.OnListAllMeetingsListener listener;
    final int code;
    final List meetings;
    
}
