/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECMeetingMsg (meeting service, not served by any
 * reachable registry): the common part of a meeting event.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingMsg {
    private String sender;
    private String receiver;
    private String meetingNo;

    public void setSender(String sender) { this.sender = sender; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getMeetingNo() { return meetingNo; }
    public void setMeetingNo(String meetingNo) { this.meetingNo = meetingNo; }
}
