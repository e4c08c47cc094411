/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's logout listener (kitsdk, not served by any reachable
 * registry).
 */
package com.yuntongxun.kitsdk.listener;

public interface OnLogoutSDKListener {
    void onLogout();
}
