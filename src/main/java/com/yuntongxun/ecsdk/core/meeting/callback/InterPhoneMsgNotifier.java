/*
 * Delivers one parsed intercom meeting message to the dispatcher's meeting listener when run, then
 * logs success; the dispatcher posts it to the UI thread only after checking that a listener is
 * set.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;

final class InterPhoneMsgNotifier implements Runnable {

	final MeetingMsgDispatcher owner;
	final ECInterPhoneMeetingMsg message;
	InterPhoneMsgNotifier(MeetingMsgDispatcher owner, ECInterPhoneMeetingMsg message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.meetingListener.onReceiveInterPhoneMeetingMsg(message);
		ECLogger.d(MeetingMsgDispatcher.logTag, "notify receive intercom meeting msg success.");
	}
}
