/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingJoinMsg (meeting service, not served by
 * any reachable registry): members joined the voice meeting.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingJoinMsg extends ECVoiceMeetingMsg {
    private String[] whos;
    private boolean mobile;
    private ForbidOptions forbid;

    public String[] getWhos() { return whos; }
    public void setWhos(String[] whos) { this.whos = whos; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
    public void setForbid(ForbidOptions forbid) { this.forbid = forbid; }
}
