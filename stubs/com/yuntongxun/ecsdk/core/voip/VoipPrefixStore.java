/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's VoIP prefix setter (SDK core, not served by any
 * reachable registry): keeps the prefix in core.account.VoipPrefixStore, where it is read.
 */
package com.yuntongxun.ecsdk.core.voip;

public class VoipPrefixStore {

    public static void setPrefix(String prefix) {
        com.yuntongxun.ecsdk.core.account.VoipPrefixStore.setPrefix(prefix);
    }
}
