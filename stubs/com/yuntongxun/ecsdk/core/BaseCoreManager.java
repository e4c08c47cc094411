/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's BaseCoreManager (SDK core, not served by any
 * reachable registry): what the SDK's managers such as the in-repo MeetingManagerImpl share, the core.
 */
package com.yuntongxun.ecsdk.core;

public abstract class BaseCoreManager {
    protected CoreManager coreManager;

    public BaseCoreManager() {
    }

    public void setCoreManager(CoreManager coreManager) {
        this.coreManager = coreManager;
    }
}
