/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's AudioRecorder (SDK voice message recorder, not served by
 * any reachable registry): records the microphone (AudioCapture) into a file, reports the amplitude every
 * 200 ms and the end, and stops by itself after 60 s; the in-repo RecordHandler does the reporting.
 */
package com.yuntongxun.ecsdk.core.media.record;

import com.yuntongxun.ecsdk.core.log.ECLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioRecorder implements AudioCapture.DataCallback {
    static final String TAG = ECLogger.getLogTag(AudioRecorder.class);
    /** 最长录音时间 */
    static final long MAX_MILLIS = 60000L;

    public interface AmplitudeListener {
        /** 振幅（0..99） */
        void onAmplitudeChanged(double amplitude);

        /** 到60秒自动结束 */
        void onRecordTimeout();

        void onRecordComplete();
    }

    AmplitudeListener amplitudeListener;
    AudioCapture capture;
    boolean isTimeout;
    private OutputStream out;
    private final RecordHandler handler = new RecordHandler(this);
    private final Runnable timeout = new Runnable() {
        public void run() {
            isTimeout = true;
            finish();
        }
    };

    /** 须在有Looper的线程（界面线程）上创建 */
    public AudioRecorder(AmplitudeListener listener) {
        this.amplitudeListener = listener;
    }

    /** 开始录到path，失败时为false */
    public boolean start(String path) {
        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            ECLogger.e(TAG, e, "open %s", path);
            return false;
        }
        isTimeout = false;
        capture = new AudioCapture(this);
        if (!capture.start()) {
            capture = null;
            close();
            return false;
        }
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        handler.postDelayed(timeout, MAX_MILLIS);
        return true;
    }

    public void stop() {
        handler.removeCallbacks(timeout);
        finish();
    }

    private void finish() {
        if (capture == null) {
            return;
        }
        capture.stop();
        capture = null;
        close();
        handler.sendEmptyMessage(3);
    }

    private void close() {
        try {
            out.close();
        } catch (IOException e) {
            ECLogger.e(TAG, e, "close");
        }
    }

    @Override
    public void onRecordData(byte[] data, int length) {
        try {
            out.write(data, 0, length);
        } catch (IOException e) {
            ECLogger.e(TAG, e, "write");
        }
    }
}
