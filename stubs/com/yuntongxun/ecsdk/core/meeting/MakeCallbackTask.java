/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MakeCallbackTask (SDK core, not served by any
 * reachable registry): tells the listener that a call-back could not be made.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

final class MakeCallbackTask implements Runnable {
    private final ECVoIPCallManager.OnMakeCallBackListener listener;
    private final int code;
    private final String caller;
    private final String called;

    MakeCallbackTask(VoIPCallService service, ECVoIPCallManager.OnMakeCallBackListener listener, int code,
            String caller, String called) {
        this.listener = listener;
        this.code = code;
        this.caller = caller;
        this.called = called;
    }

    @Override
    public void run() {
        listener.onMakeCallback(PlatformUtil.toError(code), caller, called);
    }
}
