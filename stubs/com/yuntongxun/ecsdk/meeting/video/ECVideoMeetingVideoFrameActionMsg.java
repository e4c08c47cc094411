/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingVideoFrameActionMsg (meeting service, not
 * served by any reachable registry): a member started or stopped publishing its video.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingVideoFrameActionMsg extends ECVideoMeetingMsg {
    private String member;
    private boolean mobile;
    private boolean publish;
    private String ip;
    private int port;

    public String getMember() { return member; }
    public void setMember(String member) { this.member = member; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
    public boolean isPublish() { return publish; }
    public void setIsPublish(boolean publish) { this.publish = publish; }
    public void setIp(String ip) { this.ip = ip; }
    public void setPort(int port) { this.port = port; }
}
