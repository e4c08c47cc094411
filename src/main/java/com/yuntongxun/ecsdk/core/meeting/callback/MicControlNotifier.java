/*
 * Reports a failed intercom mic-control request to the caller's listener: when run, it passes
 * error 170012, whose message says the meeting number must not be empty, together with a null
 * result.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class MicControlNotifier implements Runnable {

	final MeetingManagerImpl owner;
	final ECMeetingManager.OnControlMicInInterPhoneListener listener;
	MicControlNotifier(MeetingManagerImpl owner, ECMeetingManager.OnControlMicInInterPhoneListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.onControlMicState(PlatformUtil.buildError(170012, "参数错误,会议号不能为空"), null);
	}
}
