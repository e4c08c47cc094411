/*
 * Stand-in for the Yuntongxun (RongLian) native engine's VoIP part and the call service behind it (native
 * library and cloud service, not served by any reachable registry). A call gets a call id and goes, on the
 * engine thread and through the callback registered with setVoIPCallBackParams, through proceeding (10)
 * and alerting (3) at the other side, or, when the number called is a meeting (IMeetingNativeInterface),
 * is answered (4) by the meeting; released (7) when either side hangs up. The camera list is the device's.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.hardware.Camera;

import com.yuntongxun.ecsdk.CameraInfo;

import java.util.HashMap;
import java.util.Map;

public class IVoIPNative {
    private static final Map<String, String> calls = new HashMap<String, String>();
    private static int lastCall;
    private static Object target;
    private static String method;

    public static void setVoIPCallBackParams(Object callbackTarget, String callbackMethod, String signature) {
        target = callbackTarget;
        method = callbackMethod;
    }

    private static void event(int event, String callId, String message, int reason) {
        NativeInterface.callBack(target, method, event, callId, message, reason);
    }

    /** callType 为 CallType.ordinal()，返回 callId */
    public static synchronized String makeCall(int callType, String called) {
        String callId = "voip-" + NativeInterface.user + "-" + (++lastCall);
        calls.put(callId, called);
        event(10, callId, null, NativeInterface.OK);
        if (IMeetingNativeInterface.join(called)) {
            event(4, callId, null, NativeInterface.OK);
        } else {
            event(3, callId, null, NativeInterface.OK);
        }
        return callId;
    }

    public static synchronized int releaseCall(String callId, int reason) {
        String called = calls.remove(callId);
        if (called == null) {
            return -1;
        }
        IMeetingNativeInterface.leave(called);
        event(7, callId, null, NativeInterface.OK);
        return 0;
    }

    public static synchronized int rejectCall(String callId, int reason) {
        return releaseCall(callId, reason);
    }

    public static synchronized int acceptCall(String callId, int callType) {
        if (!calls.containsKey(callId)) {
            return -1;
        }
        event(4, callId, null, NativeInterface.OK);
        return 0;
    }

    /** 回拨：服务器先后呼叫主叫与被叫，结果由事件14回来 */
    public static String makeCallBack(String caller, String called, String callerSerNum, String calledSerNum,
            String userData, int reserved) {
        int serial = NativeInterface.nextSerial();
        event(14, null, String.valueOf(serial), caller.length() > 0 && called.length() > 0 ? NativeInterface.OK : 170012);
        return "retvalue:0, serialNum:" + serial;
    }

    public static CameraInfo[] getCameraInfo() {
        CameraInfo[] cameras = new CameraInfo[Camera.getNumberOfCameras()];
        for (int i = 0; i < cameras.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            cameras[i] = new CameraInfo();
            cameras[i].index = i;
            cameras[i].facing = info.facing;
        }
        return cameras;
    }

    /** 以下设置由原生引擎的音视频部分使用，这里没有音视频 */
    public static void setDtxEnabled(boolean enabled) {
    }

    public static void setVideoView(Object view, Object localView) {
    }

    public static void selectCamera(int cameraIndex, int capabilityIndex, int fps, int rotate, boolean force) {
    }

    public static void enableRingBackTone(String callId) {
    }
}
