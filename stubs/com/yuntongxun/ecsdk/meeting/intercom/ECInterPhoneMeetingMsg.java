/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneMeetingMsg (meeting service, not served by
 * any reachable registry): an intercom event.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECInterPhoneMeetingMsg extends ECMeetingMsg {
}
