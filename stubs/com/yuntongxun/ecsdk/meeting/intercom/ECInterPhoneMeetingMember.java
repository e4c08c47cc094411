/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneMeetingMember (meeting service, not served
 * by any reachable registry): a member of an intercom, with its mic and whether it is on line.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

public class ECInterPhoneMeetingMember extends ECMeetingMember {
    /** 麦的状态，mic-1 为序号 */
    public enum Mic { SPEAKING, SILENT }

    /** 在线状态，online-1 为序号 */
    public enum Online { ONLINE, OFFLINE }

    private Mic mic;
    private Online online;

    public ECInterPhoneMeetingMember(String member) {
        setNumber(member);
    }

    public void setMember(String member) { setNumber(member); }
    public Mic getMic() { return mic; }
    public void setMic(Mic mic) { this.mic = mic; }
    public void setOnline(Online online) { this.online = online; }
}
