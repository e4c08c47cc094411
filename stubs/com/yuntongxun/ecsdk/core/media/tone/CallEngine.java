/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's call engine tone player (native engine, not served by any
 * reachable registry): plays no sound; keeps which tone is on.
 */
package com.yuntongxun.ecsdk.core.media.tone;

public class CallEngine {

    public enum ToneType { OUTGOING, INCOMING, BUSY }

    /** 提示音的监听 */
    public interface ToneListener {
    }

    private volatile ToneType tone;

    /** 循环播放，直到stopTone */
    public void startTone(ToneType type, ToneListener listener) {
        tone = type;
    }

    /** 播放一次 */
    public void playTone(ToneType type, ToneListener listener) {
        tone = type;
    }

    public void stopTone() {
        tone = null;
    }

    /** 正在播放的提示音，没有时为null */
    public ToneType getTone() {
        return tone;
    }
}
