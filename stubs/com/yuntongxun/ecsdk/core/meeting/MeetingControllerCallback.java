/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MeetingControllerCallback (SDK core, not served by
 * any reachable registry): when the meeting one is in is over, or one was removed from it, leaves it.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingMsgDispatcher;

final class MeetingControllerCallback implements MeetingMsgDispatcher.MeetingEventCallback {
    private final MeetingController controller;

    MeetingControllerCallback(MeetingController controller) {
        this.controller = controller;
    }

    @Override
    public void onMeetingEvent(String meetingNo, ECMeetingManager.ECMeetingType type) {
        if (meetingNo != null && meetingNo.equals(controller.meetingNo)) {
            controller.exitMeeting(type);
        }
    }
}
