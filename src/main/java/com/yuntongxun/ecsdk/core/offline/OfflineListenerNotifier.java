/*
 * Runnable posted to the UI thread that hands one batch of offline messages to the listener's
 * offline callback, and does nothing when the listener is null.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

import java.util.ArrayList;

final class OfflineListenerNotifier implements Runnable {
    final OfflineSyncManager owner;
    final OnChatReceiveListener listener;
    final ArrayList messages;

    OfflineListenerNotifier(OfflineSyncManager owner, OnChatReceiveListener listener, ArrayList messages) {
        this.owner = owner;
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // The listener was captured at post time, so it is called even if it was replaced in the
        // meantime.
        if (this.listener != null) {
            this.listener.onReceiveOfflineMessage(messages);
        }
    }
}
