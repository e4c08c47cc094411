/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's CallService (SDK core, not served by any reachable
 * registry): the base of the in-repo VoIPCallService and MeetingController, holding the Context.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

public class CallService {
    protected Context context;

    public CallService(Context context) {
        this.context = context;
    }
}
