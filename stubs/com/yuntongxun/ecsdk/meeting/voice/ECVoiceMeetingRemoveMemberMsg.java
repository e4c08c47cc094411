/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingRemoveMemberMsg (meeting service, not
 * served by any reachable registry): a member was removed from the voice meeting.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingRemoveMemberMsg extends ECVoiceMeetingMsg {
    private String who;
    private boolean mobile;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
    public boolean isMobile() { return mobile; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
}
