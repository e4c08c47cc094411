/*
 * Deferred error report posted when deleteMultiMeetingByType lacks a meeting number or type. run
 * calls onMeetingDismiss with a described 170012 error and null where the meeting number would
 * otherwise go.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class DeleteMeetingErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnDeleteMeetingListener listener;

    DeleteMeetingErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnDeleteMeetingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onMeetingDismiss(PlatformUtil.buildErrorWithDescription(170012, "删除会议参数错误"), null);
    }
}
