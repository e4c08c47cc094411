/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's meeting key manager (SDK core, not served by any
 * reachable registry): turns a meeting password into the key sent to the engine (MD5, hex) and keeps the
 * key of the meeting being joined until the call ends.
 */
package com.yuntongxun.ecsdk.core.meeting.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretKeyManager {
    private static String key;

    public static synchronized String encrypt(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        key = null;
    }

    /** 删除保存的密钥，有密钥时为true */
    public static synchronized boolean deleteKey() {
        boolean had = key != null;
        key = null;
        return had;
    }
}
