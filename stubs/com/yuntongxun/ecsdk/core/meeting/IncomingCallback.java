/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's IncomingCallback (SDK core, not served by any
 * reachable registry): what the call engine reports to while it plays the incoming ring tone; the engine
 * reports nothing back.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.core.media.tone.CallEngine;

final class IncomingCallback implements CallEngine.ToneListener {
    final VoIPCallService service;

    IncomingCallback(VoIPCallService service) {
        this.service = service;
    }
}
