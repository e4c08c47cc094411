/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's VoIPCallUserInfo (VoIP service, not served by any
 * reachable registry): the nickname and phone number sent along with one's calls.
 */
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
    private final String nickName;
    private final String phoneNumber;

    public VoIPCallUserInfo(String nickName, String phoneNumber) {
        this.nickName = nickName;
        this.phoneNumber = phoneNumber;
    }

    public String getNickName() { return nickName; }
    public String getPhoneNumber() { return phoneNumber; }
}
