/*
 * Keeps meeting callbacks in a static synchronized map keyed by request serial number. putCallback
 * stores an entry only for a successful MeetingResult. takeCallback waits for the key, then
 * removes and returns the entry, so each stored entry is handed out at most once.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.core.MeetingResult;
import com.yuntongxun.ecsdk.core.log.ECLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MeetingCallbackRegistry {

    private static final String TAG = ECLogger.getTag(MeetingCallbackRegistry.class);

    /**
     * Shared across threads; single calls are synchronized, but the containsKey check and the
     * later remove in takeCallback are separate calls.
     */
    private static Map<Integer, CallbackEntry> callbacks = Collections.synchronizedMap(new HashMap<Integer, CallbackEntry>());

    /**
     * Polls every 300 ms while the key is absent, for at most 11 sleeps (retries 0 to 10), about
     * 3.3 s in all, then returns the removed entry or null. An interrupt is printed and polling
     * continues.
     */
    public static CallbackEntry takeCallback(int serialNumber) {
        int retries = 0;
        // wait briefly for the callback to be registered
        while(retries <= 10 && !(callbacks != null && callbacks.containsKey(serialNumber))) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retries++;
            ECLogger.logDebug(TAG, "[getMeetingServiceCallback] retry: " + retries);
        }
        CallbackEntry callback = callbacks.remove(serialNumber);
        if(callback != null) {
            ECLogger.logInfo(TAG, "[getMeetingServiceCallback] serialNumber :" + serialNumber + " , IMeetingCallback:" + callback + " , after size :" + callbacks.size());
        } else {
            ECLogger.logError(TAG, "[getMeetingServiceCallback] error:serialNumber :" + serialNumber);
        }
        return callback;
    }

    /**
     * A failed result stores nothing and returns false; a repeated serial number replaces the
     * earlier entry.
     */
    public static boolean putCallback(MeetingResult result, CallbackEntry entry) {
        if(result.isSuccess()) {
            callbacks.put(result.getSerialNumber(), entry);
            ECLogger.logInfo(TAG, "[putMeetingServiceCallback] serialNumber :" + result.getSerialNumber() + " , after size :" + callbacks.size());
            return true;
        }
        return false;
    }

    /**
     * The two-argument constructors leave either data or key null.
     */
    public static final class CallbackEntry {
        public CallbackEntry(Object data, MeetingCallback callback) {
            this(null, data, callback);
        }

        public CallbackEntry(String key, MeetingCallback callback) {
            this(key, null, callback);
        }

        public CallbackEntry(String key, Object data, MeetingCallback callback) {
            this.key = key;
            this.data = data;
            this.callback = callback;
        }

        public String key;
        public Object data;
        public MeetingCallback callback;
    }
}
