/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's ListenerProvider (SDK core, not served by any
 * reachable registry): where the in-repo OfflineSyncManager finds the app's message listener; ECDevice
 * provides it.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

public interface ListenerProvider {

    /** 没有界面接收时为null */
    OnChatReceiveListener getChatReceiveListener();
}
