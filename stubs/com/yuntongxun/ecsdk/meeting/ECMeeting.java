/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECMeeting (meeting service, not served by any reachable
 * registry): a bean for one meeting as the meeting list gives it.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECMeeting {
    private String meetingNo;
    private String meetingName;
    private String creator;
    private String keywords;
    private int square;
    private int joined;
    private boolean validate;

    public String getMeetingNo() { return meetingNo; }
    public void setMeetingNo(String meetingNo) { this.meetingNo = meetingNo; }
    public String getMeetingName() { return meetingName; }
    public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    /** 最多人数 */
    public void setSquare(int square) { this.square = square; }
    /** 已加入的人数 */
    public int getJoined() { return joined; }
    public void setJoined(int joined) { this.joined = joined; }
    /** 加入需要密码 */
    public void setValidate(boolean validate) { this.validate = validate; }
}
