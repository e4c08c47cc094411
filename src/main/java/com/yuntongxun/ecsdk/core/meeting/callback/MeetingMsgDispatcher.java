/*
 * Routes a meeting push, given as an integer type code plus a JSON body, to the matching parser
 * and posts the resulting message to the UI thread for the registered OnMeetingListener. Codes are
 * tested in a fixed order: voice 301–306, then video 601–609, then intercom 201–206. The first
 * range whose parser returns a message ends the dispatch. Each parser holds a reference back to
 * this dispatcher, and the nested classes fix the code values.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.meeting.MeetingController;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class MeetingMsgDispatcher {
    static final String logTag = ECLogger.getLogTag(MeetingMsgDispatcher.class);
    protected MeetingController context;

    public static void prepare() {
    }

    public MeetingMsgDispatcher(MeetingController context) {
        this.context = context;
    }

    /**
     * Returns an empty string rather than null when no controller was supplied.
     */
    protected final String getContextId() {
        return context != null ? context.getCurrentMeetingId() : "";
    }

    private VideoMsgParser videoParser;
    private VoiceMeetingParser voiceParser;
    private InterPhoneParser interPhoneParser;
    {
        videoParser = new VideoMsgParser(this);
        voiceParser = new VoiceMeetingParser(this);
        interPhoneParser = new InterPhoneParser(this);
    }

    /**
     * outcome stays true only when type is in a range and that parser returned non-null. A code in
     * a range the parser does not handle falls through: 605 lies in 601–609, parseVideoMsg returns
     * null for it, outcome resets to false, the intercom range misses too, and the final error log
     * fires.
     */
    public final void dispatchMeetingMsg(int type, String json) {
        boolean outcome = false;

        if (voiceParser == null) {
            ECLogger.e(logTag, "parser voice meeting msg error VoiceMeetingParser null");
        } else {
            // response in voice meeting msg var range

            if (outcome = type >= VoiceMsgType.JOIN && type <= VoiceMsgType.REJECT) {
                ECVoiceMeetingMsg data = voiceParser.parseVoiceMsg(type, json);
                if (data != null) {
                    if (meetingListener != null) {
                        // The listener is called on the UI thread, not on the thread that
                        // delivered the push.
                        ECHandlerHelper.postRunnOnUI(
                                new VoiceMsgNotifier(this, data)
                        );
                    }
                } else {
                    ECLogger.d(logTag, "parse receive voice meeting msg error.");
                    outcome = false;
                }
            }
        }

        if (outcome) {
            ECLogger.d(logTag, "voice meeting msg var %d", type);
            return;
        }

        if (videoParser == null) {
            ECLogger.e(logTag, "parser video meeting msg error VideoMeetingParser null");
        } else {
            if (outcome = type >= VideoMsgType.joinCode && type <= VideoMsgType.rejectCode) {
                ECVideoMeetingMsg data = videoParser.parseVideoMsg(type, json);
                if (data != null) {
                    if (meetingListener != null) {
                        ECHandlerHelper.postRunnOnUI(
                                new VideoMsgNotifier(this, data)
                        );
                    }
                } else {
                    ECLogger.d(logTag, "parse receive video meeting msg error.");
                    outcome = false;
                }
            }
        }

        if (outcome) {
            ECLogger.d(logTag, "video meeting msg var %d", type);
            return;
        }

        if (interPhoneParser == null) {
            ECLogger.e(logTag, "parser inter phone meeting msg error InterPhoneMeetingParser null");
        } else {
            // response in inter phone meeting msg var range

            if (outcome = type >= InterPhoneMsgType.INVITE && type <= InterPhoneMsgType.RELEASE_MIC) {
                ECInterPhoneMeetingMsg data = interPhoneParser.parseInterPhoneMsg(type, json);
                if (data != null) {
                    if (meetingListener != null) {
                        ECHandlerHelper.postRunnOnUI(
                                new InterPhoneMsgNotifier(this, data)
                        );
                    }
                } else {
                    ECLogger.d(logTag, "parse receive intercom meeting msg error.");
                    outcome = false;
                }
            }
        }

        if (outcome) {
            ECLogger.d(logTag, "inter phone meeting msg var %d", type);
            return;
        }

        // Reached for codes outside all three ranges and for in-range messages whose parser
        // returned null.
        ECLogger.e(logTag, "find new msg var %d", type);
    }

    /**
     * Package-private so the notifier runnables in this package can call it when they run.
     */
    OnMeetingListener meetingListener;
    public final void setMeetingListener(OnMeetingListener listener) {
        this.meetingListener = listener;
    }

    protected MeetingEventCallback callback;
    public final void setCallback(MeetingEventCallback callback) {
        this.callback = callback;
    }

    public interface MeetingEventCallback {
        void onMeetingEvent(String event, ECMeetingManager.ECMeetingType type);
    }

    /** voice meeting msg var range 301-306 **/
    public static final class VoiceMsgType {
        public static int JOIN = 301, EXIT = 302, DELETE = 303, REMOVE_MEMBER = 304, FORBID = 305, REJECT = 306;
    }

    /** inter phone meeting msg var range 201-206 **/
    public static final class InterPhoneMsgType {
        public static int INVITE = 201, JOIN = 202, EXIT = 203, OVER = 204, CONTROL_MIC = 205, RELEASE_MIC = 206;
    }

    /** video meeting msg var range 601-609 **/
    public static final class VideoMsgType {
        /**
         * frameActionFirst and frameActionSecond parse into the same frame-action message; 605 and
         * 606 have no constant and no branch in VideoMsgParser.
         */
        public static int joinCode = 601;
        public static int exitCode = 602;
        public static int deleteCode = 603;
        public static int removeMemberCode = 604;
        public static int frameActionFirst = 607;
        public static int frameActionSecond = 608;
        public static int rejectCode = 609;
    }
}
