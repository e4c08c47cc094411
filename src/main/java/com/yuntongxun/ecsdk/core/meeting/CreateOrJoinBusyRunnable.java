/*
 * Packages a create-or-join rejection as a Runnable so the listener callback can run later, on
 * whichever thread the controller posts it to.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class CreateOrJoinBusyRunnable implements Runnable{
    
    CreateOrJoinBusyRunnable(MeetingController controller, ECMeetingManager.OnCreateOrJoinMeetingListener listener, int code) {
        this.owner = controller;
        this.listener = listener;
        this.code = code;
    }

    public final void run() {
        // No meeting id is passed back, only an error that combines the code given at construction
        // with a fixed description.
        this.listener.onCreateOrJoinMeeting(PlatformUtil.toErrorWithDescription(this.code, "SDK处于非呼叫空闲状态"), null);
        ECLogger.d(MeetingController.TAG, "notify ui success , callback %s ", new Object[]{this.listener});
    }

    final MeetingController owner;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;
    final int code;
    
}
