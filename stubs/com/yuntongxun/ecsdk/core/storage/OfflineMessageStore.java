/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's OfflineMessageStore (SDK core, not served by any
 * reachable registry): one account's message versions on the device, in memory: versions still to be
 * synced, fetched messages still to be shown, and what is done.
 */
package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.PushMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class OfflineMessageStore {
    private final TreeMap<Integer, OfflineMessageRecord> records = new TreeMap<Integer, OfflineMessageRecord>();
    private final Set<Integer> notified = new HashSet<Integer>();

    /** 为from..to中还没有的版本建立待同步的记录 */
    public synchronized boolean createVersions(int from, int to) {
        for (int v = from; v <= to; v++) {
            if (!records.containsKey(v)) {
                OfflineMessageRecord record = new OfflineMessageRecord();
                record.version = v;
                records.put(v, record);
            }
        }
        return true;
    }

    public synchronized int getMaxVersion() {
        return records.isEmpty() ? 0 : records.lastKey();
    }

    public synchronized void saveRecord(OfflineMessageRecord record) {
        records.put(record.version, record);
    }

    public synchronized void savePushMessage(PushMessage msg) {
        OfflineMessageRecord record = new OfflineMessageRecord();
        record.version = msg.version;
        record.content = msg.json;
        records.put(msg.version, record);
    }

    /** 未处理、同步不超过3次的记录，没有时为null */
    public synchronized List<OfflineMessageRecord> getSyncRecords() {
        List<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
        for (OfflineMessageRecord record : records.values()) {
            if (record.status != 1 && record.retryCount <= 3) {
                list.add(record);
            }
        }
        return list.isEmpty() ? null : list;
    }

    /** 已取回、未处理也未通知过的消息，没有时为null */
    public synchronized List<OfflineMessageRecord> getNotifyMessages() {
        List<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
        for (OfflineMessageRecord record : records.values()) {
            if (record.content != null && record.status != 1 && !notified.contains(record.version)) {
                list.add(record);
            }
        }
        return list.isEmpty() ? null : list;
    }

    public synchronized boolean hasNotifyMessages() {
        return getNotifyMessages() != null;
    }

    public synchronized void markNotified(List<OfflineMessageRecord> list) {
        if (list != null) {
            for (OfflineMessageRecord record : list) {
                notified.add(record.version);
            }
        }
    }

    /** status 1 为已处理；0 为无效，删除该版本 */
    public synchronized void updateStatus(int version, int status) {
        if (status == 0) {
            records.remove(version);
            notified.remove(version);
        } else if (records.containsKey(version)) {
            records.get(version).status = status;
        }
    }

    /** 记录都在内存中，随写随存 */
    public boolean needsFlush() {
        return false;
    }

    public void flush() {
    }
}
