package com.yuntongxun.ecsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fc.ld.AppTestRunner;
import com.yuntongxun.ecsdk.ECMeetingManager.ECCreateMeetingParams;
import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.media.tone.CallEngine;
import com.yuntongxun.ecsdk.core.storage.OfflineMessageStore;
import com.yuntongxun.ecsdk.core.util.SdkUin;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingVideoFrameActionMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.kitsdk.VoipKitManager;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The in-repo SDK core (meetings, calls, message sync) as ECDevice hands it out, over the engine stand-in. */
@RunWith(AppTestRunner.class)
public class SdkCoreTest {
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final List<Object> received = new ArrayList<Object>();
    private ECVoIPCallManager.VoIPCall lastCall;

    /** 下一个回调：引擎在自己的线程上回答，结果经界面线程送达 */
    private String next() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll();
            if (event != null) {
                return event;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer");
    }

    /** 登录后等引擎报过消息版本 */
    private void login(String user) throws InterruptedException {
        ECDevice.login(RuntimeEnvironment.getApplication(), user);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final class Meetings implements ECMeetingManager.OnCreateOrJoinMeetingListener,
            ECMeetingManager.OnListAllMeetingsListener<ECMeeting>, ECMeetingManager.OnInviteMembersJoinToMeetingListener,
            ECMeetingManager.OnQueryMeetingMembersListener, ECMeetingManager.OnRemoveMemberFromMeetingListener,
            ECMeetingManager.OnDeleteMeetingListener, ECMeetingManager.OnControlMicInInterPhoneListener,
            ECMeetingManager.OnSelfVideoFrameChangedListener, OnMeetingListener {
        public void onCreateOrJoinMeeting(ECError e, String no) { events.add("join " + e.errorCode + " " + no); }
        public void onInviteMembersJoinToMeeting(ECError e, String no) { events.add("invite " + e.errorCode + " " + no); }
        public void onRemoveMemberFromMeeting(ECError e, String member) { events.add("remove " + e.errorCode + " " + member); }
        public void onMeetingDismiss(ECError e, String no) { events.add("dismiss " + e.errorCode + " " + no); }
        public void onControlMicState(ECError e, String speaker) { events.add("mic " + e.errorCode + " " + speaker); }
        public void onSelfVideoFrameChanged(boolean publish, ECError e) { events.add("video " + publish + " " + e.errorCode); }
        public void onListAllMeetings(ECError e, List<ECMeeting> meetings) {
            List<String> list = new ArrayList<String>();
            for (ECMeeting m : meetings) {
                list.add(m.getMeetingNo() + " " + m.getMeetingName() + " " + m.getCreator() + " " + m.getJoined());
            }
            events.add("list " + e.errorCode + " " + list);
        }
        public void onQueryMeetingMembers(ECError e, List<ECMeetingMember> members) {
            List<String> list = new ArrayList<String>();
            for (ECMeetingMember m : members) {
                list.add(m.getNumber() + " " + m.getType());
            }
            events.add("members " + e.errorCode + " " + list);
        }
        private void msg(ECMeetingMsg msg) {
            received.add(msg);
            events.add(msg.getClass().getSimpleName() + " " + msg.getMeetingNo());
        }
        public void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg msg) { msg(msg); }
        public void onReceiveVideoMeetingMsg(ECVideoMeetingMsg msg) { msg(msg); }
        public void onReceiveInterPhoneMeetingMsg(ECInterPhoneMeetingMsg msg) { msg(msg); }
        public void onVideoRatioChanged(VideoRatio ratio) { }
    }

    private String created(String joinEvent) {
        assertTrue(joinEvent, joinEvent.startsWith("join 200 "));
        return joinEvent.substring("join 200 ".length());
    }

    @Test
    public void meetingManagerCreatesListsInvitesRemovesAndDismisses() throws Exception {
        login("s1");
        ECMeetingManager meetings = ECDevice.getECMeetingManager();
        Meetings l = new Meetings();
        ECMeetingType voice = ECMeetingType.MEETING_MULTI_VOICE;
        ECCreateMeetingParams params = new ECCreateMeetingParams("班组例会", "", "木工");
        params.setAutoJoin(false);
        meetings.createMultiMeetingByType(params, voice, l);
        String no = created(next());
        meetings.joinMeetingByType(no, "", voice, l);
        assertEquals("join 200 " + no, next());
        meetings.listAllMultiMeetingsByType("班组例会", voice, l);
        assertEquals("list 200 [" + no + " 班组例会 s1 1]", next());
        meetings.inviteMembersJoinToMeeting(no, new String[] {"w1", "w2"}, true, l);
        assertEquals("invite 200 " + no, next());
        meetings.removeMemberFromMultiMeetingByType(voice, no, "w2", true, l);
        assertEquals("remove 200 w2", next());
        meetings.queryMeetingMembersByType(no, voice, l);
        assertEquals("members 200 [s1 CREATOR, w1 MEMBER]", next());
        meetings.deleteMultiMeetingByType(voice, no, l);
        assertEquals("dismiss 200 " + no, next());
        meetings.listAllMultiMeetingsByType("班组例会", voice, l);
        assertEquals("list 200 []", next());
    }

    /** 每种会议重新登录一次：VoIPCallService 不接受2秒内的再次呼叫 */
    private ECMeetingManager meetingsOf(String user, Meetings l) throws InterruptedException {
        login(user);
        ECMeetingManager meetings = ECDevice.getECMeetingManager();
        meetings.setOnMeetingListener(l);
        return meetings;
    }

    @Test
    public void meetingEventsReachTheListenerAsTheirMessageTypes() throws Exception {
        Meetings l = new Meetings();
        ECMeetingManager meetings = meetingsOf("s2", l);

        meetings.createMultiMeetingByType(new ECCreateMeetingParams("语音", "", ""), ECMeetingType.MEETING_MULTI_VOICE, l);
        String joined = next();
        String no = created(next());
        assertEquals("ECVoiceMeetingJoinMsg " + no, joined);
        assertArrayEquals(new String[] {"s2"}, ((ECVoiceMeetingJoinMsg) received.get(0)).getWhos());
        meetings.exitMeeting(ECMeetingType.MEETING_MULTI_VOICE);

        meetings = meetingsOf("s2", l);
        meetings.createMultiMeetingByType(new ECCreateMeetingParams("视频", "", ""), ECMeetingType.MEETING_MULTI_VIDEO, l);
        assertTrue(next().startsWith("ECVideoMeetingJoinMsg "));
        no = created(next());
        meetings.publishSelfVideoFrameInVideoMeeting(no, l);
        assertEquals("ECVideoMeetingVideoFrameActionMsg " + no, next());
        assertEquals("video true 200", next());
        ECVideoMeetingVideoFrameActionMsg frame = (ECVideoMeetingVideoFrameActionMsg) received.get(2);
        assertEquals("s2", frame.getMember());
        assertTrue(frame.isPublish());
        meetings.exitMeeting(ECMeetingType.MEETING_MULTI_VIDEO);

        meetings = meetingsOf("s2", l);
        meetings.createInterPhoneMeeting(new String[] {"t1"}, l);
        assertTrue(next().startsWith("ECInterPhoneJoinMsg "));
        no = created(next());
        meetings.controlMicInInterPhoneMeeting(no, l);
        assertEquals("ECInterPhoneControlMicMsg " + no, next());
        assertEquals("mic 200 s2", next());
        assertEquals("s2", ((ECInterPhoneControlMicMsg) received.get(4)).getWho());
    }

    @Test
    public void voipCallGoesThroughItsStatesAndRefusesBusyAndQuickRepeat() throws Exception {
        login("s3");
        ECVoIPCallManager calls = ECDevice.getECVoIPCallManager();
        calls.setOnVoIPCallListener(new ECVoIPCallManager.OnVoIPListener() {
            public void onCallEvents(ECVoIPCallManager.VoIPCall call) {
                lastCall = call;
                events.add(call.callState + " " + call.reason);
            }
            public void onDtmfReceived(String callId, char dtmf) { }
            public void onSwitchCallMediaType(String callId, ECVoIPCallManager.CallType type, boolean request) { }
            public void onVideoRatioChanged(VideoRatio ratio) { }
        });
        VoipKitManager.makeVoiceCall("老王", "w3");
        assertEquals("ECCALL_PROCEEDING 200", next());
        assertEquals("ECCALL_ALERTING 200", next());
        String callId = lastCall.callId;
        assertEquals("w3", lastCall.called);
        assertEquals(CallEngine.ToneType.OUTGOING, CoreManager.getInstance().getCallEngine().getTone());

        assertNull(calls.makeCall(ECVoIPCallManager.CallType.VOICE, "w4"));
        assertEquals("ECCALL_FAILED 170486", next());
        calls.releaseCall(callId);
        assertEquals("ECCALL_RELEASED 200", next());
        assertNull(calls.makeCall(ECVoIPCallManager.CallType.VOICE, "w3"));
        Thread.sleep(2100);
        assertNotNull(calls.makeCall(ECVoIPCallManager.CallType.VIDEO, "w3"));
        assertEquals("ECCALL_PROCEEDING 200", next());
    }

    @Test
    public void offlineMessagesAreSyncedAndInvalidVersionsDeleted() throws Exception {
        login("s4a");
        for (String text : new String[] {"明天开工", "带上工具"}) {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            msg.setForm("s4a");
            msg.setTo("s4b");
            msg.setBody(new ECTextMessageBody(text));
            IMChattingHelper.sendECMessage(msg);
        }
        ECDevice.setOnChatReceiveListener(new OnChatReceiveListener() {
            public void OnReceivedMessage(ECMessage msg) { events.add("push " + text(msg)); }
            public void onReceiveDeskMessage(ECMessage msg) { events.add("desk " + text(msg)); }
            public void onOfflineMessageCount(int count) { events.add("count " + count); }
            public int onGetOfflineMessage() { return -1; }
            public void onReceiveOfflineMessage(List<ECMessage> msgs) {
                StringBuilder sb = new StringBuilder("offline");
                for (ECMessage msg : msgs) {
                    sb.append(' ').append(text(msg));
                }
                events.add(sb.toString());
            }
            public void onReceiveOfflineMessageCompletion() { events.add("done"); }
        });
        login("s4b");
        assertEquals("count 2", next());
        assertEquals("offline s4a:明天开工 s4a:带上工具", next());
        assertEquals("done", next());

        // 服务端报出它没有的版本：同步得到580005，这些无效记录被删除
        CoreManager.getInstance().getOfflineSyncCallback().onVersionReceived(4);
        assertEquals("done", next());
        OfflineMessageStore store = com.yuntongxun.ecsdk.core.manager.CoreManager.getStorageHolder().getOfflineMessageStore();
        assertNull(store.getSyncRecords());
        assertEquals(2, store.getMaxVersion());

        ECMessage live = ECMessage.createECMessage(ECMessage.Type.TXT);
        live.setForm("s4c");
        live.setTo("s4b");
        live.setBody(new ECTextMessageBody("到了吗"));
        IMChattingHelper.sendECMessage(live);
        assertEquals("push s4c:到了吗", next());
        assertEquals("done", next());
        ECDevice.setOnChatReceiveListener(null);
    }

    private static String text(ECMessage msg) {
        return msg.getForm() + ":" + ((ECTextMessageBody) msg.getBody()).getMessage();
    }

    @Test
    public void sdkUinIsTheSameForTheSameAccount() {
        assertEquals(SdkUin.parse("zhangsan"), SdkUin.parse("zhangsan"));
        assertNotEquals(SdkUin.parse("zhangsan"), SdkUin.parse("lisi"));
        assertTrue(SdkUin.parse("zhangsan") >= 0);
        assertEquals(13800000000L & 0xffffffffL, SdkUin.parse("13800000000") & 0xffffffffL);
    }
}
