/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's CallbackNotifyTask (SDK core, not served by any
 * reachable registry): tells the listener the result of a call-back the engine made.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class CallbackNotifyTask implements Runnable {
    private final ECVoIPCallManager.OnMakeCallBackListener listener;
    private final int reason;
    private final String caller;
    private final String called;

    CallbackNotifyTask(VoIPCallService service, ECVoIPCallManager.OnMakeCallBackListener listener, int reason,
            String caller, String called) {
        this.listener = listener;
        this.reason = reason;
        this.caller = caller;
        this.called = called;
    }

    @Override
    public void run() {
        listener.onMakeCallback(PlatformUtil.toError(reason), caller, called);
    }
}
