/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's message listener (IM cloud, not served by any reachable
 * registry): what the in-repo OfflineSyncManager delivers pushed and synced messages to.
 * ECDevice.setOnChatReceiveListener registers it.
 */
package com.yuntongxun.ecsdk;

import java.util.List;

public interface OnChatReceiveListener {

    void OnReceivedMessage(ECMessage msg);

    /** 客服（桌面）消息 */
    void onReceiveDeskMessage(ECMessage msg);

    /** 离线消息条数 */
    void onOfflineMessageCount(int count);

    /** 要同步的离线消息条数，-1为全部 */
    int onGetOfflineMessage();

    void onReceiveOfflineMessage(List<ECMessage> msgs);

    void onReceiveOfflineMessageCompletion();
}
