/*
 * Stand-in for Umeng push's com.umeng.message.UmengRegistrar: the device token, one per process.
 */
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class UmengRegistrar {
    /**
     * This is a new random value for each process, whereas the real token is issued by the push
     * service and kept across launches.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getRegistrationId(Context context) {
        return TOKEN;
    }
}
