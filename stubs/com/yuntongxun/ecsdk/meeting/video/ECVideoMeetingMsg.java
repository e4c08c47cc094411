/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingMsg (meeting service, not served by any
 * reachable registry): a video meeting event.
 */
package com.yuntongxun.ecsdk.meeting.video;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVideoMeetingMsg extends ECMeetingMsg {
}
