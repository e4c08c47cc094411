/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingRemoveMemberMsg (meeting service, not
 * served by any reachable registry): a member was removed from the video meeting.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingRemoveMemberMsg extends ECVideoMeetingMsg {
    private String who;
    private boolean mobile;

    public String getWho() { return who; }
    public void setWho(String who) { this.who = who; }
    public boolean isMobile() { return mobile; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
}
