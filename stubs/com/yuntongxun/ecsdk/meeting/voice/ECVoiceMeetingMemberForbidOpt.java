/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingMemberForbidOpt (meeting service, not
 * served by any reachable registry): a member's listen and speak rights changed.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingMemberForbidOpt extends ECVoiceMeetingMsg {
    private String member;
    private boolean mobile;
    private ForbidOptions forbid;

    public String getMember() { return member; }
    public void setMember(String member) { this.member = member; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
    public ForbidOptions getForbid() { return forbid; }
    public void setForbid(ForbidOptions forbid) { this.forbid = forbid; }
}
