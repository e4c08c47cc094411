/*
 * Stand-in for Umeng push's com.umeng.message.proguard.k: holder of the checked exception k.e
 * that PushAgent's alias calls declare.
 */
package com.umeng.message.proguard;

public class k {
    public static class e extends Exception {
        public e(String message) {
            super(message);
        }
    }
}
