/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingDeleteMsg (meeting service, not served by
 * any reachable registry): the video meeting was dismissed.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingDeleteMsg extends ECVideoMeetingMsg {
}
