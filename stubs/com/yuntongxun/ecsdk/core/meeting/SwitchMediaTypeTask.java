/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's SwitchMediaTypeTask (SDK core, not served by any
 * reachable registry): tells the VoIP listener that the other side asks for, or has made, a switch
 * between voice and video.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

final class SwitchMediaTypeTask implements Runnable {
    private final VoIPCallService service;
    private final boolean request;
    private final String callId;
    private final ECVoIPCallManager.CallType callType;

    SwitchMediaTypeTask(VoIPCallService service, boolean request, String callId, ECVoIPCallManager.CallType callType) {
        this.service = service;
        this.request = request;
        this.callId = callId;
        this.callType = callType;
    }

    @Override
    public void run() {
        if (service.voipListener != null) {
            service.voipListener.onSwitchCallMediaType(callId, callType, request);
        }
    }
}
