/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneReleaseMicMsg (meeting service, not served
 * by any reachable registry): a member released the mic.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneReleaseMicMsg extends ECInterPhoneMeetingMsg {
    private String who;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
}
