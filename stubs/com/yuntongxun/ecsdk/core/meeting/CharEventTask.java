/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's CharEventTask (SDK core, not served by any
 * reachable registry): hands a key the other side pressed (DTMF) to the VoIP listener.
 */
package com.yuntongxun.ecsdk.core.meeting;

final class CharEventTask implements Runnable {
    private final VoIPCallService service;
    private final String callId;
    private final char dtmf;

    CharEventTask(VoIPCallService service, String callId, char dtmf) {
        this.service = service;
        this.callId = callId;
        this.dtmf = dtmf;
    }

    @Override
    public void run() {
        if (service.voipListener != null) {
            service.voipListener.onDtmfReceived(callId, dtmf);
        }
    }
}
