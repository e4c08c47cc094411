/*
 * Runnable posted to the UI thread that hands one received message to a chat listener, using the
 * desk callback when the desk flag is set.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

final class MessageNotifier implements Runnable {
    final OfflineSyncManager owner;
    final ECMessage message;
    final boolean desk;
    final OnChatReceiveListener listener;

    MessageNotifier(OfflineSyncManager owner, ECMessage message, boolean desk, OnChatReceiveListener listener) {
        this.owner = owner;
        this.message = message;
        this.desk = desk;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A null message is dropped, but the listener is called without a null check, so it must
        // be non-null when constructed.
        if (this.message != null) {
            if (this.desk) {
                this.listener.onReceiveDeskMessage(this.message);
            } else {
                this.listener.OnReceivedMessage(this.message);
            }
        }

    }
}
