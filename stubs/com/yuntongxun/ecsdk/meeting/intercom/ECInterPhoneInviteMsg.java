/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneInviteMsg (meeting service, not served by
 * any reachable registry): one is invited to an intercom.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneInviteMsg extends ECInterPhoneMeetingMsg {
    private String from;
    private long time;

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public void setTime(long time) { this.time = time; }
}
