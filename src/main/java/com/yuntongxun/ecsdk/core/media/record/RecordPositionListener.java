/*
 * Pulls audio from an AudioRecord on each periodic position notification, passes the bytes read to
 * the capture's data callback, and raises the capture's running peak sample. It reads and writes
 * AudioCapture's buffer, audioRecord, dataCallback, bitsPerSample and maxAmplitude fields
 * directly.
 */
package com.yuntongxun.ecsdk.core.media.record;

import android.media.AudioRecord;

import com.yuntongxun.ecsdk.core.log.ECLogger;

final class RecordPositionListener
        implements AudioRecord.OnRecordPositionUpdateListener
{
    RecordPositionListener(AudioCapture capture)
    {
        this.capture = capture;
    }

    public final void onMarkerReached(AudioRecord record)
    {
    }

    public final void onPeriodicNotification(AudioRecord record)
    {
        // Asks for a full buffer; len is the number of bytes actually filled, or a negative error
        // code from AudioRecord.
        int len = capture.audioRecord.read(capture.buffer, 0, capture.buffer.length);
        ECLogger.d(AudioCapture.TAG, "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName());
        ECLogger.e(AudioCapture.TAG, "read len :" + len);
        // Neither the callback nor the peak update runs when nothing was read or no callback is
        // registered.
        if ((len > 0) && (capture.dataCallback != null))
        {
            capture.dataCallback.onRecordData(capture.buffer, len);
            // 16-bit samples are built from byte pairs, otherwise each byte is a sample
            if (capture.bitsPerSample == 16) {
                // Example: with an 8-byte buffer, j runs from 0 to 3, pairing bytes 0–1, 2–3, 4–5
                // and 6–7.
                for (int j = 0; j < capture.buffer.length / 2; j++)
                {
                    short sample = AudioCapture.bytesToShort(capture.buffer[(j * 2)], capture.buffer[(1 + j * 2)]);
                    // maxAmplitude only rises here; this listener never resets it.
                    if (sample > capture.maxAmplitude) {
                    	capture.maxAmplitude = sample;
                    }
                }
            } else {
                for (int i = 0; i < capture.buffer.length; i++)
                    if (capture.buffer[i] > capture.maxAmplitude) {
                    	capture.maxAmplitude = capture.buffer[i];
                    }
            }
        }
    }

    final AudioCapture capture;
}
