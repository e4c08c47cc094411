/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's BaseCallback (SDK core, not served by any reachable
 * registry): the empty root of the SDK's answer listeners, which the in-repo MeetingCallback extends.
 */
package com.yuntongxun.ecsdk.core;

public interface BaseCallback {
}
