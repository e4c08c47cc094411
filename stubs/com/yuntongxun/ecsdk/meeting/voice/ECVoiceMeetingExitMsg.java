/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoiceMeetingExitMsg (meeting service, not served by
 * any reachable registry): members left the voice meeting.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingExitMsg extends ECVoiceMeetingMsg {
    private String[] whos;
    private boolean mobile;

    public String[] getWhos() { return whos; }
    public void setWhos(String[] whos) { this.whos = whos; }
    public void setIsMobile(boolean mobile) { this.mobile = mobile; }
}
