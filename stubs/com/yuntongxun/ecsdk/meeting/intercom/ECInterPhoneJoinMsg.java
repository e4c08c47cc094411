/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneJoinMsg (meeting service, not served by any
 * reachable registry): a member joined the intercom.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneJoinMsg extends ECInterPhoneMeetingMsg {
    private String who;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
}
