/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's AudioCapture (SDK recorder, not served by any reachable
 * registry): records 16-bit 8 kHz mono sound from the microphone with android.media.AudioRecord; the
 * in-repo RecordPositionListener reads each period into the buffer, hands it to the data callback and
 * keeps the peak amplitude.
 */
package com.yuntongxun.ecsdk.core.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.yuntongxun.ecsdk.core.log.ECLogger;

public class AudioCapture {
    static final String TAG = ECLogger.getLogTag(AudioCapture.class);
    private static final int SAMPLE_RATE = 8000;

    public enum RecordState { IDLE, RECORDING, STOPPED }

    /** 录到的数据 */
    public interface DataCallback {
        void onRecordData(byte[] data, int length);
    }

    AudioRecord audioRecord;
    int bitsPerSample = 16;
    byte[] buffer;
    DataCallback dataCallback;
    /** 上次读取以来的最大振幅 */
    int maxAmplitude;
    private RecordState state = RecordState.IDLE;

    AudioCapture(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** 小端的两个字节合成一个16位采样 */
    static short bytesToShort(byte low, byte high) {
        return (short) ((high << 8) | (low & 0xff));
    }

    boolean start() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return false;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size * 2);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;
        }
        buffer = new byte[size];
        audioRecord.setRecordPositionUpdateListener(new RecordPositionListener(this));
        audioRecord.setPositionNotificationPeriod(size * 8 / bitsPerSample);
        audioRecord.startRecording();
        state = RecordState.RECORDING;
        return true;
    }

    void stop() {
        if (state == RecordState.RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            state = RecordState.STOPPED;
        }
    }

    RecordState getState() {
        return state;
    }

    /** 取出并清零最大振幅 */
    int getMaxAmplitude() {
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }
}
