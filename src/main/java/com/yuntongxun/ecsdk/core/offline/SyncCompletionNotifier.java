/*
 * Runnable posted to the UI thread when a sync completes; it calls the completion callback of
 * whatever listener is set when it runs.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.log.ECLogger;

final class SyncCompletionNotifier implements Runnable {
    final OfflineSyncManager owner;

    SyncCompletionNotifier(OfflineSyncManager offlineSyncManager) {
        this.owner = offlineSyncManager;
    }

    @Override
    public final void run() {
        ECLogger.d(OfflineSyncManager.LOG_TAG, "[postSyncOfflineOK] sync offline msg ok.");
        // The listener is read at run time rather than at post time, so a listener cleared in
        // between is not called.
        OnChatReceiveListener listener = owner.listenerProvider.getChatReceiveListener();
        if (listener != null) {
            listener.onReceiveOfflineMessageCompletion();
        }
    }
}
