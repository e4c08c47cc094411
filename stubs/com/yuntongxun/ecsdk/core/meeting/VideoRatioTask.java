/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's VideoRatioTask (SDK core, not served by any
 * reachable registry): hands a new video size of a call to the VoIP listener.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.VideoRatio;

final class VideoRatioTask implements Runnable {
    private final VoIPCallService service;
    private final VideoRatio ratio;

    VideoRatioTask(VoIPCallService service, VideoRatio ratio) {
        this.service = service;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        if (service.voipListener != null) {
            service.voipListener.onVideoRatioChanged(ratio);
        }
    }
}
