/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECMeetingManager (voice, video and intercom meetings of
 * the cloud service, not served by any reachable registry): the calls the in-repo MeetingManagerImpl
 * implements, with their parameter and listener types. ECDevice.getECMeetingManager() hands it out.
 */
package com.yuntongxun.ecsdk;

import android.view.View;

import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallback;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

import java.util.List;

public interface ECMeetingManager {

    /** 会议类型，ordinal()+1 为引擎的类型号 */
    enum ECMeetingType { MEETING_MULTI_VOICE, MEETING_MULTI_VIDEO, MEETING_INTERCOM }

    /** 创建会议的参数 */
    class ECCreateMeetingParams {
        /** 会议的提示音方式，ordinal()+1 交给引擎 */
        public enum VoiceMode { ALL_TONES, NO_TONES }

        private final String meetingName;
        private final String meetingPwd;
        private final String keywords;
        private int square = 8;
        private boolean autoJoin = true;

        public ECCreateMeetingParams(String meetingName, String meetingPwd, String keywords) {
            this.meetingName = meetingName;
            this.meetingPwd = meetingPwd;
            this.keywords = keywords;
        }

        public String getMeetingName() { return meetingName; }
        public String getMeetingPwd() { return meetingPwd; }
        public String getKeywords() { return keywords; }
        /** 最多人数 */
        public int getSquare() { return square; }
        public void setSquare(int square) { this.square = square; }
        public VoiceMode getVoiceMod() { return VoiceMode.ALL_TONES; }
        /** 创建后自动加入 */
        public boolean isAutoJoin() { return autoJoin; }
        public void setAutoJoin(boolean autoJoin) { this.autoJoin = autoJoin; }
        /** 创建者退出后自动结束 */
        public boolean isAutoClose() { return true; }
        /** 结束后自动删除 */
        public boolean isAutoDelete() { return true; }
    }

    interface OnCreateOrJoinMeetingListener extends MeetingCallback {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    interface OnDeleteMeetingListener extends MeetingCallback {
        void onMeetingDismiss(ECError error, String meetingNo);
    }

    interface OnListAllMeetingsListener<T extends ECMeeting> extends MeetingCallback {
        void onListAllMeetings(ECError error, List<T> meetings);
    }

    interface OnInviteMembersJoinToMeetingListener extends MeetingCallback {
        void onInviteMembersJoinToMeeting(ECError error, String meetingNo);
    }

    interface OnQueryMeetingMembersListener extends MeetingCallback {
        void onQueryMeetingMembers(ECError error, List<ECMeetingMember> members);
    }

    interface OnRemoveMemberFromMeetingListener extends MeetingCallback {
        void onRemoveMemberFromMeeting(ECError error, String member);
    }

    interface OnControlMicInInterPhoneListener extends MeetingCallback {
        /** speaker 为抢到麦（或正占着麦）的成员 */
        void onControlMicState(ECError error, String speaker);
    }

    interface OnReleaseMicInInterPhoneListener extends MeetingCallback {
        void onReleaseMicState(ECError error);
    }

    interface OnSelfVideoFrameChangedListener extends MeetingCallback {
        void onSelfVideoFrameChanged(boolean publish, ECError error);
    }

    interface OnMemberVideoFrameChangedListener extends MeetingCallback {
        void onMemberVideoFrameChangedFailed(ECError error, boolean request, String meetingNo, String member);
    }

    void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType meetingType,
            OnCreateOrJoinMeetingListener listener);

    void joinMeetingByType(String meetingNo, String meetingPassword, ECMeetingType meetingType,
            OnCreateOrJoinMeetingListener listener);

    void deleteMultiMeetingByType(ECMeetingType meetingType, String meetingNo, OnDeleteMeetingListener listener);

    void listAllMultiMeetingsByType(String meetingName, ECMeetingType type,
            OnListAllMeetingsListener<? extends ECMeeting> listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isDescription,
            OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members, boolean isDescription,
            OnInviteMembersJoinToMeetingListener listener);

    void queryMeetingMembersByType(String meetingNo, ECMeetingType meetingType, OnQueryMeetingMembersListener listener);

    boolean exitMeeting(ECMeetingType meetingType);

    void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, String meetingNo, String member,
            boolean isNotifySdk, OnRemoveMemberFromMeetingListener listener);

    void setOnMeetingListener(OnMeetingListener meetingListener);

    void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener);

    void controlMicInInterPhoneMeeting(String meetingNo, OnControlMicInInterPhoneListener listener);

    void releaseMicInInterPhoneMeeting(String meetingNo, OnReleaseMicInInterPhoneListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String member, View view,
            String ip, int port, OnMemberVideoFrameChangedListener listener);

    int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String member,
            OnMemberVideoFrameChangedListener listener);

    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    int resetVideoMeetingWindow(String account, View view);
}
