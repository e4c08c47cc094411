/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingMember (meeting service, not served by
 * any reachable registry): a member of a voice meeting.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECVoiceMeetingMember extends ECMeetingMember {
}
