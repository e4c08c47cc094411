/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoIPCallManager (VoIP calls of the cloud service, not
 * served by any reachable registry): the call types the in-repo VoIPCallService uses and the calls
 * ECDevice.getECVoIPCallManager() makes through it.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallback;

public interface ECVoIPCallManager {

    enum CallType { VOICE, VIDEO }

    enum ECCallDirect { EC_OUTGOING, EC_INCOMING }

    enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_PAUSED,
        ECCALL_PAUSED_BY_REMOTE, ECCALL_RELEASED
    }

    /** 一次呼叫的状态 */
    class VoIPCall {
        public String callId;
        public String caller;
        public String called;
        public CallType callType;
        public ECCallDirect direct;
        public ECCallState callState;
        /** 失败原因码，成功为200 */
        public int reason;
    }

    /** 回拨：由服务器先后呼叫主叫与被叫 */
    class CallBackEntity {
        public String caller;
        public String called;
        public String callerSerNum;
        public String calledSerNum;
    }

    interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        /** 对方按键（DTMF） */
        void onDtmfReceived(String callId, char dtmf);

        /** 对方请求（request为true）或已切换通话的音视频类型 */
        void onSwitchCallMediaType(String callId, CallType type, boolean request);

        void onVideoRatioChanged(VideoRatio ratio);
    }

    interface OnMakeCallBackListener extends MeetingCallback {
        void onMakeCallback(ECError error, String caller, String called);
    }

    /** 呼叫，返回callId；忙或2秒内重拨时返回null */
    String makeCall(CallType type, String called);

    void releaseCall(String callId);

    void setOnVoIPCallListener(OnVoIPListener listener);
}
