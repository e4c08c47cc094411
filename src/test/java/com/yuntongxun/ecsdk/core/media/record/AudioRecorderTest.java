/*
 * Drives AudioRecorder with a fake audio source of constant samples, fires the record position
 * listener once by hand, then advances the main looper and reads the events the AmplitudeListener
 * collected. Event order carries the checks: an amplitude from the notified read, one from the
 * timed poll, then the timeout at the recording limit, with the file size showing what was
 * written.
 */
package com.yuntongxun.ecsdk.core.media.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import com.fc.ld.AppTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

/** The voice message recorder: RecordHandler reports the amplitude RecordPositionListener read, and the 60 s end. */
@RunWith(AppTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void amplitudeIsReportedWhileRecordingAndRecordingEndsAfterSixtySeconds() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = 0x00; // 0x1000 = 4096, 小端: an eighth of the 16-bit full scale
                    data[i + 1] = 0x10;
                }
                // Returning the full size makes each read fill the whole buffer.
                return size;
            }
        });
        final List<String> events = new ArrayList<String>();
        AudioRecorder recorder = new AudioRecorder(new AudioRecorder.AmplitudeListener() {
            public void onAmplitudeChanged(double amplitude) { events.add("amplitude " + amplitude); }
            public void onRecordTimeout() { events.add("timeout"); }
            public void onRecordComplete() { events.add("complete"); }
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.pcm");
        assertTrue(recorder.start(file.getPath()));
        // The capture's record and buffer are read directly so the test can fire its listener and
        // size the expected file.
        AudioRecord record = recorder.capture.audioRecord;
        int size = recorder.capture.buffer.length;

        // 系统按周期通知 AudioCapture 登记的监听
        ((AudioRecord.OnRecordPositionUpdateListener) ReflectionHelpers.getField(record, "mPositionListener"))
                .onPeriodicNotification(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the next 200 ms poll included
        // 4096 of 32768 is 0.125, reported as 12.5, a percentage of full scale; the poll that
        // follows, with no new notification, gives 0.0.
        assertEquals("amplitude 12.5", events.get(0));
        assertEquals("amplitude 0.0", events.get(1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AudioRecorder.MAX_MILLIS));
        assertEquals("timeout", events.get(events.size() - 1));
        assertFalse(events.contains("complete"));
        // Only the one notified read reached the file, so it holds exactly one buffer of bytes.
        assertEquals(size, file.length());
    }
}
