package com.yuntongxun.ecsdk.core.media.record;

import android.os.Handler;
import android.os.Message;

import com.yuntongxun.ecsdk.core.log.ECLogger;

final class RecordHandler extends Handler
{
    RecordHandler(AudioRecorder paramRecorder)
    {
        recorder = paramRecorder;
    }

    public final void handleMessage(Message paramMessage)
    {
        
        if (paramMessage.what == 1)
        {
            ECLogger.d(AudioRecorder.TAG, "init record.");
            if (recorder.amplitudeListener != null)
            {
                AudioRecorder.AmplitudeListener localAmplitudeListener = recorder.amplitudeListener;
            }
        }else if (paramMessage.what == 2){
            if ((recorder.capture != null) && (recorder.capture.getState() == AudioCapture.RecordState.RECORDING))
            {
                double l = recorder.capture.getMaxAmplitude();
                double still_needSen = l % 100;
                if (recorder.amplitudeListener != null)
                {
                    ECLogger.d(AudioRecorder.TAG, "amplitude: " + still_needSen);
                    recorder.amplitudeListener.onAmplitudeChanged(still_needSen);
                }
                // poll the amplitude again while recording
                sendEmptyMessageDelayed(2, 200L);
            }
        }else if (paramMessage.what == 3){
            if (recorder.amplitudeListener != null)
            {
                if (recorder.isTimeout){
                    ECLogger.d(AudioRecorder.TAG, "timeout: 60000");
                    recorder.amplitudeListener.onRecordTimeout();
                    return;
                }
                ECLogger.d(AudioRecorder.TAG, "record complete");
                recorder.amplitudeListener.onRecordComplete();
            }
        }
        super.handleMessage(paramMessage);
    }
    final AudioRecorder  recorder;
}
