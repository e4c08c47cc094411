/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneExitMsg (meeting service, not served by any
 * reachable registry): a member left the intercom.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneExitMsg extends ECInterPhoneMeetingMsg {
    private String who;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
}
