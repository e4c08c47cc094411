/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's StorageHolder (SDK core, not served by any
 * reachable registry): one account's local stores.
 */
package com.yuntongxun.ecsdk.core.manager;

import com.yuntongxun.ecsdk.core.storage.OfflineMessageStore;

public class StorageHolder {
    private final OfflineMessageStore offlineMessageStore = new OfflineMessageStore();

    public OfflineMessageStore getOfflineMessageStore() {
        return offlineMessageStore;
    }
}
