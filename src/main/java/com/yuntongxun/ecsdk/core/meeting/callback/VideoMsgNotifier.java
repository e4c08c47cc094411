/*
 * Hands one parsed video meeting message to the dispatcher's listener when run, then logs; the
 * dispatcher posts it on the UI thread only when a listener is set.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;

final class VideoMsgNotifier implements Runnable {
	final MeetingMsgDispatcher owner;
	final ECVideoMeetingMsg message;
	VideoMsgNotifier(MeetingMsgDispatcher owner, ECVideoMeetingMsg message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.meetingListener.onReceiveVideoMeetingMsg(message);
		ECLogger.d(MeetingMsgDispatcher.logTag, "notify receive video meeting msg success.");
	}
}
