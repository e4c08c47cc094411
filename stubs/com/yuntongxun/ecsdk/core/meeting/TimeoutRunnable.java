/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's TimeoutRunnable (SDK core, not served by any
 * reachable registry): when the engine has not answered a release within its time, the call is taken as
 * released.
 */
package com.yuntongxun.ecsdk.core.meeting;

final class TimeoutRunnable implements Runnable {
    private final VoIPCallService service;

    TimeoutRunnable(VoIPCallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.onCallReleased(service.getCallId());
    }
}
