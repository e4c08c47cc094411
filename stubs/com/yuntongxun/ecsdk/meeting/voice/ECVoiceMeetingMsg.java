/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingMsg (meeting service, not served by any
 * reachable registry): a voice meeting event.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVoiceMeetingMsg extends ECMeetingMsg {
    /** 成员的收听、发言权限（1允许） */
    public static class ForbidOptions {
        public int inListen;
        public int inSpeak;

        public ForbidOptions(int inListen, int inSpeak) {
            this.inListen = inListen;
            this.inSpeak = inSpeak;
        }
    }
}
