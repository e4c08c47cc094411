/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's OfflineSyncCallback (SDK core, not served by any
 * reachable registry): what the IM engine (NativeInterface) calls back on the in-repo OfflineSyncManager.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.core.PushMessage;

public interface OfflineSyncCallback {

    /** 登录后服务端告知的最新版本与设备的版本 */
    void setVersion(int server, int device);

    /** 服务端有了新版本 */
    void onVersionReceived(int version);

    void onPushMessage(PushMessage msg);

    /** syncMessage 的结果：200 与 {"messages":[...]}，或错误码 */
    void onSyncResult(int errorCode, String result);

    boolean isSyncing();

    boolean isDetached();

    void release();
}
