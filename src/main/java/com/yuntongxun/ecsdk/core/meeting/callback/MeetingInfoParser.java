/*
 * Turns server JSON about meetings into SDK objects and keeps a local meeting cache in step with
 * it. getMeetings clears the cached entries of one meeting type, then hands each element of the
 * "meetings" array to parseMeeting. For multi-party voice and video meetings, parseMeeting splits
 * the raw id with buildCacheRecord and saves a record holding that element's JSON.
 * cacheMeetingData applies the same split and save to a bare id, and readCache queries storage by
 * meeting number.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.manager.CoreManager;
import com.yuntongxun.ecsdk.core.storage.MeetingCacheRecord;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingInfoParser {
    private static final String logTag = ECLogger.getLogTag(MeetingInfoParser.class);

    /**
     * Returns whatever the meeting storage holds for this meeting number; records are written by
     * cacheMeetingData and parseMeeting.
     */
    public static String readCache(String meetingNo) {
        return CoreManager.getInstance().getMeetingStorage().query(meetingNo);
    }

    /**
     * The delete runs before the json check, so even a null or empty payload clears the cached
     * meetings of this type. Result is null for empty json, an empty list when "meetings" is
     * absent, and on a JSONException the meetings parsed before the failure.
     */
    public static List<ECMeeting> getMeetings(ECMeetingManager.ECMeetingType meetingType, String json) {
        long outcome = CoreManager.getInstance().getMeetingStorage().deleteByType(meetingType.ordinal());
        ECLogger.d(logTag, "del meeting cache meetingType %s  result %b", meetingType, outcome);

        List<ECMeeting> meetings = null;
        if (!TextUtils.isEmpty(json)) {
            meetings = new ArrayList<ECMeeting>();
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("meetings")) {
                    JSONArray jsonArray = obj.getJSONArray("meetings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is serialized and parsed again by parseMeeting, which
                        // catches its own JSON errors, so a bad field yields a partly filled
                        // meeting rather than ending the loop.
                        meetings.add(parseMeeting(meetingType, jsonArray.getJSONObject(i).toString()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ECLogger.e(logTag, "[getMeetings] parser meetings error : " + e.getMessage());
            }
        }
        return meetings;
    }

    /**
     * Only these two types get their ids split and cached; intercom and any other type keep the
     * raw id.
     */
    private static boolean isMultiType(ECMeetingManager.ECMeetingType meetingType) {
        return meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE
                || meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
    }

    /**
     * Returns null for null or empty input and for malformed JSON; otherwise only the keys present
     * are copied, so an absent width or height keeps the VideoRatio default.
     */
    public static VideoRatio parseVideoRatio(String json) {
        if (PlatformUtil.isNullOrNil(json)) {
            return null;
        }
        VideoRatio ratio = null;
        try {
            ratio = new VideoRatio();
            JSONObject obj = new JSONObject(json);
            if (obj.has("isVideoConference")) {
                ratio.setIsMeeting(obj.getBoolean("isVideoConference"));
            }
            if (obj.has("callid")) {
                ratio.setCallId(obj.getString("callid"));
            }
            if (obj.has("sipId")) {
                ratio.setAccount(PlatformUtil.parseMemberAccount(obj.getString("sipId")).who);
            }
            if (obj.has("width")) {
                ratio.setWidth(obj.getInt("width"));
            }
            if (obj.has("height")) {
                ratio.setHeight(obj.getInt("height"));
            }

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(logTag, e, "get JSONException");
            e.printStackTrace();
            ratio = null;
        }
        return ratio;
    }

    /**
     * For other types the input comes back untouched and nothing is stored. For multi types the
     * record is saved with an empty meetingJson and the split meeting number is returned, e.g. a
     * 32-character id yields its first 30 characters.
     */
    public static String cacheMeetingData(ECMeetingManager.ECMeetingType meetingType, String json) {
        String meetingNo = json;

        if(isMultiType(meetingType)) {
            MeetingCacheRecord cache = buildCacheRecord(json);
            cache.meetingType = meetingType.ordinal();
            cache.meetingJson = "";
            CoreManager.getInstance().getMeetingStorage().save(cache);

            meetingNo = cache.meetingNo;
        }
        return meetingNo;
    }

    /**
     * Treats the first 30 characters as the meeting number and the rest as a numeric suffix.
     * Example: a 32-character id ending in "12" gives meetingNo as its first 30 characters and
     * suffixValue from parsing "12". Shorter, null or empty input is kept whole as meetingNo with
     * suffixValue 11.
     */
    private static MeetingCacheRecord buildCacheRecord(String data) {
        MeetingCacheRecord cache = new MeetingCacheRecord();
        cache.rawData = data;
        if (!PlatformUtil.isNullOrNil(data) && data.length() >= 30) {
            cache.meetingNo = data.substring(0, 30);
            // replace removes every occurrence of the prefix, not only the leading one, before the
            // remainder is parsed.
            String tmp = data.replace(cache.meetingNo, "");
            cache.suffixValue = PlatformUtil.parseInt(tmp, 11);
        } else {
            cache.meetingNo = data;
            cache.suffixValue = 11;
        }
        return cache;
    }

    /**
     * Returns an empty ECMeeting for null or empty input; a JSONException midway keeps the fields
     * set so far and skips the cache save.
     */
    private static ECMeeting parseMeeting(ECMeetingManager.ECMeetingType meetingType, String json) {
        ECMeeting meeting = new ECMeeting();
        if (PlatformUtil.isNullOrNil(json)) {
            return meeting;
        }
        try {
            JSONObject obj = new JSONObject(json);

            MeetingCacheRecord cache = null;
            if (obj.has("meetingId".toLowerCase())) {
                String meetingNo = obj.getString("meetingId".toLowerCase());
                if (isMultiType(meetingType)) {
                    cache = buildCacheRecord(meetingNo);
                    meeting.setMeetingNo(cache.meetingNo);
                } else {
                    meeting.setMeetingNo(meetingNo);
                }
            }

            if (obj.has("name")) {
                meeting.setMeetingName(obj.getString("name"));
            }

            if (obj.has("creator")) {
                meeting.setCreator(PlatformUtil.parseMemberAccount(obj.getString("creator")).who);
            }

            if (obj.has("square")) {
                meeting.setSquare(obj.getInt("square"));
            }

            if (obj.has("validate")) {
                // Only a value of 2 marks the meeting as validated; any other number gives false.
                meeting.setValidate(obj.getInt("validate") == 2);
            }

            if (obj.has("keywords")) {
                meeting.setKeywords(obj.getString("keywords"));
            }
            if (obj.has("joined")) {
                meeting.setJoined(obj.getInt("joined"));
            }

            // cache is non-null only for multi types whose element carried an id, and it is saved
            // with this element's full JSON.
            if (cache != null) {
                cache.meetingType = meetingType.ordinal();
                cache.meetingJson = json;
                CoreManager.getInstance().getMeetingStorage().save(cache);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return meeting;
    }
}
