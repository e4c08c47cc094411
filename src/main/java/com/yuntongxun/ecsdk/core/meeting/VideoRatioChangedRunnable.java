/*
 * Notifies the controller's meeting listener of a new video ratio when run, reading that listener
 * from the owner at run time, so a null one throws.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.log.ECLogger;

final class VideoRatioChangedRunnable implements Runnable {
    
    VideoRatioChangedRunnable(MeetingController controller, VideoRatio ratio) {
        this.owner = controller;
        this.ratio = ratio;
    }

    public final void run() {
        this.owner.meetingListener.onVideoRatioChanged(this.ratio);
        ECLogger.d(MeetingController.TAG, "notify video ratio change success");
    }

    final MeetingController owner;
    final VideoRatio ratio;
    
}
