/*
 * Deferred error report posted when listAllMultiMeetingsByType gets no meeting type. run calls
 * onListAllMeetings with a described 170012 error and a null result; the description text matches
 * QueryMembersErrorTask's.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class ListMeetingsErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnListAllMeetingsListener listener;

    ListMeetingsErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnListAllMeetingsListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onListAllMeetings(PlatformUtil.buildErrorWithDescription(170012, "查询会议成员参数错误"), null);
    }
}
