/*
 * Reports a create-or-join request that the SDK's call state refused, as a Runnable the controller
 * can post for later delivery.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class CreateOrJoinNotIdleRunnable implements Runnable {
    
    CreateOrJoinNotIdleRunnable(MeetingController controller, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        this.owner = controller;
        this.listener = listener;
    }

    public final void run() {
        // Unlike the busy variant, the error code here is fixed rather than taken from the
        // constructor, so every instance reports the same error.
        this.listener.onCreateOrJoinMeeting(PlatformUtil.toErrorWithDescription(170486, "SDK处于非呼叫空闲状态"), null);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;

}
