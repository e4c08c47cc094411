/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVideoMeetingMember (meeting service, not served by
 * any reachable registry): a member of a video meeting, with where its video comes from.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECVideoMeetingMember extends ECMeetingMember {
    private String ip;
    private int port;
    private boolean publish;

    public void setIp(String ip) { this.ip = ip; }
    public void setPort(int port) { this.port = port; }
    /** 正在发布视频 */
    public boolean isPublish() { return publish; }
    public void setIsPublish(boolean publish) { this.publish = publish; }
}
