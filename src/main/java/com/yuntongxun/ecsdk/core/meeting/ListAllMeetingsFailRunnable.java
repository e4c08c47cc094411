/*
 * Reports a failed meeting-list request to its listener as a Runnable the controller can post to
 * another thread.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class ListAllMeetingsFailRunnable implements Runnable {
    
    ListAllMeetingsFailRunnable(MeetingController controller, ECMeetingManager.OnListAllMeetingsListener listener, int code) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
    }

    public final void run() {
        // The list argument is null on this path, so a listener that reads the list must check it
        // for null.
        this.listener.onListAllMeetings(PlatformUtil.toErrorWithDescription(this.code, "删除会议成员失败"), null);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnListAllMeetingsListener listener;
    final int code;
    
}
