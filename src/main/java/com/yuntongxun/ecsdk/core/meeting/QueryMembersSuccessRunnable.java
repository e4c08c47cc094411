/*
 * Passes a queried member list and its code to the listener when run, so the controller can
 * deliver the result on another thread.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.List;

final class QueryMembersSuccessRunnable implements Runnable{
    
    /**
     * Only the raw List reference is stored, so any change made to that list before run executes
     * is what the listener sees.
     */
    QueryMembersSuccessRunnable(MeetingController controller, ECMeetingManager.OnQueryMeetingMembersListener listener, int code, List members) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
        this.members = members;
    }

    public final void run() {
        this.listener.onQueryMeetingMembers(PlatformUtil.toError(this.code), this.members);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnQueryMeetingMembersListener listener;
    final int code;
    final List members;
    
}
