/*
 * Deferred error report posted when queryMeetingMembersByType lacks a meeting number or type. run
 * calls onQueryMeetingMembers with a described 170012 error and a null second argument, so no
 * members are reported.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class QueryMembersErrorTask implements Runnable {
    final MeetingManagerImpl manager;
    final ECMeetingManager.OnQueryMeetingMembersListener listener;

    QueryMembersErrorTask(MeetingManagerImpl manager, ECMeetingManager.OnQueryMeetingMembersListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onQueryMeetingMembers(PlatformUtil.buildErrorWithDescription(170012, "查询会议成员参数错误"), null);
    }
}
