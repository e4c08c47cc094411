package com.yuntongxun.ecsdk.core.media.record;

import android.media.AudioRecord;

import com.yuntongxun.ecsdk.core.log.ECLogger;

final class RecordPositionListener
        implements AudioRecord.OnRecordPositionUpdateListener
{
    RecordPositionListener(AudioCapture paramAudioCapture)
    {
        capture = paramAudioCapture;
    }

    public final void onMarkerReached(AudioRecord paramAudioRecord)
    {
    }

    public final void onPeriodicNotification(AudioRecord paramAudioRecord)
    {
        int i = capture.audioRecord.read(capture.buffer, 0, capture.buffer.length);
        ECLogger.d(AudioCapture.TAG, "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName());
        ECLogger.e(AudioCapture.TAG, "read len :" + i);
        if ((i > 0) && (capture.dataCallback != null))
        {
            capture.dataCallback.onRecordData(capture.buffer, i);
            // 16-bit samples are built from byte pairs, otherwise each byte is a sample
            if (capture.bitsPerSample == 16) {
                for (int j = 0; j < capture.buffer.length / 2; j++)
                {
                    short k = AudioCapture.bytesToShort(capture.buffer[(j * 2)], capture.buffer[(1 + j * 2)]);
                    if (k > capture.maxAmplitude) {
                    	capture.maxAmplitude = k;
                    }
                }
            } else {
                for (int l = 0; l < capture.buffer.length; l++)
                    if (capture.buffer[l] > capture.maxAmplitude) {
                    	capture.maxAmplitude = capture.buffer[l];
                    }
            }
        }
    }

    final AudioCapture capture;
}
