/*
 * Stand-in for the Yuntongxun (RongLian) native engine's meeting part and the meeting service behind it
 * (native library and cloud service, not served by any reachable registry). The service keeps the
 * meetings in memory: a created meeting gets a new number, the list gives the meetings made, invite and
 * remove change the members, the creator may dismiss it; one joins by calling its number (IVoIPNative).
 * A request is accepted with "retvalue:0, serialNum:N" and answered a moment later, on the engine thread,
 * through the callback registered with setMeetingCallBackParams; a member who has joined also gets the
 * meeting's events (join, remove, dismiss, mic, video) there.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.log.ECLogger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMeetingNativeInterface {
    private static final String TAG = ECLogger.getLogTag(IMeetingNativeInterface.class);
    /** 本应用VoIP账号的前缀 */
    static final String PREFIX = "ec";
    static final int NOT_ALLOWED = 403;
    static final int NOT_FOUND = 404;
    /** 麦已被别人占用 */
    static final int MIC_BUSY = 409;
    // 事件号：入会、被移除、解散
    private static final int[] JOIN = {301, 601, 202};
    private static final int[] REMOVE = {304, 604, 203};
    private static final int[] DISMISS = {303, 603, 204};
    private static final String[] ID_KEY = {"chatroomid", "roomid", "interphoneid"};

    private static final class Meeting {
        final String no;
        final ECMeetingType type;
        final String name;
        final String keywords;
        final String password;
        final String creator;
        final int square;
        /** 成员 → 是否已入会 */
        final Map<String, Boolean> members = new LinkedHashMap<String, Boolean>();
        final Set<String> publishing = new HashSet<String>();
        String speaker;

        Meeting(String no, ECMeetingType type, String name, String keywords, String password, int square) {
            this.no = no;
            this.type = type;
            this.name = name;
            this.keywords = keywords;
            this.password = password;
            this.creator = NativeInterface.user;
            this.square = square;
        }

        boolean joined(String member) {
            return Boolean.TRUE.equals(members.get(member));
        }
    }

    private static final Map<String, Meeting> meetings = new LinkedHashMap<String, Meeting>();
    private static int lastNo = 900000000;
    private static Object target;
    private static String method;

    public static void setMeetingCallBackParams(Object callbackTarget, String callbackMethod, String signature) {
        target = callbackTarget;
        method = callbackMethod;
    }

    private static String accept(int what, String msg, int reason) {
        int serial = NativeInterface.nextSerial();
        NativeInterface.callBack(target, method, what, msg, reason, serial);
        return "retvalue:0, serialNum:" + serial;
    }

    static String account(String member) {
        return PREFIX + "$" + member;
    }

    /** 把事件（字段名、值…）发给本机，若本机账号已入会 */
    private static void broadcast(Meeting m, int[] codes, String... fields) {
        if (!m.joined(NativeInterface.user)) {
            return;
        }
        try {
            JSONObject event = new JSONObject().put(ID_KEY[m.type.ordinal()], m.no);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                event.put(fields[i], fields[i + 1]);
            }
            NativeInterface.callBack(target, method, 9, event.toString(), NativeInterface.OK, codes[m.type.ordinal()]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Meeting create(ECMeetingType type, String name, String keywords, String pwd,
            int square) {
        Meeting m = new Meeting(String.valueOf(++lastNo), type, name, keywords, pwd, square);
        meetings.put(m.no, m);
        return m;
    }

    public static String createMultimediaMeeting(int type, String name, String password, String keywords,
            int voiceMode, int square, boolean autoClose, boolean autoDelete) {
        Meeting m = create(ECMeetingType.values()[type - 1], name, keywords, password, square);
        return accept(1, m.no, NativeInterface.OK);
    }

    public static String createInterphoneMeeting(String[] members) {
        Meeting m = create(ECMeetingType.MEETING_INTERCOM, "", "", "", members.length + 1);
        synchronized (IMeetingNativeInterface.class) {
            for (String member : members) {
                m.members.put(member, false);
            }
        }
        return accept(7, m.no, NativeInterface.OK);
    }

    public static synchronized String dismissMultiMediaMeeting(int type, String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        int reason = m == null ? NOT_FOUND : (m.creator.equals(NativeInterface.user) ? NativeInterface.OK : NOT_ALLOWED);
        if (reason == NativeInterface.OK) {
            broadcast(m, DISMISS);
            meetings.remove(meetingNo);
        }
        return accept(3, meetingNo, reason);
    }

    public static synchronized String queryMultiMediaMeetings(int type, String keywords) {
        JSONArray list = new JSONArray();
        try {
            for (Meeting m : meetings.values()) {
                if (m.type.ordinal() + 1 != type || !(keywords == null || keywords.length() == 0
                        || m.name.contains(keywords) || m.keywords.contains(keywords))) {
                    continue;
                }
                int joined = 0;
                for (boolean in : m.members.values()) {
                    joined += in ? 1 : 0;
                }
                list.put(new JSONObject().put("meetingid", m.no).put("name", m.name)
                        .put("creator", account(m.creator)).put("square", m.square)
                        .put("validate", m.password.length() > 0 ? 2 : 1).put("keywords", m.keywords)
                        .put("joined", joined));
            }
            return accept(4, new JSONObject().put("meetings", list).toString(), NativeInterface.OK);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String queryMeetingMembers(int type, String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        if (m == null) {
            return accept(2, null, NOT_FOUND);
        }
        JSONArray list = new JSONArray();
        try {
            for (Map.Entry<String, Boolean> e : m.members.entrySet()) {
                String member = e.getKey();
                list.put(new JSONObject().put("member", account(member)).put("type", member.equals(m.creator) ? 1 : 2)
                        .put("videostate", m.publishing.contains(member) ? "1" : "0")
                        .put("mic", member.equals(m.speaker) ? 1 : 2).put("online", e.getValue() ? 1 : 2));
            }
            return accept(2, new JSONObject().put("voipprefix", PREFIX).put("members", list).toString(), NativeInterface.OK);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String inviteJoinMultiMediaMeeting(String meetingNo, boolean forbid, String[] members,
            boolean sms, boolean voip, String userData) {
        Meeting m = meetings.get(meetingNo);
        if (m != null) {
            for (String member : members) {
                if (!m.members.containsKey(member)) {
                    m.members.put(member, false);
                }
            }
        }
        return accept(5, meetingNo, m == null ? NOT_FOUND : NativeInterface.OK);
    }

    public static synchronized String deleteMemberMultiMediaMeeting(int type, String meetingNo, String member,
            boolean notify) {
        Meeting m = meetings.get(meetingNo);
        int reason = m == null || !m.members.containsKey(member) ? NOT_FOUND : NativeInterface.OK;
        if (reason == NativeInterface.OK) {
            broadcast(m, REMOVE, "who", account(member));
            m.members.remove(member);
            m.publishing.remove(member);
        }
        return accept(6, member, reason);
    }

    /** take 为 true 时抢麦，否则放麦 */
    public static synchronized String controlInterphoneMic(boolean take, String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        String me = NativeInterface.user;
        if (m == null) {
            return accept(8, null, NOT_FOUND);
        }
        if (m.speaker != null && !m.speaker.equals(me)) {
            return accept(8, m.speaker, take ? MIC_BUSY : NOT_ALLOWED);
        }
        m.speaker = take ? me : null;
        broadcast(m, new int[] {0, 0, take ? 205 : 206}, "who", account(me));
        return accept(8, me, NativeInterface.OK);
    }

    /** obtain 为 true 时发布本人视频，否则取消 */
    public static synchronized String obtainVideo(boolean obtain, String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        String me = NativeInterface.user;
        if (m == null || !m.joined(me)) {
            return accept(obtain ? 16 : 17, null, NOT_FOUND);
        }
        if (obtain) {
            m.publishing.add(me);
        } else {
            m.publishing.remove(me);
        }
        broadcast(m, new int[] {0, obtain ? 607 : 608, 0}, "who", account(me), "videostate", obtain ? "1" : "0");
        return accept(obtain ? 16 : 17, null, NativeInterface.OK);
    }

    /** 本机加入会议（呼叫会议号接通），会议不存在时为false */
    static synchronized boolean join(String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        if (m == null) {
            return false;
        }
        m.members.put(NativeInterface.user, true);
        broadcast(m, JOIN, "who", account(NativeInterface.user));
        return true;
    }

    /** 本机退出会议（挂断） */
    static synchronized void leave(String meetingNo) {
        Meeting m = meetings.get(meetingNo);
        if (m != null) {
            m.members.remove(NativeInterface.user);
            m.publishing.remove(NativeInterface.user);
            if (NativeInterface.user.equals(m.speaker)) {
                m.speaker = null;
            }
        }
    }

    static synchronized boolean isMeeting(String meetingNo) {
        return meetings.containsKey(meetingNo);
    }

    public static void setVideoMeetingAddr(String ip) {
    }

    /** 请求成员的视频：结果由事件18回来，成员未发布视频时为404 */
    public static synchronized int requestMemberVideo(String meetingNo, String password, String sip, View view,
            int port, Map<String, Object> extras) {
        Meeting m = meetings.get(meetingNo);
        String member = sip.substring(sip.indexOf('$') + 1);
        int reason = m != null && m.publishing.contains(member) ? NativeInterface.OK : NOT_FOUND;
        memberVideo(18, meetingNo, sip, reason);
        return 0;
    }

    public static int stopMemberVideo(String meetingNo, String password, String sip, Map<String, Object> extras) {
        memberVideo(19, meetingNo, sip, NativeInterface.OK);
        return 0;
    }

    private static void memberVideo(int what, String meetingNo, String sip, int reason) {
        try {
            String msg = new JSONObject().put("meetingId", meetingNo).put("sip", sip).toString();
            NativeInterface.callBack(target, method, what, msg, reason, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 视频画面由界面的View显示，引擎不另画 */
    public static int resetVideoMeetingWindow(String account, View view) {
        return 0;
    }

    public static int releaseVideoConference() {
        return 0;
    }
}
