/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingDeleteMsg (meeting service, not served by
 * any reachable registry): the voice meeting was dismissed.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingDeleteMsg extends ECVoiceMeetingMsg {
}
