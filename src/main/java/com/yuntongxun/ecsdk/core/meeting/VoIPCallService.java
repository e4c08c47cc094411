/*
 * Runs one-to-one voice and video calls on top of a native call engine, tracking a single current
 * call and a busy state shared by outgoing and incoming calls. Outgoing calls start in
 * makeCallByType and incoming ones in onVoIPServiceCallback, which native code invokes once create
 * has registered the instance. Every native event funnels through dispatchRunningEvent: an
 * optional pretreatment listener may consume it first, and otherwise, for VoIP sessions, tones are
 * played via handleCallState and a CallEventTask is posted to the UI thread. The runningType,
 * keepingCall and the incoming/outgoing id lists together decide whether a new call is refused as
 * busy and whether a release belongs to this service.
 */
package com.yuntongxun.ecsdk.core.meeting;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.core.CallService;
import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.MeetingResult;
import com.yuntongxun.ecsdk.core.account.UserInfoProvider;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.media.tone.CallEngine;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallbackRegistry;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingInfoParser;
import com.yuntongxun.ecsdk.core.meeting.session.SecretKeyManager;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The constructor is private, so instances come only from create, which also wires the native
 * callback.
 */
public class VoIPCallService extends CallService {

    /**
     * Static and shared by every instance; when set, it can veto each tone in handleCallState, and
     * reset clears it.
     */
    private static SystemCallHandler systemCallHandler;
    static final String logTag = ECLogger.getLogTag(VoIPCallService.class);
    private UserInfoProvider userInfoProvider;
    private PendingIntent callPendingIntent;
    /**
     * Static direction flag: set true when an incoming call is accepted for dispatch, false when
     * dialing or on reset; each CallEventTask reads it when built to fill in the call direction.
     */
    static boolean incomingCall = false;

    private SurfaceView videoView;
    private SurfaceView localVideoView;

    private CallbackListener callbackListener;
    private PretreatmentListener pretreatmentListener;
    /**
     * Any value other than NONE makes makeCallByType and incoming calls busy; it becomes VoIP on a
     * successful dial or incoming call, NONE on failure or release, and updateRunningType can
     * overwrite it from the pretreatment listener.
     */
    private RunningType runningType = RunningType.RUNNING_TYPE_NONE;
    /**
     * Checked together with the system phone state as a busy guard; release, failure and reset
     * clear it.
     */
    private volatile boolean keepingCall = false;
    /**
     * Holds the id of the incoming call in progress; removeCallId uses it to recognise releases,
     * and every access locks on the list itself.
     */
    private final LinkedList<String> incomingCallIds = new LinkedList<String>();
    /**
     * Holds ids of calls dialed by this service, guarded by locking on the list; addOutgoingCallId
     * only fills it while a running type is set.
     */
    private final LinkedList<String> outgoingCallIds = new LinkedList<String>();

    /**
     * Posted ten seconds after releaseCall asks native code to hang up, and cancelled in
     * onCallReleased when the release event arrives.
     */
    public Runnable timeoutRunnable = new TimeoutRunnable(this);
    private TelephonyManager telephonyManager;
    private CallEngine callEngine;

    /**
     * Mutable record of the single current call, reused from call to call; reset restores VOICE
     * and clears the ids but leaves startTime, so the two-second repeat guard in makeCallByType
     * spans calls.
     */
    final class CallInfo {
        public String caller;
        public String called;

        public ECVoIPCallManager.CallType callType;
        public String callId;
        public long startTime;

        private CallInfo() {
        }

        public final void reset() {
            callType = ECVoIPCallManager.CallType.VOICE;
            caller = null;
            called = null;
            callId = null;
        }
    }

    /**
     * Captures a call event into a VoIPCall on the calling thread and delivers it to the UI
     * listener when run on the UI thread.
     */
    private final class CallEventTask implements Runnable {

        private int eventType;
        private CallInfo callInfo;
        private int reason;
        private ECVoIPCallManager.VoIPCall voipCall;

        /**
         * Fields are copied from the CallInfo at construction, so a later reset of currentCall
         * does not alter an event already posted; a null info leaves caller, called, id and type
         * unset.
         */
        public CallEventTask(int event, CallInfo info, int reason) {
            this.eventType = event;
            this.callInfo = info;
            this.reason = reason;

            ECVoIPCallManager.VoIPCall voipcall = new ECVoIPCallManager.VoIPCall();
            if (this.callInfo != null) {
                voipcall.caller = this.callInfo.caller;
                voipcall.callId = this.callInfo.callId;
                voipcall.called = this.callInfo.called;
                voipcall.callType = this.callInfo.callType;
            }
            // Direction comes from the static flag as it stands when the task is built, not when
            // it runs.
            voipcall.direct = incomingCall ? ECVoIPCallManager.ECCallDirect.EC_INCOMING : ECVoIPCallManager.ECCallDirect.EC_OUTGOING;

            // map the native call event to the state reported to the UI
            ECVoIPCallManager.ECCallState callState = null;
            // Native codes 2 and 3 both report ALERTING, 10 reports PROCEEDING, 1 FAILED and 7
            // RELEASED; for example event 4 yields ANSWERED, while any unlisted code is logged and
            // still delivered with a null state.
            switch (eventType) {

                case 10:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_PROCEEDING;
                    break;

                case 2:
                case 3:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_ALERTING;
                    break;

                case 4:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_ANSWERED;
                    break;

                case 1:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_FAILED;
                    break;

                case 5:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_PAUSED;
                    break;

                case 6:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_PAUSED_BY_REMOTE;
                    break;

                case 7:
                    callState = ECVoIPCallManager.ECCallState.ECCALL_RELEASED;
                    break;
                default:
                    ECLogger.error(logTag, "handle callState error , event %d", eventType);
                    break;
            }

            voipcall.callState = callState;
            voipcall.reason = reason;
            this.voipCall = voipcall;
        }

        @Override
        public final void run() {
            // The listener is read at run time, so one set or cleared between posting and running
            // decides delivery; with none, the event is only logged.
            ECVoIPCallManager.OnVoIPListener listener = voipListener;
            if (listener == null) {
                ECLogger.debug(logTag, "notify UI error , callback null.");
            } else {
                listener.onCallEvents(this.voipCall);
                ECLogger.debug(logTag, "notify UI success , call event %d", eventType);
            }
        }

    }

    /**
     * UI callback for call events; several branches skip posting work to the UI thread when it is
     * null, and reset clears it.
     */
    ECVoIPCallManager.OnVoIPListener voipListener;

    /**
     * Created lazily by ensureCurrentCall and set back to null by reset, so readers must handle
     * null.
     */
    CallInfo currentCall;

    /**
     * Enables DTX and loads the native libraries before building the service, then registers the
     * instance with the method name and JNI signature of onVoIPServiceCallback; that signature
     * (int, String, String, int returning void) must keep matching the method's parameters.
     */
    public static VoIPCallService create(Context ctx) {
        IVoIPNative.setDtxEnabled(true);
        NativeLoader.load();

        VoIPCallService service = new VoIPCallService(ctx);
        IVoIPNative.setVoIPCallBackParams(service,
                "onVoIPServiceCallback",
                "(ILjava/lang/String;Ljava/lang/String;I)V");
        return service;
    }

    /**
     * Looks up the TelephonyManager used to detect system phone calls and takes the shared
     * CallEngine that plays call tones.
     */
    private VoIPCallService(Context ctx) {
        super(ctx);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.callEngine = CoreManager.getInstance().getCallEngine();
    }

    /**
     * Reuses the existing CallInfo when present; reset clears ids and type but keeps startTime.
     */
    private void ensureCurrentCall() {
        if (currentCall == null) {
            currentCall = new CallInfo();
        }
        currentCall.reset();
    }

    /**
     * OFFHOOK means the system phone has at least one dialing, active or held call; after reset
     * nulls telephonyManager this always reports false.
     */
    private boolean isSystemCallActive() {
        return (telephonyManager != null) && (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK);
    }

    /**
     * Public entry for plain audio/video calls; returns the native call id, or null when the call
     * is refused or fails to start.
     */
    public final String makeCall(ECVoIPCallManager.CallType callType, String called) {
        ECLogger.debug(logTag, "makeCall:: callType %s , called %s ", callType.name(), called);
        return makeCallByType(callType, called, RunningType.RUNNING_TYPE_VoIP);
    }

    /**
     * Each refusal path dispatches a failure and returns null: another session running, a kept
     * call or system call, a repeat within two seconds, or an empty id from native code.
     */
    protected final String makeCallByType(ECVoIPCallManager.CallType callType, String called, RunningType runningType) {
        String callId = null;
        if (this.runningType != RunningType.RUNNING_TYPE_NONE) {
            ECLogger.debug(logTag, "call busy ,runningType %s , callId %s", this.runningType.getLabel(), getCallId());
            // The failure is routed under the session already running and carries a null CallInfo,
            // so the reported VoIPCall holds only state, reason and direction.
            dispatchRunningEvent(this.runningType, 1, null, 170486);
        } else if (keepingCall || isSystemCallActive()) {
            ECLogger.error(logTag, "call busy isKeepingCall %B , isHoldSystemCall %B", keepingCall, isSystemCallActive());
            // A null call with no running type given makes dispatchRunningEvent use the current
            // running type, which is NONE here, so unless the pretreatment listener consumes it
            // nothing reaches the UI.
            dispatchCallFailed(null, 170486);
        } else {
            ensureCurrentCall();
            if (userInfoProvider != null) {
                currentCall.caller = userInfoProvider.getUserId();
            }
            currentCall.called = called;
            currentCall.callType = callType;
            // ignore repeated calls made within two seconds
            if (Math.abs(System.currentTimeMillis() - currentCall.startTime) > 2 * 1000) {
                currentCall.startTime = System.currentTimeMillis();
                // For video calls the stored remote view is handed to native code before dialing,
                // with no local view.
                if ((callType == ECVoIPCallManager.CallType.VIDEO)) {
                    if (this.videoView != null) {
                        IVoIPNative.setVideoView(this.videoView, null);
                        ECLogger.info(logTag, " video view has been setting.");
                    } else {
                        ECLogger.warn(logTag, " video view is null.");
                    }
                }
                // Paired with SecretKeyManager.onCallEnd in onCallReleased.
                SecretKeyManager.onCallStart();
                // Must be set before addOutgoingCallId, which refuses ids while the running type
                // is NONE.
                this.runningType = runningType;
                if (systemCallHandler != null) {
                    SystemCallHandler.setActive(false);
                }
                ECLogger.debug(logTag, "nativeMakeCall callType %d , called %s", callType.ordinal(), PlatformUtil.nullAsNil(called));
                // Native code receives the CallType ordinal, so reordering the enum's constants
                // changes what is sent.
                callId = IVoIPNative.makeCall(callType.ordinal(), called);
                currentCall.callId = callId;
                incomingCall = false;
                ECLogger.info(logTag, "makeCallByRunningType callId %s , runningType %s", callId, this.runningType.getLabel());
                if (PlatformUtil.isNullOrNil(callId)) {
                    // Dispatched while runningType already holds the requested type, so a VoIP
                    // dial failure reaches the UI listener and plays tones.
                    dispatchCallFailed(currentCall, 170009);
                } else {
                    this.addOutgoingCallId(callId);
                    ECLogger.debug(logTag, "makeCallByRunningType success , callId : %s , runningType %s", callId, this.runningType.getLabel());
                }
            } else {
                dispatchCallFailed(currentCall, 170020);
            }
        }
        return callId;
    }

    /**
     * Drops listeners, views, the current call, ids, the TelephonyManager and the CallEngine;
     * afterwards handleCallState does nothing until setCallEngine supplies an engine, and
     * runningType keeps its value.
     */
    public final void reset() {
        this.keepingCall = false;
        incomingCall = false;
        SecretKeyManager.clear();
        if (incomingCallIds != null) {
            incomingCallIds.clear();
        }
        if (outgoingCallIds != null) {
            outgoingCallIds.clear();
        }
        this.telephonyManager = null;
        this.currentCall = null;
        this.userInfoProvider = null;
        this.voipListener = null;
        this.callPendingIntent = null;
        this.videoView = null;
        this.localVideoView = null;
        this.pretreatmentListener = null;
        systemCallHandler = null;
        this.callEngine = null;
    }

    /**
     * Needed for incoming calls: dispatchIncomingCall drops any incoming call while this is null.
     */
    public final void setCallPendingIntent(PendingIntent intent) {
        this.callPendingIntent = intent;
    }

    /**
     * Asks native code for a callback call; when the registry stores the listener, the result
     * arrives later through event 14, otherwise the failure goes to the listener on the UI thread
     * after 500 ms.
     */
    public final void makeCallBack(ECVoIPCallManager.CallBackEntity callBackEntity, ECVoIPCallManager.OnMakeCallBackListener onMakeCallBackListener) {
        String caller = callBackEntity != null ? callBackEntity.caller : null;
        String called = callBackEntity != null ? callBackEntity.called : null;

        // Failure code used when no entity is given; a parsed native result replaces it.
        int errorCode = 170009;
        if (callBackEntity != null) {
            // Null entity fields are sent as empty strings, and the last two native arguments are
            // fixed at an empty string and zero.
            MeetingResult callBackResult = MeetingResult.parse(
                    IVoIPNative.makeCallBack(
                            PlatformUtil.nullAsNil(callBackEntity.caller),
                            PlatformUtil.nullAsNil(callBackEntity.called),
                            PlatformUtil.nullAsNil(callBackEntity.callerSerNum),
                            PlatformUtil.nullAsNil(callBackEntity.calledSerNum), "", 0));
            // Event 14 in onVoIPServiceCallback later takes this entry back using the number
            // parsed from the event message.
            if (MeetingCallbackRegistry.putCallback(callBackResult,
                    new MeetingCallbackRegistry.CallbackEntry(callBackEntity, onMakeCallBackListener))) {
                ECLogger.debug(logTag, "make callback success serialNumber %d ", callBackResult.getSerialNumber());
                return;
            }
            errorCode = callBackResult.getErrorCode();
        }
        if (onMakeCallBackListener == null) {
            ECLogger.error(logTag, "notify ui error , listener null");
        } else {
            // The task echoes caller and called, which are read before the null check so a null
            // entity reports nulls.
            ECHandlerHelper.postDelayedRunnOnUI(new MakeCallbackTask(this, onMakeCallBackListener, errorCode, caller, called), 500L);
        }
    }

    public final void setVoIPListener(ECVoIPCallManager.OnVoIPListener l) {
        this.voipListener = l;
    }

    public final void setCallEngine(CallEngine callEngine) {
        this.callEngine = callEngine;
    }

    public final void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public final void setPretreatmentListener(PretreatmentListener l) {
        this.pretreatmentListener = l;
    }

    public final void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * The view must be non-null because the log calls getClass on it, and both arguments must be
     * SurfaceViews or the casts throw; the stored remote view is reapplied by makeCallByType for
     * video calls.
     */
    public final void setVideoView(Object view, Object localViewObject) {
        ECLogger.info(logTag, "[setVideoView] view: " + view.getClass().getSimpleName());
        this.videoView = (SurfaceView) view;
        this.localVideoView = (SurfaceView) localViewObject;
        IVoIPNative.setVideoView(view, this.localVideoView);
    }

    /**
     * An empty id dispatches a local release event with reason -1 under the current running type;
     * otherwise native release is requested and the timeout is armed, which onCallReleased
     * cancels.
     */
    public final void releaseCall(String callId) {
        this.keepingCall = false;
        if (PlatformUtil.isNullOrNil(callId)) {
            ECLogger.error(logTag, "releaseCall error callId %s ", callId);
            dispatchRunningEvent(null, 7, currentCall, -1);
        } else {
            int ret = IVoIPNative.releaseCall(callId, 0);
            ECLogger.debug(logTag, "releaseCall ret %d , callId %s ", ret, callId);
            ECHandlerHelper.postDelayedRunnOnUI(this.timeoutRunnable, 10000L);
        }
    }

    /**
     * Only the empty-id branch clears keepingCall and reports a release locally; a real rejection
     * relies on native events that follow.
     */
    public final void rejectCall(String callId, int reason) {
        if (PlatformUtil.isNullOrNil(callId)) {
            this.keepingCall = false;
            ECLogger.error(logTag, "rejectCall error callid %s ", callId);
            dispatchRunningEvent(this.runningType, 7, currentCall, -1);
        } else {
            int ret = IVoIPNative.rejectCall(callId, reason);
            ECLogger.debug(logTag, "rejectCall ret %d , callId %s , reason %d ", ret, callId, reason);
        }
    }


    public final UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * Accepts with the type recorded for the incoming call, VOICE for native event 2 and VIDEO for
     * 9; without a current call or id it only logs.
     */
    public final void acceptCall(String callId) {
        if (PlatformUtil.isNullOrNil(callId) || this.currentCall == null) {
            ECLogger.error(logTag, "acceptCall error callId %s ", callId);
        } else {
            int callType = currentCall.callType.ordinal();
            int ret = IVoIPNative.acceptCall(callId, callType);
            ECLogger.debug(logTag, "acceptCall ret %d , callId %s , callType %d", ret, callId, callType);
        }
    }

    public final String getCallId() {
        return currentCall != null ? currentCall.callId : null;
    }

    /**
     * Kind of session occupying the service; labels are returned by getLabel and
     * getRunningTypeName.
     */
    enum RunningType {
        /**
         * 空闲
         */
        RUNNING_TYPE_NONE("SDK idle"),

        /**
         * 对讲
         */
        RUNNING_TYPE_INTERCOM("intercom"),

        /**
         * 视音频
         */
        RUNNING_TYPE_VoIP("Audio/Video Call"),

        /**
         * 聊天室
         */
        RUNNING_TYPE_CHAT_ROOM("Chat room"),

        /**
         * 视频会议
         */
        RUNNING_TYPE_VIDEO_CONFERENCE("Video Conference");

        private String label;

        RunningType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Null-safe: a null running type counts as not running.
     */
    protected final boolean isRunning() {
        return this.runningType != null && this.runningType != RunningType.RUNNING_TYPE_NONE;
    }

    /**
     * Returns an empty string when no running type is set.
     */
    protected final String getRunningTypeName() {
        return this.runningType == null ? "" : this.runningType.getLabel();
    }

    public final ECVoIPCallManager.CallType getCallType() {
        return currentCall != null ? currentCall.callType : null;
    }

    /**
     * VoIP回调函数 该函数由底层回调请勿进行删除或添加参数操作
     *
     * @param event   回调事件类型
     * @param callid  回调事件相关的id,会话id或者消息id.
     * @param message 回调事件相关的消息体
     * @param reason  回调事件相关事件的含义
     */
    public void onVoIPServiceCallback(
            int event, String callid,
            String message, int reason) {
        // Native callback registered in create; reason is the native detail value, and for some
        // events message holds the caller, a serial number or ratio data.
        ECLogger.debug(logTag, "CallService :: " +
                "event %d ," +
                "id %s " +
                ",message %s " +
                ",state %d ", event, PlatformUtil.nullAsNil(callid), PlatformUtil.nullAsNil(message), reason);
        // Event 1 is a failure, 2 and 9 incoming voice and video calls, 3, 4, 5 and 10 state
        // changes, 7 a release, 11 and 12 media switches, 14 a callback result, 15 a DTMF digit
        // and 16 a video ratio; other codes are ignored.
        switch (event) {
            case 1:
                handleCallFail(callid, reason);
                break;
            case 2:
            case 9:
                ECVoIPCallManager.CallType callType = (event == 9) ? ECVoIPCallManager.CallType.VIDEO : ECVoIPCallManager.CallType.VOICE;
                // Remote parameters are split on semicolons and forwarded as an array in the
                // incoming-call intent.
                String[] serverList = PlatformUtil.split(SecretKeyManager.getRemoteParams(), ";");
                // Both the call id and the caller in message are required, otherwise the call is
                // only logged.
                if (!(PlatformUtil.isNullOrNil(callid) || PlatformUtil.isNullOrNil(message))) {
                    ECLogger.info(logTag, "onIncomingCallReceived :: callType %s , callId %s , caller %s", callType.name(), callid, message);
                    // A busy service rejects with reason 170486 without touching currentCall, so
                    // the ongoing call's record stays intact.
                    if (runningType != RunningType.RUNNING_TYPE_NONE) {
                        rejectCall(callid, 170486);
                    } else if (keepingCall || isSystemCallActive()) {
                        ECLogger.error(logTag, "call busy isKeepingCall %B , isHoldSystemCall %B", keepingCall, isSystemCallActive());
                        rejectCall(callid, 170486);
                    } else {
                        ensureCurrentCall();
                        currentCall.caller = message;
                        currentCall.callType = callType;
                        currentCall.callId = callid;
                        // Set before dispatch so tones and events for this call are labelled
                        // incoming.
                        incomingCall = true;
                        // The intent is sent and the incoming tone started before the id is
                        // recorded, so if addIncomingCallId then refuses a second id, the UI has
                        // already been launched while the new call is released.
                        if (dispatchIncomingCall(serverList) && addIncomingCallId(callid)) {
                            IVoIPNative.enableRingBackTone(callid);
                            this.runningType = RunningType.RUNNING_TYPE_VoIP;
                            ECLogger.debug(logTag, "handle incoming call success , runningType %s", runningType.getLabel());
                        } else {
                            // On failure the service returns to idle and any id list holding this
                            // id is cleared.
                            this.runningType = RunningType.RUNNING_TYPE_NONE;
                            ECLogger.debug(logTag, "handle incoming call error , runningType %s", runningType.getLabel());
                            removeCallId(callid);
                        }
                    }
                } else {
                    ECLogger.info(logTag, "onIncomingCallReceived :: error callType %s or callId %s or caller %s empty , then ignore the call request", callType.name(), callid, message);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 10:
                // These state changes are reported with a fixed reason of 200, whatever native
                // code passed.
                dispatchCallEvent(this.runningType, event, 200);
                break;
            case 7:
                onCallReleased(callid);
                break;
            case 11:
            case 12: {
                // Event 11 sets the task's flag true and 12 false; reason 1 selects VIDEO and any
                // other value VOICE; with no listener the whole callback returns early.
                boolean requestSend = event == 11;
                if (voipListener == null) {
                    ECLogger.error(logTag, "notify switch media type error callback null ");
                    return;
                }
                ECVoIPCallManager.CallType callModel = reason == 1 ?
                        ECVoIPCallManager.CallType.VIDEO : ECVoIPCallManager.CallType.VOICE;
                ECHandlerHelper.postRunnOnUI(new SwitchMediaTypeTask(this, requestSend, callid, callModel));
                ECLogger.debug(logTag, "notify switch media type request %b , callid %s , callType %s", requestSend, callid, callModel);
                break;
            }
            case 14:
                // A non-numeric message becomes -1, and the entry found for that number is removed
                // from the registry.
                MeetingCallbackRegistry.CallbackEntry callbackEntry = MeetingCallbackRegistry.takeCallback(PlatformUtil.safeParseInt(message, -1));
                // Only entries holding a make-callback listener are handled; the data is cast
                // assuming makeCallBack stored a CallBackEntity.
                if ((callbackEntry != null) && (callbackEntry.callback instanceof ECVoIPCallManager.OnMakeCallBackListener)) {
                    ECVoIPCallManager.OnMakeCallBackListener callback = (ECVoIPCallManager.OnMakeCallBackListener) callbackEntry.callback;
                    ECVoIPCallManager.CallBackEntity callBackEntity = (ECVoIPCallManager.CallBackEntity) callbackEntry.data;

                    String caller = callBackEntity != null ? callBackEntity.caller : null;
                    String called = callBackEntity != null ? callBackEntity.called : null;
                    // The native reason is passed to the listener as the result code.
                    ECHandlerHelper.postRunnOnUI(new CallbackNotifyTask(this, callback, reason, caller, called));
                } else {
                    ECLogger.error(logTag, "notify ui error , callback %s ", callbackEntry);
                }
                break;
            case 15:
                // reason carries the DTMF character code, for example 49 becomes '1'; nothing is
                // posted without a listener.
                char dtmf = (char) reason;
                if (this.voipListener != null) {
                    ECHandlerHelper.postRunnOnUI(new CharEventTask(this, callid, dtmf));
                }
                break;

            case 16:
                VideoRatio videoRatio = MeetingInfoParser.parseVideoRatio(message);
                // A missing id or an unparseable ratio ends the callback without notifying anyone.
                if ((callid == null) || (videoRatio == null)) {
                    ECLogger.error(logTag, "Ratio change error callId %s , ratio %s ", callid, message);
                    return;
                }
                videoRatio.setCallId(callid);

                // Meeting ratios go only to the pretreatment listener; if it is absent or does not
                // handle them, they are logged and not passed to the VoIP listener.
                if (videoRatio.isMeeting()) {
                    if ((this.pretreatmentListener != null) && this.pretreatmentListener.handleVideoRatio(videoRatio)) {
                        return;
                    }
                    ECLogger.error(logTag, "dispatch video ratio error , mOnPretreatmentCallEvent %s", this.pretreatmentListener);
                } else {
                    if (this.voipListener == null) {
                        ECLogger.error(logTag, "notify Ratio change error callback null ");
                        return;
                    }

                    ECHandlerHelper.postRunnOnUI(new VideoRatioTask(this, videoRatio));
                }
                break;


        }
    }

    /**
     * Declares no methods; setCallbackListener stores an instance of it.
     */
    public interface CallbackListener {

    }

    /**
     * Static; rotate must be non-null because its ordinal is sent to native code.
     */
    public static void selectCamera(final int cameraIndex, final int capabilityIndex, final int fps, ECVoIPSetupManager.Rotate rotate, final boolean isResizePreview) {
        ECLogger.info(logTag, "[selectCamera] cameraIndex: %d , capabilityIndex: %d , fps: %d , rotate: %s ,  force: %B",
                cameraIndex, capabilityIndex, fps, rotate, isResizePreview);
        IVoIPNative.selectCamera(cameraIndex, capabilityIndex, fps, rotate.ordinal(), isResizePreview);
    }

    /**
     * A null argument is ignored; nickname and phone are stored as given, nulls included.
     */
    public static void setUserInfo(VoIPCallUserInfo voIPCallUserInfo) {
        if (voIPCallUserInfo == null) {
            return;
        }
        String nickName = voIPCallUserInfo.getNickName();
        String phoneNumber = voIPCallUserInfo.getPhoneNumber();
        SecretKeyManager.setNickName(nickName);
        SecretKeyManager.setPhoneNumber(phoneNumber);
        ECLogger.debug(logTag, "set user info nickname %s , phone %s ", nickName, phoneNumber);
    }

    /**
     * Static, so the handler is shared by every instance until reset clears it.
     */
    public static void setSystemCallHandler(SystemCallHandler systemCallHandler) {
        VoIPCallService.systemCallHandler = systemCallHandler;
    }

    public static CameraInfo[] getCameraInfo() {
        return IVoIPNative.getCameraInfo();
    }

    /**
     * Hook that lets another session intercept events: getRunningType overrides runningType via
     * updateRunningType, and a true result from handleCallEvent or handleVideoRatio consumes the
     * event.
     */
    public interface PretreatmentListener {
        RunningType getRunningType();

        boolean handleCallEvent(int type, int reason);

        boolean handleVideoRatio(VideoRatio ratio);
    }


    /**
     * Turns call events into tones: 3 starts the outgoing tone, 2 the incoming tone, 4 and 7 stop
     * any tone, and 1 stops the tone and may play busy; nothing happens without a CallEngine.
     */
    private void handleCallState(int callState, int reason) {
        if (this.callEngine == null) {
            return;
        }
        switch (callState) {
            // answered or released: stop any playing tone
            case 4:
            case 7:
                this.callEngine.stopTone();
                break;

            case 3:
                // A registered system call handler can veto each tone; without one every tone
                // plays.
                if ((systemCallHandler == null) || (systemCallHandler.canPlayOutgoingTone())) {
                    this.callEngine.startTone(CallEngine.ToneType.OUTGOING,
                            new OutgoingCallback(this));
                }
                break;
            case 2:
                if ((systemCallHandler == null) || (systemCallHandler.canPlayIncomingTone())) {
                    this.callEngine.startTone(CallEngine.ToneType.INCOMING,
                            new IncomingCallback(this));
                }
                break;
            // failed: play the busy tone only for this reason code
            case 1:
                this.callEngine.stopTone();
                // Busy tone only for reason 175603, and runningType is set back to VoIP; for
                // example handleCallFail clears it to NONE, dispatches with the saved VoIP type,
                // and this branch marks the service busy again.
                if (((systemCallHandler == null) || (systemCallHandler.canPlayBusyTone())) &&
                        (reason == 175603)) {
                    this.runningType = RunningType.RUNNING_TYPE_VoIP;
                    this.callEngine.playTone(CallEngine.ToneType.BUSY, new BusyCallback(this));
                }
                break;
        }
    }

    /**
     * Passing no running type makes dispatchRunningEvent use the current one.
     */
    private boolean dispatchCallFailed(CallInfo call, int reason) {
        return dispatchRunningEvent(null, 1, call, reason);
    }

    /**
     * Sends the event with whatever currentCall holds at this moment.
     */
    private boolean dispatchCallEvent(RunningType runningType, int event, int reason) {
        CallInfo call = currentCall;
        return dispatchRunningEvent(runningType, event, call, reason);
    }

    /**
     * Returns true when the pretreatment listener consumes the event or it is handled as a VoIP
     * event, false otherwise.
     */
    private boolean dispatchRunningEvent(RunningType runningType, int event, CallInfo call, int reason) {
        if (this.pretreatmentListener != null) {
            int mPretreatmentCallEventType = -1;
            // Native codes are translated for the listener: 4 stays 4, 10 becomes 2, 3 stays 3, 7
            // becomes 6 and 1 becomes 5; any other code, such as 5, is passed as -1.
            switch (event) {
                case 4:
                    mPretreatmentCallEventType = 4;
                    break;
                case 10:
                    mPretreatmentCallEventType = 2;
                    break;
                case 3:
                    mPretreatmentCallEventType = 3;
                    break;
                case 7:
                    mPretreatmentCallEventType = 6;
                    break;

                case 1:
                    mPretreatmentCallEventType = 5;
                    break;
            }
            if (this.pretreatmentListener.handleCallEvent(
                    mPretreatmentCallEventType, reason)) {
                ECLogger.debug(logTag, "dispatch call event for meeting .");
                return true;
            }
        }
        // A null running type means use the service's current one.
        if (runningType == null) {
            runningType = this.runningType;
        }
        // Only VoIP sessions get tones and UI events here; any other running type returns false.
        if (runningType == RunningType.RUNNING_TYPE_VoIP) {
            handleCallState(event, reason);
            ECHandlerHelper.postRunnOnUI(new CallEventTask(event, call, reason));
            ECLogger.debug(logTag, "dispatch call event for voip .");
            return true;
        }
        return false;
    }

    /**
     * Requires a current call with caller and id plus a pending intent; on a successful send it
     * starts the incoming tone and returns true, while a cancelled intent returns false.
     */
    private boolean dispatchIncomingCall(String[] serverList) {
        if ((this.currentCall == null) || (PlatformUtil.isNullOrNil(this.currentCall.caller)) || (PlatformUtil.isNullOrNil(this.currentCall.callId))) {
            if (this.currentCall != null) {
                ECLogger.debug(logTag, "dispatch incoming call error caller %s , callId %s ", this.currentCall.caller, this.currentCall.callId);
            } else {
                ECLogger.debug(logTag, "dispatch incoming call error caller null , callId null ");
            }
            return false;
        }

        if (this.callPendingIntent == null) {
            ECLogger.error(logTag, "Call PendingIntent null , then ignore.");
            return false;
        }
        Intent callIntent = new Intent();
        callIntent.putExtra("com.ccp.phone.call_type", this.currentCall.callType);
        callIntent.putExtra("com.ccp.phone.callId", this.currentCall.callId);
        callIntent.putExtra("com.ccp.phone.caller", this.currentCall.caller);
        if (serverList != null) {
            callIntent.putExtra("com.ccp.phone.remote", serverList);
            ECLogger.info(logTag, " get remote caller params: %s", PlatformUtil.join(serverList, ","));
        }
        try {
            // The call details are filled into the registered pending intent as extras, with
            // request code 0.
            this.callPendingIntent.send(this.context, 0, callIntent);
            handleCallState(2, 200);
            return true;
        } catch (PendingIntent.CanceledException exception) {
            ECLogger.printErrStackTrace(logTag, exception, "got an PendingIntent.CanceledException");
        }
        return false;
    }

    /**
     * The previous running type is saved and the field cleared before dispatch, so the failure is
     * routed under the session that was running; only a failure for the current call id is
     * dispatched, others are logged.
     */
    final void handleCallFail(String callId, int state) {
        updateRunningType();
        this.keepingCall = false;
        RunningType runningType = this.runningType;
        this.runningType = RunningType.RUNNING_TYPE_NONE;
        if ((this.currentCall != null) && (callId != null) && (callId.equals(this.currentCall.callId))) {
            dispatchCallEvent(runningType, 1, state);
            return;
        }
        String currentCallId = "";
        if (this.currentCall != null) {
            currentCallId = this.currentCall.callId;
        }
        ECLogger.error(logTag, "Could not handle call fail event , current call id %s fail id %s ", currentCallId, callId);
    }

    /**
     * A release counts only if removeCallId finds the id among tracked calls; then the tone stops,
     * keepingCall clears, the released event is dispatched under the previous running type and the
     * current call is reset.
     */
    final void onCallReleased(String callid) {
        boolean removed;
        // Cancels the ten-second timeout armed by releaseCall, whether or not the id is tracked.
        ECHandlerHelper.removeCallbacksRunnOnUI(this.timeoutRunnable);
        SecretKeyManager.onCallEnd();
        updateRunningType();
        ECLogger.debug(logTag, "onCallReleased :: call id %s", callid);
        removed = removeCallId(callid);
        ECLogger.debug(logTag, "onCallReleased:: call id %s , isUpwards %B", callid, removed);
        if (removed) {
            handleCallState(7, 200);
            this.keepingCall = false;
            ECLogger.info(logTag, "onCallReleased:: Being release runningType %s ", this.runningType.getLabel());
            if (this.runningType != RunningType.RUNNING_TYPE_NONE) {
                RunningType runningType = this.runningType;
                this.runningType = RunningType.RUNNING_TYPE_NONE;
                dispatchCallEvent(runningType, 7, 200);
            }
            // Reset keeps the object and its startTime, so the repeat guard still applies to the
            // next dial.
            if (this.currentCall != null) {
                this.currentCall.reset();
            }
        }
    }

    /**
     * A match clears the whole list, not just that id: with incoming ids holding "a", releasing
     * "a" empties it and returns true, while releasing "b" leaves it and returns false; any
     * exception is logged and counted as removed so release handling proceeds.
     */
    private boolean removeCallId(String callid) {
        boolean removed = false;
        try {
            synchronized (incomingCallIds) {
                if (incomingCallIds.size() > 0) {
                    Iterator<String> item = incomingCallIds.iterator();
                    while (item.hasNext()) {
                        String next = item.next();
                        if (next.equals(callid)) {
                            incomingCallIds.clear();
                            removed = true;
                            ECLogger.info(logTag, "onCallReleased:: removed incoming call id success, it's call id: %s, size = %d", callid, incomingCallIds.size());
                        } else {
                            ECLogger.info(logTag, "onCallReleased:: removed incoming call id failed, it's no equals, call id: %s , first = %s", callid, next);
                        }
                    }
                }
            }
            synchronized (outgoingCallIds) {
                if (outgoingCallIds.size() > 0) {
                    Iterator<String> item = outgoingCallIds.iterator();
                    while (item.hasNext()) {
                        String next = item.next();
                        if (next.equals(callid)) {
                            outgoingCallIds.clear();
                            removed = true;
                            ECLogger.info(logTag, "onCallReleased:: removed outgoing call id success, it's call id: %s, size = %d", callid, outgoingCallIds.size());
                        } else {
                            ECLogger.info(logTag, "onCallReleased:: removed outgoing call id failed, it's no equalscall id: %s , first = %s", callid, next);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(logTag, e, "get Exception ");
            removed = true;
        }
        return removed;
    }

    /**
     * Refuses empty ids and any id while the running type is NONE or null, which is why
     * makeCallByType sets the running type first.
     */
    private boolean addOutgoingCallId(String callId) {
        boolean add = false;
        if (PlatformUtil.isNullOrNil(callId) || this.runningType == null || this.runningType == RunningType.RUNNING_TYPE_NONE) {
            ECLogger.error(logTag, "setOutgoingVoIPCallId :: error put outgoingCallIDArray %s , %s", callId, outgoingCallIds);
        } else {
            synchronized (outgoingCallIds) {
                if (!TextUtils.isEmpty(callId)) {
                    add = outgoingCallIds.add(callId);
                    ECLogger.debug(logTag, "setOutgoingVoIPCallId :: add callId in outgoingCallIDArray %s , %s", callId, outgoingCallIds);
                }
            }
        }
        return add;
    }

    /**
     * Keeps at most one incoming id: when one is already held, the new call is released, which
     * also clears keepingCall and arms the timeout, and false is returned.
     */
    private boolean addIncomingCallId(String callId) {
        boolean add = false;
        if (PlatformUtil.isNullOrNil(callId)) {
            ECLogger.error(logTag, "setIncomingVoIPCallId :: error put incomingCallIDArray %s , %s", callId, incomingCallIds);
        } else {
            synchronized (incomingCallIds) {
                if (incomingCallIds.size() > 0) {
                    releaseCall(callId);
                } else {
                    add = incomingCallIds.add(callId);
                    ECLogger.debug(logTag, "setIncomingVoIPCallId :: add callId in incomingCallIDArray %s , %s", add, incomingCallIds);
                }
            }
        }
        return add;
    }

    /**
     * Without a pretreatment listener the service keeps its own running type.
     */
    private void updateRunningType() {
        if (this.pretreatmentListener != null) {
            this.runningType = this.pretreatmentListener.getRunningType();
        }
    }
}
