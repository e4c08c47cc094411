/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneControlMicMsg (meeting service, not served
 * by any reachable registry): a member took the mic.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneControlMicMsg extends ECInterPhoneMeetingMsg {
    private String who;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
}
