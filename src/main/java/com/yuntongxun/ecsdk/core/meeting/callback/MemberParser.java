/*
 * Builds meeting member lists from a server JSON payload. parseMembers stores an optional voip
 * prefix in VoipPrefixStore, then picks a per-element parser by meeting type: intercom, multi
 * voice or multi video. Each element parser reads the account through parseMemberAccount and
 * finishes with parseMemberType. Element parsers return null on malformed JSON, and such members
 * are left out of the list.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.account.VoipPrefixStore;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVideoMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMember;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberParser {
    private static final String logTag = ECLogger.getLogTag(MemberParser.class);

    /**
     * Fills number and mobile flag from "member" and the role from "type"; any JSONException
     * yields null so the caller skips the element.
     */
    private static ECVoiceMeetingMember parseVoiceMember(String json) {
        ECVoiceMeetingMember member = null;
        try {
            member = new ECVoiceMeetingMember();
            JSONObject obj = new JSONObject(json);
            if (obj.has("member")) {
                MeetingParser.MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("member"));
                member.setNumber(info.who);
                member.setIsMobile(info.isMobile);
            }

            parseMemberType(member, obj);

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(logTag, e, "get JSONException");
            member = null;
        }

        return member;
    }

    /**
     * Returns null for null or empty json or when "members" is absent. The list is created before
     * the loop, so a JSONException while reading elements returns the members collected so far. A
     * meeting type other than the three handled gives an empty list.
     */
    public static List<ECMeetingMember> parseMembers(ECMeetingManager.ECMeetingType meetingType, String json) {
        List<ECMeetingMember> memberArr = null;

        if (!PlatformUtil.isNullOrNil(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                // Looked up in lower case ("voipprefix"); the prefix is stored before any member
                // is parsed.
                if (obj.has("voipPrefix".toLowerCase())) {
                    VoipPrefixStore.setPrefix(obj.getString("voipPrefix".toLowerCase()));
                }
                if (obj.has("members")) {
                    JSONArray jsonArray = obj.getJSONArray("members");
                    memberArr = new ArrayList<ECMeetingMember>();

                    ECMeetingMember member = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objC = jsonArray.getJSONObject(i);
                        // Reset per element so a member from the previous iteration is never added
                        // twice.
                        member = null;
                        if (ECMeetingManager.ECMeetingType.MEETING_INTERCOM  == meetingType) {
                            member = parseInterPhoneMember(objC.toString());
                        } else if (ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE  == meetingType) {
                            member = parseVoiceMember(objC.toString());
                        } else if (ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO  == meetingType) {
                            member = parseVideoMember(objC.toString());
                        }

                        if(member != null) {
                            memberArr.add(member);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return memberArr;
    }

    /**
     * The number from boundValue is used as a one-based position: a result of 1 selects
     * values()[0]. Without a "type" key the member's type is left as it was.
     */
    private static void parseMemberType(ECMeetingMember member, JSONObject obj) throws JSONException {
        if (obj.has("type")) {
            int value = obj.getInt("type");
            int maxSize = ECMeetingMember.Type.values().length;
            int index = PlatformUtil.boundValue(maxSize, value);
            member.setType(ECMeetingMember.Type.values()[index - 1]);
        }
    }

    private static ECVideoMeetingMember parseVideoMember(String json) {
        ECVideoMeetingMember member = null;
        try {
            member = new ECVideoMeetingMember();
            JSONObject obj = new JSONObject(json);
            if (obj.has("member")) {
                MeetingParser.MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("member"));
                member.setNumber(info.who);
                member.setIsMobile(info.isMobile);
            }

            if (obj.has("videoSource".toLowerCase())) {
                String[] ipAndPort = PlatformUtil.split(obj.getString("videoSource".toLowerCase()), ":");
                if(ipAndPort != null) {
                    if(ipAndPort.length > 0) {
                        member.setIp(ipAndPort[0]);
                    }
                    if(ipAndPort.length > 1) {
                        member.setPort(PlatformUtil.parseInt(ipAndPort[1], 0));
                    }
                }
            }

            if (obj.has("videoState".toLowerCase())) {
                String tempState = obj.getString("videoState".toLowerCase());
                // Only the exact string "1" means publishing; any other value, including "0",
                // gives false.
                member.setIsPublish("1".equals(tempState));
            }

            parseMemberType(member, obj);

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(logTag, e, "get JSONException");
            member = null;
        }
        return member;
    }

    private static ECInterPhoneMeetingMember parseInterPhoneMember(String json) {
        ECInterPhoneMeetingMember member = null;
        try {
            // Created with an empty string and then given its account through setMember.
            member = new ECInterPhoneMeetingMember("");
            JSONObject obj = new JSONObject(json);
            if (obj.has("member")) {
                MeetingParser.MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("member"));
                member.setMember(info.who);
            }

            // mic and online are both mapped to enum constants by the same one-based lookup as
            // parseMemberType.
            if (obj.has("mic")) {
                int value = obj.getInt("mic");
                int maxSize = ECInterPhoneMeetingMember.Mic.values().length;
                int index = PlatformUtil.boundValue(maxSize, value);
                member.setMic(ECInterPhoneMeetingMember.Mic.values()[index - 1]);
            }
            if (obj.has("online")) {
                int value = obj.getInt("online");
                int maxSize = ECInterPhoneMeetingMember.Mic.values().length;
                int index = PlatformUtil.boundValue(maxSize, value);
                member.setOnline(ECInterPhoneMeetingMember.Online.values()[index - 1]);
            }

            parseMemberType(member, obj);

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(logTag, e, "get JSONException");
            member = null;
        }
        return member;
    }
}
