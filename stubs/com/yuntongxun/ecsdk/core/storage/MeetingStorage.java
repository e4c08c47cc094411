/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's meeting cache (SDK core, not served by any reachable
 * registry): MeetingCacheRecords by meeting number, in memory.
 */
package com.yuntongxun.ecsdk.core.storage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MeetingStorage {
    private final Map<String, MeetingCacheRecord> records = new LinkedHashMap<String, MeetingCacheRecord>();

    /** 会议号对应的原始id，没有缓存时为null */
    public synchronized String query(String meetingNo) {
        MeetingCacheRecord record = records.get(meetingNo);
        return record == null ? null : record.rawData;
    }

    public synchronized long save(MeetingCacheRecord record) {
        records.put(record.meetingNo, record);
        return records.size();
    }

    /** 删除该类型的缓存，返回删除的条数 */
    public synchronized long deleteByType(int meetingType) {
        long count = 0;
        for (Iterator<MeetingCacheRecord> it = records.values().iterator(); it.hasNext(); ) {
            if (it.next().meetingType == meetingType) {
                it.remove();
                count++;
            }
        }
        return count;
    }
}
