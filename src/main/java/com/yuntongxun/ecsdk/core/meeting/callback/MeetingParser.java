/*
 * Base for meeting push parsers. Its shared helpers read the common JSON header, reject empty
 * payloads and forward meeting events to the dispatcher's callback. Subclasses pass the dispatcher
 * to the constructor and call the helpers while building typed messages.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingParser {

    private static final String TAG = ECLogger.getTag(MeetingParser.class);

    protected MeetingMsgDispatcher listener;

    protected MeetingParser(MeetingMsgDispatcher listener) {
        this.listener = listener;
    }

    /**
     * Missing keys leave the message fields untouched. The meeting number comes from the first key
     * present, in the order chatroomid, interphoneid, roomid; "roomId".toLowerCase() yields
     * "roomid".
     */
    protected static void parseMsgHeader(ECMeetingMsg msg, JSONObject jsonObject) throws JSONException {
        if(jsonObject.has("sender")) {
            msg.setSender(jsonObject.getString("sender"));
        }
        if(jsonObject.has("receiver")) {
            msg.setReceiver(jsonObject.getString("receiver"));
        }
        if(jsonObject.has("chatroomid")) {
            msg.setMeetingNo(jsonObject.getString("chatroomid"));
        } else if(jsonObject.has("interphoneid")) {
            msg.setMeetingNo(jsonObject.getString("interphoneid"));
        }else if(jsonObject.has("roomId".toLowerCase())) {
			msg.setMeetingNo(jsonObject.getString("roomId".toLowerCase()));
	    }
    }

    /**
     * True only for null or empty data, which is logged; callers then skip building a message.
     */
    protected static boolean isPushError(String data) {
        if(PlatformUtil.isNullOrEmpty(data)) {
            ECLogger.logErrorWithArgs(TAG, "Meeting push msg error %s", new Object[]{data});
            return true;
        }
        return false;
    }

    /**
     * Fires onMeetingEvent when name equals the dispatcher's context id, or when name is the
     * literal "meeting_over", which skips the id match. Nothing happens without a listener.
     */
    protected final void dispatchMeetingEvent(String name, String ecMeetingId, ECMeetingManager.ECMeetingType type) {
        if(listener != null && (listener.getContextId().equals(name) || "meeting_over".equals(name))) {
            listener.callback.onMeetingEvent(ecMeetingId, type);
        }
    }

    public static final class MemberInfo{
        public MemberInfo(String who) {
            this.who = who;
            isMobile = true;
        }

        public boolean isMobile = true;
        public String who;

    }
}
