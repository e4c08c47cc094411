/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MeetingParser2 (SDK core, not served by any
 * reachable registry): the video size parser VoIPCallService names; the in-repo MeetingInfoParser does it.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.VideoRatio;

public class MeetingParser2 {

    public static VideoRatio parseVideoRatio(String json) {
        return MeetingInfoParser.parseVideoRatio(json);
    }
}
