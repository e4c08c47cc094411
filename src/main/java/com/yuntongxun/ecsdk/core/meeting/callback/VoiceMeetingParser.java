/*
 * Turns multi-voice meeting push payloads, given as a type code and a JSON string, into typed
 * voice meeting messages. parseVoiceMsg branches on the type, rejects null or empty data through
 * isPushError, and reads the common header with parseMsgHeader before the branch's own fields.
 * Member strings go through PlatformUtil.parseMember, and its who and isMobile values are set on
 * the message. parseForbidOptions splits forbid values into listen and speak digits. Delete and
 * remove-member messages may also raise a meeting event through dispatchMeetingEvent before they
 * are returned.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMeetingParser extends MeetingParser {

    private static final String TAG = ECLogger.getTag(VoiceMeetingParser.class);

    protected VoiceMeetingParser(MeetingMsgDispatcher listener) {
        super(listener);
    }

    /**
     * Without a forbid key, the options built from (1, 1) are returned. Otherwise the ones digit
     * becomes inListen and forbid / 10 becomes inSpeak: forbid 10 gives inListen 0 and inSpeak 1,
     * and forbid 1 gives inListen 1 and inSpeak 0. getInt throws JSONException when the value is
     * not numeric.
     */
    private static ECVoiceMeetingMsg.ForbidOptions parseForbidOptions(JSONObject jsonObject) throws JSONException {
        ECVoiceMeetingMsg.ForbidOptions forbidOptions = new ECVoiceMeetingMsg.ForbidOptions(1, 1);
        if(jsonObject.has("forbid")) {
            int forbid = jsonObject.getInt("forbid");
            // ones digit: listen option, tens digit: speak option
            int inListen = forbid % 10;
            int inSpeak = forbid / 10;
            forbidOptions.inListen = inListen;
            forbidOptions.inSpeak = inSpeak;
        }
        return forbidOptions;
    }

    /**
     * Returns null for an unknown type, for null or empty data, or when a JSONException is raised,
     * which is logged. msg is assigned only once a branch completes, so a partly parsed message is
     * never returned.
     */
    public final ECVoiceMeetingMsg parseVoiceMsg(int type, String data) {
        ECVoiceMeetingMsg msg = null;
        try {
            if(type == MeetingMsgDispatcher.VoiceMsgType.JOIN) {
                if(!isPushError(data)) {
                    final ECVoiceMeetingJoinMsg joinMsg = new ECVoiceMeetingJoinMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(joinMsg, jsonObject);
                    if(jsonObject.has("who")) {
                        final MemberInfo memberInfo = PlatformUtil.parseMember(jsonObject.getString("who"));
                        // Join and exit wrap the single parsed member in a one-element whos array.
                        joinMsg.setWhos(new String[]{memberInfo.who});
                        joinMsg.setIsMobile(memberInfo.isMobile);
                    }
                    // Without a forbid key setForbid is not called, so the message keeps its own
                    // default rather than receiving the (1, 1) options.
                    if(jsonObject.has("forbid")) {
                        joinMsg.setForbid(parseForbidOptions(jsonObject));
                    }
                    msg = joinMsg;
                }
            } else if(type == MeetingMsgDispatcher.VoiceMsgType.EXIT) {
                if(!isPushError(data)) {
                    final ECVoiceMeetingExitMsg exitMsg = new ECVoiceMeetingExitMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(exitMsg, jsonObject);
                    if (jsonObject.has("who")) {
                        final MemberInfo memberInfo = PlatformUtil.parseMember(jsonObject.getString("who"));
                        exitMsg.setWhos(new String[]{memberInfo.who});
                        exitMsg.setIsMobile(memberInfo.isMobile);
                    }
                    msg = exitMsg;
                }
            } else if(type == MeetingMsgDispatcher.VoiceMsgType.DELETE) {
                // deleteMsg stays null for empty data, so nothing is dispatched.
                ECVoiceMeetingDeleteMsg deleteMsg = null;
                if(!isPushError(data)) {
                    deleteMsg = new ECVoiceMeetingDeleteMsg();
                    parseMsgHeader(deleteMsg, new JSONObject(data));
                }
                if(deleteMsg != null) {
                    // The literal "meeting_over" always passes the name check, so deleting a
                    // meeting notifies any non-null listener, tagged MEETING_MULTI_VOICE.
                    dispatchMeetingEvent("meeting_over", deleteMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                }
                msg = deleteMsg;
            } else if(type == MeetingMsgDispatcher.VoiceMsgType.REMOVE_MEMBER) {
                ECVoiceMeetingRemoveMemberMsg removeMemberMsg = null;
                if(!isPushError(data)) {
                    removeMemberMsg = new ECVoiceMeetingRemoveMemberMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(removeMemberMsg, jsonObject);
                    if (jsonObject.has("who")) {
                        final MemberInfo memberInfo = PlatformUtil.parseMember(
                                jsonObject.getString("who"));
                        removeMemberMsg.setWho(memberInfo.who);
                        removeMemberMsg.setIsMobile(memberInfo.isMobile);
                    }
                }
                // An event is raised only for a removed member that parseMember reports as not
                // mobile and whose who equals the dispatcher's context id.
                if(removeMemberMsg != null && !removeMemberMsg.isMobile()) {
                    dispatchMeetingEvent(removeMemberMsg.getWho(), removeMemberMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                }
                msg = removeMemberMsg;
            } else if(type == MeetingMsgDispatcher.VoiceMsgType.FORBID) {
                if(!isPushError(data)) {
                    final ECVoiceMeetingMemberForbidOpt memberForbidOpt = new ECVoiceMeetingMemberForbidOpt();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(memberForbidOpt, jsonObject);
                    // Forbid messages name the affected member under the member key, not under who
                    // as in the other branches.
                    if (jsonObject.has("member")) {
                        final MemberInfo memberInfo = PlatformUtil.parseMember(
                                jsonObject.getString("member"));
                        memberForbidOpt.setMember(memberInfo.who);
                        memberForbidOpt.setIsMobile(memberInfo.isMobile);
                    }
                    if(jsonObject.has("forbid")) {
                        ECVoiceMeetingMsg.ForbidOptions forbidOptions = parseForbidOptions(jsonObject);
                        memberForbidOpt.setForbid(forbidOptions);
                    }
                    msg = memberForbidOpt;
                }
            } else if(type == MeetingMsgDispatcher.VoiceMsgType.REJECT) {
                if(!isPushError(data)) {
                    final ECVoiceMeetingRejectMsg rejectMsg = new ECVoiceMeetingRejectMsg();
                    JSONObject jsonObject = new JSONObject(data);
                    parseMsgHeader(rejectMsg, jsonObject);
                    if (jsonObject.has("who")) {
                        final MemberInfo memberInfo = PlatformUtil.parseMember(
                                jsonObject.getString("who"));
                        rejectMsg.setWho(memberInfo.who);
                        rejectMsg.setIsMobile(memberInfo.isMobile);
                    }
                    msg = rejectMsg;
                }
            }
        } catch(JSONException e) {
            // A JSONException ends the branch early; for delete or remove-member, a failure while
            // reading the header means no event is dispatched.
            ECLogger.logException(TAG, e, "get JSONException");
        }
        return msg;
    }
}
