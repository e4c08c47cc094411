/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's VoIP prefix store (SDK core, not served by any
 * reachable registry): the prefix of the app's VoIP accounts ("prefix$account"), as the service told it.
 */
package com.yuntongxun.ecsdk.core.account;

public class VoipPrefixStore {
    private static volatile String prefix;

    public static String getPrefix() {
        return prefix;
    }

    public static void setPrefix(String voipPrefix) {
        prefix = voipPrefix;
    }
}
