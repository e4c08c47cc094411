/*
 * Turns intercom push payloads, given as a type code and a JSON string, into typed intercom
 * message objects. parseInterPhoneMsg picks a branch by type and rejects null or empty data
 * through isPushError. It fills sender, receiver and meeting number through parseMsgHeader, then
 * reads the branch's own fields, reducing member strings to their who value with
 * PlatformUtil.parseMember. Exit and over messages also pass through dispatchMeetingEvent in the
 * base class, which may raise a meeting event on the dispatcher's callback before the message is
 * returned.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneExitMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneInviteMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneJoinMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneOverMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneReleaseMicMsg;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InterPhoneParser extends MeetingParser {

    private static final String TAG = ECLogger.getTag(InterPhoneParser.class);

    protected InterPhoneParser(MeetingMsgDispatcher listener) {
        super(listener);
    }

    /**
     * Returns null when data is null or empty; otherwise returns a message whose who stays unset
     * if the JSON has no who key. A malformed payload throws JSONException to the caller instead
     * of returning null.
     */
    private static ECInterPhoneExitMsg parseInterPhoneExit(String data) throws JSONException {
        ECInterPhoneExitMsg exitMsg = null;
        if(!isPushError(data)) {
            exitMsg = new ECInterPhoneExitMsg();
            JSONObject jsonObject = new JSONObject(data);
            parseMsgHeader(exitMsg, jsonObject);
            if (jsonObject.has("who")) {
                exitMsg.setWho(
                        PlatformUtil.parseMember(jsonObject.getString("who")).who);
            }
        }
        return exitMsg;
    }

    /**
     * Returns null for an unknown type, for null or empty data, and for any payload whose parsing
     * throws JSONException. msg is assigned only after a branch has finished parsing, so a partly
     * built message is never returned; the exception is logged, not rethrown.
     */
    public final ECInterPhoneMeetingMsg parseInterPhoneMsg(int type, String data) {
        ECInterPhoneMeetingMsg msg = null;
        try {
            if(type == MeetingMsgDispatcher.InterPhoneMsgType.INVITE) {
                if(!isPushError(data)) {
                    final ECInterPhoneInviteMsg inviteMsg = new ECInterPhoneInviteMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(inviteMsg, jsonObject);
                    if(jsonObject.has("from")) {
                        String from = PlatformUtil.parseMember(
                                jsonObject.getString("from")).who;
                        inviteMsg.setFrom(from);
                    }
                    // datecreated is read as a string and converted by PlatformUtil.parseTime;
                    // without the key the time keeps the message's default.
                    if(jsonObject.has("datecreated")) {
                        final long time = PlatformUtil.parseTime(
                                jsonObject.getString("datecreated"));
                        inviteMsg.setTime(time);
                    }
                    msg = inviteMsg;
                }
            } else if(type == MeetingMsgDispatcher.InterPhoneMsgType.JOIN) {
                if(!isPushError(data)) {
                    final ECInterPhoneJoinMsg joinMsg = new ECInterPhoneJoinMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(joinMsg, jsonObject);
                    if (jsonObject.has("who")) {
                        final String who = PlatformUtil.parseMember(
                                jsonObject.getString("who")).who;
                        joinMsg.setWho(who);
                    }
                    msg = joinMsg;
                }
            } else if(type == MeetingMsgDispatcher.InterPhoneMsgType.EXIT) {
                // The exit event fires only when the exiting member's who equals the dispatcher's
                // context id; a payload without who leaves who null, so String.equals fails and
                // nothing is dispatched.
                ECInterPhoneExitMsg exitMsg = parseInterPhoneExit(data);
                if(exitMsg != null) {
                    dispatchMeetingEvent(exitMsg.getWho(), exitMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                // msg comes from a separate parse of the same data, so a JSONException here still
                // leaves msg null.
                msg  = parseInterPhoneExit(data);
            } else if(type == MeetingMsgDispatcher.InterPhoneMsgType.OVER) {
                ECInterPhoneOverMsg over = null;
                if(!isPushError(data)) {
                    over = new ECInterPhoneOverMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(over, jsonObject);
                }
                if(over != null) {
                    // The literal "meeting_over" always passes the name check in
                    // dispatchMeetingEvent, so an over message notifies any non-null listener,
                    // tagged MEETING_INTERCOM.
                    dispatchMeetingEvent("meeting_over", over.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                msg = over;
            } else if(type == MeetingMsgDispatcher.InterPhoneMsgType.CONTROL_MIC) {
                if(!isPushError(data)) {
                    final ECInterPhoneControlMicMsg controlMicMsg = new ECInterPhoneControlMicMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(controlMicMsg, jsonObject);
                    if(jsonObject.has("who")) {
                        final String who = PlatformUtil.parseMember(
                                jsonObject.getString("who")).who;
                        controlMicMsg.setWho(who);
                    }
                    msg = controlMicMsg;
                }
            } else if(type == MeetingMsgDispatcher.InterPhoneMsgType.RELEASE_MIC) {
                if(!isPushError(data)) {
                    final ECInterPhoneReleaseMicMsg releaseMicMsg = new ECInterPhoneReleaseMicMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(releaseMicMsg, jsonObject);
                    if(jsonObject.has("who")) {
                        final String who = PlatformUtil.parseMember(
                                jsonObject.getString("who")).who;
                        releaseMicMsg.setWho(who);
                    }
                    msg = releaseMicMsg;
                }
            }
        } catch(JSONException e) {
            ECLogger.logException(TAG, e, "get JSONException");
        }
        return msg;
    }
}
