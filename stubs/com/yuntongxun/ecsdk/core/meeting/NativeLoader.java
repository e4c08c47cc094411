/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's NativeLoader (SDK core, not served by any
 * reachable registry): loads the native call engine; the engine is the Java stand-in in core.jni, so
 * there is nothing to load.
 */
package com.yuntongxun.ecsdk.core.meeting;

public final class NativeLoader {

    public static void load() {
    }
}
