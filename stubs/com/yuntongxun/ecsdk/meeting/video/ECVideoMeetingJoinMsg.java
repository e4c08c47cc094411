/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingJoinMsg (meeting service, not served by
 * any reachable registry): members joined the video meeting.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingJoinMsg extends ECVideoMeetingMsg {
    private String[] whos;
    private boolean mobile;

    public String[] getWhos() { return whos; }
    public void setWhos(String[] whos) { this.whos = whos; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
    private boolean publish;
    private String ip;
    private int port;

    public void setIsPublish(boolean publish) { this.publish = publish; }
    public void setIp(String ip) { this.ip = ip; }
    public void setPort(int port) { this.port = port; }
}
