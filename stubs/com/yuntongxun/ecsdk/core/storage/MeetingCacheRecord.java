/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MeetingCacheRecord (SDK core, not served by any
 * reachable registry): a cached meeting: the number shown, the engine's original id and the meeting JSON.
 */
package com.yuntongxun.ecsdk.core.storage;

public class MeetingCacheRecord {
    public String meetingNo;
    /** 引擎给出的原始id */
    public String rawData;
    public int suffixValue;
    /** ECMeetingType.ordinal() */
    public int meetingType;
    public String meetingJson;
}
