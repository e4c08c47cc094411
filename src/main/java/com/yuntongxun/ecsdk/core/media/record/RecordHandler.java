/*
 * Handles recorder messages on this handler's thread: code 1 only logs, code 2 reports peak
 * amplitude as a percentage of full scale and repeats every 200 ms while recording, and code 3
 * tells the listener whether recording timed out or finished. It reads the shared recorder's
 * capture, listener and timeout flag without changing them.
 */
package com.yuntongxun.ecsdk.core.media.record;

import android.os.Handler;
import android.os.Message;

import com.yuntongxun.ecsdk.core.log.ECLogger;

final class RecordHandler extends Handler
{
    RecordHandler(AudioRecorder recorder)
    {
        this.recorder = recorder;
    }

    public final void handleMessage(Message msg)
    {
        
        if (msg.what == 1)
        {
            ECLogger.d(AudioRecorder.TAG, "init record.");
        }else if (msg.what == 2){
            // Polling ends once the capture is null or leaves RECORDING, because then no further
            // message is posted.
            if ((recorder.capture != null) && (recorder.capture.getState() == AudioCapture.RecordState.RECORDING))
            {
                double maxAmplitude = recorder.capture.getMaxAmplitude();
                // With 16 bits per sample, full scale is 1 << 15 = 32768, so a peak of 16384 gives
                // 50.
                double amplitude = maxAmplitude * 100 / (1 << (recorder.capture.bitsPerSample - 1));
                if (recorder.amplitudeListener != null)
                {
                    ECLogger.d(AudioRecorder.TAG, "amplitude: " + amplitude);
                    recorder.amplitudeListener.onAmplitudeChanged(amplitude);
                }
                // poll the amplitude again while recording
                sendEmptyMessageDelayed(2, 200L);
            }
        }else if (msg.what == 3){
            if (recorder.amplitudeListener != null)
            {
                // A timeout returns early, so the completion callback and the superclass handler
                // are skipped.
                if (recorder.isTimeout){
                    ECLogger.d(AudioRecorder.TAG, "timeout: 60000");
                    recorder.amplitudeListener.onRecordTimeout();
                    return;
                }
                ECLogger.d(AudioRecorder.TAG, "record complete");
                recorder.amplitudeListener.onRecordComplete();
            }
        }
        super.handleMessage(msg);
    }
    final AudioRecorder  recorder;
}
