/*
 * Tells an OnDeleteMeetingListener that deleting a meeting failed, wrapped as a Runnable so the
 * controller can choose the thread it runs on.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class DeleteMeetingFailRunnable implements Runnable {
    
    DeleteMeetingFailRunnable(MeetingController controller, ECMeetingManager.OnDeleteMeetingListener listener, int code, String meetingId) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
        this.meetingId = meetingId;
    }

    public final void run() {
        // Unlike most fail runnables here, this one hands the meeting id back with the error, so
        // the listener can tell which meeting the failure belongs to.
        this.listener.onMeetingDismiss(PlatformUtil.toErrorWithDescription(this.code, "删除会议失败"), this.meetingId);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnDeleteMeetingListener listener;
    final int code;
    final String meetingId;
    
}
