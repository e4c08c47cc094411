/*
 * Passes one parsed voice meeting message to the dispatcher's listener when run, then logs
 * success; the dispatcher creates it only after a successful parse with a listener set.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

final class VoiceMsgNotifier implements Runnable {

	final MeetingMsgDispatcher owner;
	final ECVoiceMeetingMsg message;
	VoiceMsgNotifier(MeetingMsgDispatcher owner, ECVoiceMeetingMsg message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.meetingListener.onReceiveVoiceMeetingMsg(message);
		ECLogger.d(MeetingMsgDispatcher.logTag, "notify receive voice meeting msg success.");
	}
}
