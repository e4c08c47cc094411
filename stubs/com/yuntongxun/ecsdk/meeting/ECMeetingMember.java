/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECMeetingMember (meeting service, not served by any
 * reachable registry): a bean for one member of a meeting.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingMember {
    /** 成员身份，type-1 为序号 */
    public enum Type { CREATOR, MEMBER }

    private String number;
    private boolean mobile;
    private Type type;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    /** 以手机号（而非VoIP账号）加入 */
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
}
