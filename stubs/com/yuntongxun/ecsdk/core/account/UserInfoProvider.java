/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's UserInfoProvider (SDK core, not served by any
 * reachable registry): who is logged in, as the in-repo VoIPCallService and MeetingController ask it;
 * ECDevice provides it.
 */
package com.yuntongxun.ecsdk.core.account;

public interface UserInfoProvider {

    /** 会议中的账号 */
    String getAccount();

    /** 呼叫的主叫 */
    String getUserId();
}
