/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's SystemCallHandler (SDK core, not served by any
 * reachable registry): lets the app say whether the SDK may play its tones, e.g. during a phone call;
 * this one always lets it.
 */
package com.yuntongxun.ecsdk.core.meeting;

public class SystemCallHandler {
    private static volatile boolean active;

    /** 系统电话是否在进行 */
    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public boolean canPlayOutgoingTone() {
        return true;
    }

    public boolean canPlayIncomingTone() {
        return true;
    }

    public boolean canPlayBusyTone() {
        return true;
    }
}
