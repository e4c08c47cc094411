/*
 * Drives meeting operations for the SDK and ties them to a VoIP call. Most public methods send a
 * request to the native meeting layer, parse the reply into a serial number, and store the
 * listener in MeetingCallbackRegistry under that serial. The native layer later reports each
 * outcome through onMeetingServiceCallback, which takes the entry back out by serial and posts the
 * result to the UI thread. Create and join also place a call through VoIPCallService; the call's
 * state comes back through handleCallEvent and is matched to the stored entry through
 * serialNumber. Instances must come from create(), which wires up the native callback and the
 * message dispatcher; reset() clears the per-meeting state.
 */
package com.yuntongxun.ecsdk.core.meeting;

import android.content.Context;
import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.MeetingResult;
import com.yuntongxun.ecsdk.core.account.VoipPrefixStore;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallback;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingCallbackRegistry;
import com.yuntongxun.ecsdk.core.meeting.secret.SecretKeyManager;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both VoIPCallService listener interfaces: setCallService registers it for call events
 * (handleCallEvent), and startServiceCall registers it for pretreatment (handleVideoRatio).
 */
public class MeetingController extends com.yuntongxun.ecsdk.core.CallService implements VoIPCallService.CallbackListener, VoIPCallService.PretreatmentListener {

	/**
	 * Log tag
	 */
	static final String TAG = com.yuntongxun.ecsdk.core.log.ECLogger.getLogTag(MeetingController.class);

	/**
	 * Map of extra parameters
	 */
	private final HashMap<String, Object> extras = new HashMap<String, Object>();
	/**
	 * Call running type
	 */
	private VoIPCallService.RunningType runningType;
	/**
	 * Message processor for meeting
	 */
	private com.yuntongxun.ecsdk.core.meeting.callback.MeetingMsgDispatcher messageProcessor;
	/**
	 * Meeting listener
	 */
	protected OnMeetingListener meetingListener;

	/**
	 * Member video frame listener
	 */
	protected ECMeetingManager.OnMemberVideoFrameChangedListener memberVideoFrameListener;

	/**
	 * VoIP call service
	 */
	private VoIPCallService callService;
	/**
	 * Id of the current service call
	 */
	private String serviceCallId;
	/**
	 * Current meeting number
	 */
	String meetingNo;

	/**
	 * When false, a successful create event (code 1 or 7, reason 200) does not place the call; the
	 * listener gets the result at once. reset() sets it back to true.
	 */
	private boolean autoJoin = true;

	/**
	 * Registry key of the pending create/join call, or -1 when there is none. It holds
	 * serviceCallId.hashCode() once a call is placed, so handleCallEvent can find the listener for
	 * call states 4 and 5.
	 */
	private int serialNumber = -1;

	/**
	 * Private, so instances can only come from create(), which also does the native and dispatcher
	 * setup.
	 */
	private MeetingController(Context context) {
		super(context);
	}
	
	/**
	 * Accounts without a prefix get the stored prefix and "$" added, so "1001" becomes prefix +
	 * "$1001". Returns the native result code unchanged.
	 */
	public static int resetVideoWindow(String voipAccount, View displayView) {
		if(!PlatformUtil.hasAccountPrefix(voipAccount))
			  voipAccount = VoipPrefixStore.getPrefix() + "$" + voipAccount;
				
		int ret = IMeetingNativeInterface.resetVideoMeetingWindow(voipAccount,displayView);
		com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG,  "reset video meeting account %s , window %s  , ret %d", voipAccount, displayView,ret);
		return ret;
	}

	/**
	 * The method name and JNI signature "(ILjava/lang/String;II)V" must match
	 * onMeetingServiceCallback(int, String, int, int) exactly, or native events cannot reach this
	 * object.
	 */
	public static MeetingController create(Context context) {
		MeetingController controller = new MeetingController(context);
		IMeetingNativeInterface.setMeetingCallBackParams(controller, "onMeetingServiceCallback",
				"(ILjava/lang/String;II)V");

		// The dispatcher handles meeting push messages (event 9). reset() drops it, so a reset
		// controller no longer forwards those messages.
		controller.messageProcessor = new com.yuntongxun.ecsdk.core.meeting.callback.MeetingMsgDispatcher(controller);
		controller.messageProcessor.setCallback(new MeetingControllerCallback(controller));
		return controller;
	}

	/**
	 * Keeps a fixed slice of long ids. With 30 or more characters it returns indices 14–29 (16
	 * chars). With 22–29 characters it returns indices 14–21 (8 chars); for example, a 25-char id
	 * yields its 15th to 22nd characters. Shorter ids are returned unchanged. A null id throws.
	 */
	private static String shortenMeetingId(String meetingId) {
		if (meetingId.length() >= 30) {
			meetingId = meetingId.substring(14, 30);
		} else if (meetingId.length() >= 22) {
			meetingId = meetingId.substring(14, 22);
		}
		return meetingId;
	}

	public final int requestMemberVideo(String meetingNo, String meetingPwd, String sip, View displayView, String ip,
			int port, ECMeetingManager.OnMemberVideoFrameChangedListener memberVideoFrameListener) {
		// The stored listener is what events 18 and 19 check. Those events carry no registry
		// entry, so only the latest listener passed here or to stopMemberVideo is used.
		this.memberVideoFrameListener = memberVideoFrameListener;
		// The native address is set before the request so the request goes to the given ip.
		IMeetingNativeInterface.setVideoMeetingAddr(ip);
		String shortNo = shortenMeetingId(meetingNo);
		if(!PlatformUtil.hasAccountPrefix(sip))
			sip = VoipPrefixStore.getPrefix() + "$" + sip;
		// The native layer gets the shortened meeting number and the prefixed account, while the
		// log below shows the original number and masks the password.
		int ret = IMeetingNativeInterface.requestMemberVideo(shortNo, meetingPwd, sip, displayView, port,extras);
		com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "request member Video frame , meetingNo %s , meetingPwd %s , account %s   displayView %s  ,ip %s , port %d ,ret %d ", meetingNo, "***",sip,displayView,ip,port,ret);
		return ret;
	}

	public final int stopMemberVideo(String meetingNo, String meetingPwd, String sip, ECMeetingManager.OnMemberVideoFrameChangedListener memberVideoFrameListener) {
		// Replaces the stored listener just as requestMemberVideo does; event 19 answers this
		// call.
		this.memberVideoFrameListener = memberVideoFrameListener;
		String shortNo = shortenMeetingId(meetingNo);
		if(!PlatformUtil.hasAccountPrefix(sip))
			sip = VoipPrefixStore.getPrefix() + "$" + sip;
		int ret = IMeetingNativeInterface.stopMemberVideo(shortNo, meetingPwd, sip,extras);
		com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "cancel request member Video frame , meetingNo %s , meetingPwd %s , account %s  ,ret %d", meetingNo, "***",sip,ret);
		return ret;
	}

	/**
	 * Returns the controller to its idle state. memberVideoFrameListener and extras are not
	 * touched here.
	 */
	public final void reset() {
		this.callService = null;
		this.runningType = null;
		if (messageProcessor != null) {
			// The static prepare() runs only when a dispatcher exists, right before the reference
			// is dropped.
			com.yuntongxun.ecsdk.core.meeting.callback.MeetingMsgDispatcher.prepare();
			messageProcessor = null;
		}
		this.meetingNo = null;
		this.serviceCallId = null;
		this.meetingListener = null;
		this.serialNumber = -1;
		this.autoJoin = true;
	}

	/**
	 * Create a multi-party meeting
	 */
	public final void createMultiMeeting(ECMeetingManager.ECCreateMeetingParams params, ECMeetingManager.ECMeetingType type,
			ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
		// Null name, password and keywords become empty strings before they reach native code.
		String meetingName = PlatformUtil.nullAsNil(params.getMeetingName());
		String password = PlatformUtil.nullAsNil(params.getMeetingPwd());
		String keywords = PlatformUtil.nullAsNil(params.getKeywords());
		// autoJoin is taken from the params before the busy check, so it changes even when the
		// request is refused.
		autoJoin = params.isAutoJoin();

		// A meeting can only be created when a call service is set and idle. Otherwise the
		// listener gets error 170486.
		if (callService != null && !callService.isRunning()) {
			setRunningType(type);
			//加密密码
			if(!PlatformUtil.isNullOrEmpty(password) && type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE){
				password = SecretKeyManager.encrypt(password);
			}
			// ordinal() + 1 turns the zero-based enums into one-based native codes; the first
			// meeting type becomes 1. The native reply string is parsed into a return value and a
			// serial number.
			MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.createMultimediaMeeting(type.ordinal() + 1,
					meetingName, password, keywords, params.getVoiceMod().ordinal() + 1, params.getSquare(),
					params.isAutoClose(), params.isAutoDelete()));
			// The entry stores the meeting type as its data, which event 1 or 7 casts back to
			// choose how to cache the meeting and which call type to place. A false return means
			// no entry was stored, so the native return value is reported as the failure.
			boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(type, listener));
			if(!isCallback){
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "create error ret %d ", result.getRetValue());
				if (listener == null) {
					com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
					return;
				}
				// The failure is posted to the UI thread after 500 ms instead of being called
				// directly.
				ECHandlerHelper.postDelayedRunnOnUI(new CreateOrJoinBusyRunnable(this, listener, result.getRetValue()), 500L);
			}else{
				com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "create multi success serialNumber %d ", result.getSerialNumber());
			}
			
		} else {
			// Error code reported when the call service is missing or already running.
			int error = 170486;
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "create multi meeting error , Call service in task %s",
					(callService != null ? callService.getRunningTypeName() : callService));
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new CreateOrJoinBusyRunnable(this, listener, error), 500L);
		}
	}

	/**
	 * Set up a meeting callback listener
	 */
	public final void setMeetingListener(OnMeetingListener meetingListener) {
		// Forwards the listener to the dispatcher when one exists. After reset() only the field is
		// updated.
		this.meetingListener = meetingListener;
		if (messageProcessor != null)
			messageProcessor.setMeetingListener(meetingListener);
	}

	/**
	 * Set up VoIP call services
	 */
	public final void setCallService(VoIPCallService callService) {
		// Registering this object is what routes call state changes into handleCallEvent. A null
		// service is stored without registration.
		this.callService = callService;
		if (this.callService != null)
			this.callService.setCallbackListener(this);
	}

	/**
	 * Delete conference information
	 */
	public final void deleteMultiMeeting(String meetingId, ECMeetingManager.ECMeetingType type,
			ECMeetingManager.OnDeleteMeetingListener listener) {
		// The meeting id is kept as the entry key so event 3 can report it when the native message
		// is empty.
		MeetingResult result = MeetingResult
				.parse(IMeetingNativeInterface.dismissMultiMediaMeeting(type.ordinal() + 1, meetingId));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId, type, listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new DeleteMeetingFailRunnable(this, listener, result.getRetValue(), meetingId),
					500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "del multi meeting success serialNumber %d ", result.getSerialNumber());
		}
	}

	/**
	 * Query meeting information
	 */
	public final void queryMultiMeetings(String meetingId, ECMeetingManager.ECMeetingType type,
			ECMeetingManager.OnListAllMeetingsListener<? extends ECMeeting> listener) {
		// The stored type is what event 4 uses to parse the meeting list.
		MeetingResult result = MeetingResult
				.parse(IMeetingNativeInterface.queryMultiMediaMeetings(type.ordinal() + 1, meetingId));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(type, listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new ListAllMeetingsFailRunnable(this, listener, result.getRetValue()), 500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "query multi meetings success serialNumber %d ", result.getSerialNumber());
		}
	}

	/**
	 * Query meeting members
	 */
	public final void queryMeetingMembers(String meetingId, ECMeetingManager.ECMeetingType type,
			ECMeetingManager.OnQueryMeetingMembersListener listener) {
		// The type kept in the entry tells MemberParser in event 2 how to read the member list.
		MeetingResult result = MeetingResult
				.parse(IMeetingNativeInterface.queryMeetingMembers(type.ordinal() + 1, meetingId));
		
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(
				meetingId, type, listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new QueryMembersFailRunnable(this, listener, result.getRetValue()), 500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "query meeting members success serialNumber %d ", result.getSerialNumber());
		}
	}

	/**
	 * Remove meeting members
	 */
	public final void removeMeetingMember(String meetingId, ECMeetingManager.ECMeetingType type, String memberId,
			boolean kickFlag, ECMeetingManager.OnRemoveMemberFromMeetingListener listener) {
		// kickFlag is sent inverted. The entry keeps memberId as its data so event 6 can check
		// whether the current user was the one removed.
		MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.deleteMemberMultiMediaMeeting(
				type.ordinal() + 1, meetingId, memberId, !kickFlag));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId,
				memberId, listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new RemoveMemberFailRunnable(this, listener, result.getRetValue(), memberId),
					500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "del multi meeting member success serialNumber %d ", result.getSerialNumber());
		}
	}

	/**
	 * Request to speak authority
	 */
	public final void controlInterphoneMic(String meetingId, ECMeetingManager.OnControlMicInInterPhoneListener listener) {
		// true asks for the microphone. Event 8 answers both this and releaseInterphoneMic.
		MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.controlInterphoneMic(true, meetingId));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId,
				listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new ControlMicFailRunnable(this, listener, result.getRetValue()), 500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "control inter phone mic success serialNumber %d ", result.getSerialNumber());
		}
			
	}

	/**
	 * Release speaking permission
	 */
	public final void releaseInterphoneMic(String meetingId, ECMeetingManager.OnReleaseMicInInterPhoneListener listener) {
		// false releases the microphone; the answer arrives as event 8 like a request.
		MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.controlInterphoneMic(false, meetingId));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId,
				listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new ReleaseMicFailRunnable(this, listener, result.getRetValue()), 500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "release inter phone mic success serialNumber %d ", result.getSerialNumber());
		}
			
	}

	/**
	 * Join in the meeting
	 */
	public final void joinMeeting(String meetingNo, String password, ECMeetingManager.ECMeetingType type,
			ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
		// Joining skips any native create request and places the call directly, with null values
		// turned into empty strings.
		String id = PlatformUtil.nullAsNil(meetingNo);
		String pwd = PlatformUtil.nullAsNil(password);
		if (callService != null && !callService.isRunning()) {
			setRunningType(type);
			// An empty number or an empty call id makes startServiceCall return false, which falls
			// through to the not-idle notification below.
			if (startServiceCall(id, pwd, type)) {
				this.meetingNo = meetingNo;
				// The reply string built here registers the entry under the call id's hash, the
				// same key handleCallEvent passes for call states 4 and 5. The hash may be
				// negative.
				serialNumber = serviceCallId.hashCode();
				MeetingCallbackRegistry.putCallback(MeetingResult.parse("retvalue:0, serialNum:" + serialNumber),
						new MeetingCallbackRegistry.CallbackEntry(meetingNo, type, listener));
				return;
			}
		}
		// Reached both when the service is missing or busy and when the call could not be placed.
		// Both cases use the same not-idle notification.
		com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "join meeting error , Call service in task %s", (callService != null ? callService
				.getRunningTypeName() : callService));
		if (listener == null) {
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
			return;
		}
		ECHandlerHelper.postDelayedRunnOnUI(new CreateOrJoinNotIdleRunnable(this, listener), 500L);
	}

	/**
	 * Invite members to join the meeting
	 */
	public final void inviteMembers(String meetingId, String[] members, boolean forbidden,
			ECMeetingManager.OnInviteMembersJoinToMeetingListener listener) {
		// The member list and forbidden flag come from the caller; the two true flags and the
		// empty string are fixed for every invitation.
		MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingId,
				forbidden, members, true, true, ""));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId,
				listener));
		if(!isCallback){
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new InviteMembersFailRunnable(this, listener, result.getRetValue()), 500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "invite members success serialNumber %d ", result.getSerialNumber());
		}
		
	}

	/**
	 * Select self (display itself)
	 */
	public final void publishSelfVideo(boolean obtain, String meetingId,
			ECMeetingManager.OnSelfVideoFrameChangedListener videoFrameListener) {
		// Event 16 answers obtain = true and event 17 answers obtain = false.
		MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.obtainVideo(obtain, meetingId));
		boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(meetingId,
				videoFrameListener));
		if(!isCallback){
			if (videoFrameListener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new SelfVideoFrameFailRunnable(this, videoFrameListener, result.getRetValue()),
					500L);
		}else{
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "publish self video success serialNumber %d ", result.getSerialNumber());
		}
		
	}

	/**
	 * Create intercom meeting
	 * 
	 * @param members
	 *            member ECID
	 * @param listener
	 *            , create an outcome-callback interface
	 */
	public final void createInterphoneMeeting(String[] members, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
		// Same busy rule as createMultiMeeting. The type is fixed to intercom, and both failure
		// paths use CreateOrJoinFailRunnable.
		if (callService != null && !callService.isRunning()) {
			setRunningType(ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
			MeetingResult result = MeetingResult.parse(IMeetingNativeInterface.createInterphoneMeeting(members));
			boolean isCallback = MeetingCallbackRegistry.putCallback(result, new MeetingCallbackRegistry.CallbackEntry(
					ECMeetingManager.ECMeetingType.MEETING_INTERCOM, listener));
			if(!isCallback){
				if (listener == null) {
					com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
					return;
				}
				ECHandlerHelper.postDelayedRunnOnUI(new CreateOrJoinFailRunnable(this, listener, result.getRetValue()), 500L);
			}else{
				com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "create inter phone success serialNumber %d ", result.getSerialNumber());
			}
		} else {
			// Busy error for intercom creation; unlike createMultiMeeting, this path writes no log
			// before notifying.
			int error = 170486;
			if (listener == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , listener null");
				return;
			}
			ECHandlerHelper.postDelayedRunnOnUI(new CreateOrJoinFailRunnable(this, listener, error), 500L);
		}
	}

	/**
	 * Meeting service callback function
	 */
	public void onMeetingServiceCallback(int what, String msg, int reason, int serial) {
		// Runs on whatever thread the native layer uses; every listener call is posted to the UI
		// thread.
		com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "MeetingCoreService:: event %d , message %s , state %d , serialNumber %d ",
				what, msg, reason, serial);

		// what is the native event code. Most cases take the registry entry for serial, which
		// removes it, so a repeated event with the same serial finds nothing and only logs.
		switch (what) {
		case 1:
		case 7:
			// A successful create (reason 200) with autoJoin set places the meeting call. Any
			// other reason, or autoJoin off, reports straight to the create/join listener.
			if (reason == 200 && autoJoin) {
				if (callService == null) {
					return;
				}

				MeetingCallbackRegistry.CallbackEntry entry = MeetingCallbackRegistry.takeCallback(serial);
				if (entry == null) {
					com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "prepare call meeting error , callback %s ", entry);
					return;
				}

				ECMeetingManager.ECMeetingType type = (ECMeetingManager.ECMeetingType) entry.data;
				String no = msg;
				if (entry != null && entry.data instanceof ECMeetingManager.ECMeetingType) {
					// The meeting data is cached and a shorter number is returned for display.
					// startServiceCall later maps that number back to the original id through the
					// same cache.
					no = com.yuntongxun.ecsdk.core.meeting.callback.MeetingInfoParser.cacheMeetingData(type, msg);
				}
				meetingNo = no;
				// The entry key is updated so notifyCreateOrJoinResult can report the number if no
				// other is passed.
				entry.key = no;
				// The call dials the raw msg with no password, so startServiceCall only resets the
				// secret key.
				if (startServiceCall(msg, null, type)) {
					serialNumber = serviceCallId.hashCode();
					// The same entry is stored again under the new call's serial, so the later
					// call state (4 or 5) reaches the original listener.
					MeetingCallbackRegistry.putCallback(MeetingResult.parse("retvalue:0, serialNum:" + serialNumber), entry);
				}
			} else {
				notifyCreateOrJoinResult(serial, reason, msg);
			}
			break;
		case 2:
			// Query members answer: the list is parsed with the stored type and given to the
			// listener together with the reason code.
			MeetingCallbackRegistry.CallbackEntry queryEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (queryEntry != null && queryEntry.callback instanceof ECMeetingManager.OnQueryMeetingMembersListener) {
				ECMeetingManager.OnQueryMeetingMembersListener queryMembersListener = (ECMeetingManager.OnQueryMeetingMembersListener) queryEntry.callback;
				List<ECMeetingMember> members = com.yuntongxun.ecsdk.core.meeting.callback.MemberParser.parseMembers(
						(ECMeetingManager.ECMeetingType) queryEntry.data, msg);
				ECHandlerHelper.postRunnOnUI(new QueryMembersSuccessRunnable(this, queryMembersListener, reason,
						members));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", queryEntry);
			}
			break;
		case 3:
			// Release the current call before
			if (reason == 200) {
				releaseServiceCall();
			}

			MeetingCallbackRegistry.CallbackEntry delEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (delEntry != null && delEntry.callback instanceof ECMeetingManager.OnDeleteMeetingListener) {
				ECMeetingManager.OnDeleteMeetingListener deleteMeetingListener = (ECMeetingManager.OnDeleteMeetingListener) delEntry.callback;
				// An empty native message is replaced by the meeting id saved as the entry key.
				if (PlatformUtil.isNullOrEmpty(msg)) {
					msg = delEntry.key;
				}
				ECHandlerHelper.postRunnOnUI(new DeleteMeetingResultRunnable(this, deleteMeetingListener, reason, msg));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", delEntry);
			}
			break;
		case 4:
			MeetingCallbackRegistry.CallbackEntry listEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (listEntry != null && listEntry.callback instanceof ECMeetingManager.OnListAllMeetingsListener) {
				ECMeetingManager.OnListAllMeetingsListener listAllMeetingsListener = (ECMeetingManager.OnListAllMeetingsListener) listEntry.callback;
				ECMeetingManager.ECMeetingType type = (ECMeetingManager.ECMeetingType) listEntry.data;
				List<? extends ECMeeting> result = null;
				// The meeting list is parsed only for reason 200; for any other reason the
				// listener gets a null list.
				if (reason == 200) {
					result = com.yuntongxun.ecsdk.core.meeting.callback.MeetingInfoParser.getMeetings( type, msg);
				}
				ECHandlerHelper.postRunnOnUI(new ListAllMeetingsSuccessRunnable(this, listAllMeetingsListener, reason,
						result));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", listEntry);
			}
			break;
		case 5:
			MeetingCallbackRegistry.CallbackEntry inviteEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (inviteEntry != null && inviteEntry.callback instanceof ECMeetingManager.OnInviteMembersJoinToMeetingListener) {
				// Invite answer: an empty message is likewise replaced by the meeting id kept in
				// the entry.
				if (PlatformUtil.isNullOrEmpty(msg)) {
					msg = inviteEntry.key;
				}
				ECMeetingManager.OnInviteMembersJoinToMeetingListener inviteMembersJoinToMeetingListener = (ECMeetingManager.OnInviteMembersJoinToMeetingListener) inviteEntry.callback;
				ECHandlerHelper.postRunnOnUI(new InviteMembersResultRunnable(this, inviteMembersJoinToMeetingListener,
						reason, msg));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", inviteEntry);
			}
			break;
		case 6:
			MeetingCallbackRegistry.CallbackEntry deleteEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (deleteEntry != null && deleteEntry.callback instanceof ECMeetingManager.OnRemoveMemberFromMeetingListener) {
				if (PlatformUtil.isNullOrEmpty(msg)) {
				}
				// The removed member's id was stored as entry data by removeMeetingMember.
				String memberId = (String) deleteEntry.data;

				// Release the call if the removed member is the current user
				if (callService != null) {
					// If the removed member is this user's own account, the local meeting call is
					// released.
					String currentMeetingId = getCurrentMeetingId();
					if (!PlatformUtil.isNullOrEmpty(currentMeetingId) && currentMeetingId.equals(memberId)) {
						releaseServiceCall();
					}
				}

				ECMeetingManager.OnRemoveMemberFromMeetingListener removeMemberListener = (ECMeetingManager.OnRemoveMemberFromMeetingListener) deleteEntry.callback;
				ECHandlerHelper.postRunnOnUI(new RemoveMemberResultRunnable(this, removeMemberListener, reason,
						memberId));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", deleteEntry);
			}
			break;
		case 16:
		case 17:
			// Self video: 16 means obtained and 17 means released, matching the obtain flag of
			// publishSelfVideo.
			boolean obtain = what == 16;
			MeetingCallbackRegistry.CallbackEntry videoEntry = MeetingCallbackRegistry.takeCallback(serial);
			if (videoEntry != null && videoEntry.callback instanceof ECMeetingManager.OnSelfVideoFrameChangedListener) {
				ECMeetingManager.OnSelfVideoFrameChangedListener onSelfVideoListener = (ECMeetingManager.OnSelfVideoFrameChangedListener) videoEntry.callback;
				ECHandlerHelper.postRunnOnUI(new SelfVideoFrameChangedRunnable(this, onSelfVideoListener, obtain,
						reason));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", videoEntry);
			}
			break;
			//获取会记视频通知
		case 18:
		case 19:
			{		
				// Member video: 18 answers requestMemberVideo and 19 answers stopMemberVideo.
				// There is no registry entry; the JSON body gives meetingId and sip, and either
				// one is null when absent.
				boolean obtainMemberVideo = what == 18;
				if(PlatformUtil.isNullOrEmpty(msg)) {
					com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "obtain member video frame callback error .");
					return;
				}

				try {
					JSONObject content = new JSONObject(msg);
					String meetingNo = content.has("meetingId")?content.getString("meetingId"):null;
					String sip = content.has("sip")?content.getString("sip"):null;

					
					if(memberVideoFrameListener != null){
						ECHandlerHelper.postRunnOnUI(new MemberVideoFrameFailRunnable(this, reason, obtainMemberVideo,
								meetingNo,sip));
					}else{
						com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback null");
					}
				} catch (JSONException e) {
					com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, e, "get JSONException");
				}
				
			}
			break;
		case 9:
			if (messageProcessor == null) {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "send receive meeting msg error mMeetingMessageProcessor null");
				return;
			}
			// Meeting push messages go to the dispatcher together with their serial.
			messageProcessor.dispatchMeetingMsg(serial, msg);
			break;
		case 8:
			// 控制麦克风权限
			MeetingCallbackRegistry.CallbackEntry allowEntry = MeetingCallbackRegistry.takeCallback(serial);
			MeetingCallback callback = allowEntry != null ? allowEntry.callback : null;
			if (allowEntry != null
					&& (callback instanceof ECMeetingManager.OnControlMicInInterPhoneListener || callback instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener)) {
				ECHandlerHelper.postRunnOnUI(new MicStateRunnable(this, callback, reason, msg));
			} else {
				com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", allowEntry);
			}
			break;
		}
	}

	/**
	 * Start the service call for the meeting
	 */
	private boolean startServiceCall(String meetingNo, String password, ECMeetingManager.ECMeetingType type) {
		// Returns false, without touching any state, when there is no call service or no meeting
		// number.
		if (callService == null || PlatformUtil.isNullOrEmpty(meetingNo)) {
			return false;
		}
		// The key state is reset before each call and refilled only when a password is given. The
		// encrypted value returned here is discarded.
		SecretKeyManager.reset();
		if(!PlatformUtil.isNullOrEmpty(password)){
			SecretKeyManager.encrypt(password);
		}
		
		if(callService != null){
			// Registering for pretreatment lets ratio changes reach handleVideoRatio. Call status
			// 6 unregisters it.
			callService.setPretreatmentListener(MeetingController.this);	
		}
		
		if (!PlatformUtil.isNullOrEmpty(meetingNo)) {
			// A cached short number is replaced by the original id it came from; numbers that are
			// not cached are dialed as given.
			String orgid = com.yuntongxun.ecsdk.core.meeting.callback.MeetingInfoParser.readCache(meetingNo);
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "query meeting original id from cache %s , after %s", meetingNo,orgid);
			if (!PlatformUtil.isNullOrEmpty(orgid)) {
					meetingNo = orgid;
			}
		}
		
		
		// Only multi-video meetings place a video call; voice and intercom meetings place voice
		// calls.
		ECVoIPCallManager.CallType callType = (type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO) ? ECVoIPCallManager.CallType.VIDEO
				: ECVoIPCallManager.CallType.VOICE;
		// The running type set earlier by setRunningType goes with the call. A null or empty call
		// id counts as failure.
		serviceCallId = callService.makeCallByType(callType, meetingNo, runningType);
		return !PlatformUtil.isNullOrEmpty(serviceCallId);
	}

	/**
	 * Notification creates or joins the call back
	 */
	private void notifyCreateOrJoinResult(int serial, int state, String meetingNo) {
		// Shared by the failure path of event 1/7 and by call states 4/5; the entry is removed, so
		// only the first report reaches the listener.
		MeetingCallbackRegistry.CallbackEntry entry = MeetingCallbackRegistry.takeCallback(serial);
		if (entry == null || !(entry.callback instanceof ECMeetingManager.OnCreateOrJoinMeetingListener)) {
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify ui error , callback %s ", entry);
			return;
		}

		// The number passed in takes priority; if it is empty, the entry key is used, which is the
		// joined number or the number cached in event 1/7.
		String no = meetingNo;
		if (PlatformUtil.isNullOrEmpty(no)) {
			no = entry.key;
		}
		ECMeetingManager.OnCreateOrJoinMeetingListener l = (ECMeetingManager.OnCreateOrJoinMeetingListener) entry.callback;
		ECHandlerHelper.postRunnOnUI(new CreateOrJoinResultRunnable(this,l, state, no));
	}

	/**
	 * Release the VoIP call service
	 */
	private boolean releaseServiceCall() {
		// Releases only when a call id and a service exist, then clears the id. A second call, or
		// a call with no meeting, returns false.
		if (!PlatformUtil.isNullOrEmpty(serviceCallId) && callService != null) {
			callService.releaseCall(serviceCallId);
			serviceCallId = null;
			return true;
		}
		return false;
	}

	/**
	 * Audio and video request callback
	 */
	@Override
	public final boolean handleCallEvent(int status, int reason) {
		// Returns false for non-meeting running types so the event is left to other handlers; true
		// marks it as handled.
		if (runningType == null || runningType == VoIPCallService.RunningType.RUNNING_TYPE_NONE || runningType == VoIPCallService.RunningType.RUNNING_TYPE_VoIP) {
			return false;
		}

		switch (status) {
		// Status 6 tears the meeting down: it deletes the secret key, stops pretreatment, and
		// clears meetingNo, which makes getRunningType report NONE. It then releases the native
		// conference.
		case 6:
			boolean keyDeleted = SecretKeyManager.deleteKey();
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "del meeting secret key result %b",keyDeleted);
			if (callService != null) {
				callService.setPretreatmentListener(null);
			}
			meetingNo = null;
			int errCode = IMeetingNativeInterface.releaseVideoConference();
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "release meeting ret %d ", errCode);
			break;
		case 4:
		case 5:
			// 创建/加入会议就绪
			notifyCreateOrJoinResult(serialNumber, reason, meetingNo);
			if (reason != 200) {
				releaseServiceCall();
			}

			break;
		}
		return true;
	}

	/**
	 * Logout current meeting
	 */
	public final boolean exitMeeting(ECMeetingManager.ECMeetingType meetingType) {
		com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "exit meeting type %s ", meetingType);
		// Returns false when no call is active. After a release the log shows a null call id
		// because releaseServiceCall has already cleared it.
		boolean ret = releaseServiceCall();
		if (ret) {
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "exit meeting success mServiceCallId %s , mInnerCallRunningType %s", serviceCallId, runningType);
		} else {
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "exit meeting error mServiceCallId %s , mCallServiceImpl %s ", serviceCallId, callService);
		}
		return ret;
	}

	/**
	 * Notify the meeting listener of a video ratio change
	 */
	@Override
	public final boolean handleVideoRatio(VideoRatio ratio) {
		// A null ratio or a missing meeting listener returns false; otherwise the change is posted
		// to the UI thread and true is returned.
		if (ratio == null) {
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "handle video ration change fail , sRatio %s ", ratio);
			return false;
		}
		if (meetingListener == null) {
			com.yuntongxun.ecsdk.core.log.ECLogger.e(TAG, "notify video ratio change fail callback null");
			return false;
		}
		ECHandlerHelper.postRunnOnUI(new VideoRatioChangedRunnable(this, ratio));

		return true;
	}

	/**
	 * Get the meeting types
	 */
	@Override
	public final VoIPCallService.RunningType getRunningType() {
		// If you currently are attending the meeting, you return
		return ((runningType == null) || PlatformUtil.isNullOrEmpty(meetingNo)) ? VoIPCallService.RunningType.RUNNING_TYPE_NONE : runningType;
	}

	/**
	 * Gets the ID of the current participant
	 */
	public final String getCurrentMeetingId() {
		// Returns the user's own account from the provider, or "" when there is none. callService
		// must be set first.
		return (callService.getUserInfoProvider() == null) ? "" : callService.getUserInfoProvider().getAccount();
	}

	private void setRunningType(ECMeetingManager.ECMeetingType type) {
		// Maps meeting types to call running types. Any other type leaves runningType unchanged
		// and only logs.
		if (type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE) {
			this.runningType = VoIPCallService.RunningType.RUNNING_TYPE_CHAT_ROOM;
		} else if (type == ECMeetingManager.ECMeetingType.MEETING_INTERCOM) {
			this.runningType = VoIPCallService.RunningType.RUNNING_TYPE_INTERCOM;
		} else if (type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO) {
			this.runningType = VoIPCallService.RunningType.RUNNING_TYPE_VIDEO_CONFERENCE;
		} else {
			com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "put call service running error , meetingType %s , running type %s", type, runningType);
			return;
		}
		com.yuntongxun.ecsdk.core.log.ECLogger.d(TAG, "put call service running type %s", runningType);

	}
}
