/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's init listener (kitsdk, not served by any reachable
 * registry): what ECDeviceKit.init reports to when it is done.
 */
package com.yuntongxun.kitsdk.listener;

public interface OnInitSDKListener {

    /** 初始化完成，用户已登录 */
    void onSuccess();

    void onError(Exception exception);
}
