/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingExitMsg (meeting service, not served by
 * any reachable registry): members left the video meeting.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingExitMsg extends ECVideoMeetingMsg {
    private String[] whos;
    private boolean mobile;

    public String[] getWhos() { return whos; }
    public void setWhos(String[] whos) { this.whos = whos; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
}
