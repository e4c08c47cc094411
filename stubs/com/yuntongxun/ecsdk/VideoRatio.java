/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's VideoRatio (VoIP engine, not served by any reachable
 * registry): a bean for the new size of a call's or a meeting member's video.
 */
package com.yuntongxun.ecsdk;

public class VideoRatio {
    private String callId;
    private String account;
    private int width;
    private int height;
    private boolean meeting;

    public String getCallId() { return callId; }
    public void setCallId(String callId) { this.callId = callId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    /** 视频会议中的画面，否则为点对点通话 */
    public boolean isMeeting() { return meeting; }
    public void setIsMeeting(boolean meeting) { this.meeting = meeting; }
}
