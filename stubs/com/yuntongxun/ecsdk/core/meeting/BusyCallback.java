/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's BusyCallback (SDK core, not served by any
 * reachable registry): what the call engine reports to while it plays the busy tone; the engine reports
 * nothing back.
 */
package com.yuntongxun.ecsdk.core.meeting;

import com.yuntongxun.ecsdk.core.media.tone.CallEngine;

final class BusyCallback implements CallEngine.ToneListener {
    final VoIPCallService service;

    BusyCallback(VoIPCallService service) {
        this.service = service;
    }
}
