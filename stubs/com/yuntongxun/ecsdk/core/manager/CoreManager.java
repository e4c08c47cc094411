/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's storage manager (SDK core, not served by any
 * reachable registry): hands out the meeting cache and the logged-in account's offline message store,
 * both kept in memory.
 */
package com.yuntongxun.ecsdk.core.manager;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.core.storage.MeetingStorage;

import java.util.HashMap;
import java.util.Map;

public class CoreManager {
    private static final CoreManager instance = new CoreManager();
    private static final Map<String, StorageHolder> holders = new HashMap<String, StorageHolder>();
    private final MeetingStorage meetingStorage = new MeetingStorage();

    public static CoreManager getInstance() {
        return instance;
    }

    public MeetingStorage getMeetingStorage() {
        return meetingStorage;
    }

    /** 当前登录账号的存储 */
    public static synchronized StorageHolder getStorageHolder() {
        String user = String.valueOf(ECDevice.getUserId());
        StorageHolder holder = holders.get(user);
        if (holder == null) {
            holder = new StorageHolder();
            holders.put(user, holder);
        }
        return holder;
    }
}
