/*
 * Stand-in for Baidu Location's com.baidu.location.GeofenceClient: keeps the fences added to it
 * and answers each addition with success (status 0) on the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GeofenceClient {
    private final List<BDGeofence> fences = new ArrayList<BDGeofence>();
    private long interval;
    private boolean started;

    public GeofenceClient(Context context) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * start only sets a flag; unlike Baidu's client, this stub never checks fixes against its
     * fences or reports a trigger.
     */
    public void start() {
        started = true;
    }

    public void addBDGeofence(final BDGeofence fence, final OnAddBDGeofencesResultListener listener) {
        fences.add(fence);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAddBDGeofencesResult(0, fence.id);
            }
        });
    }

    public interface OnAddBDGeofencesResultListener {
        void onAddBDGeofencesResult(int statusCode, String geofenceRequestId);
    }

    public interface OnGeofenceTriggerListener {
        void onGeofenceExit(String geofenceRequestId);

        void onGeofenceTrigger(String geofenceRequestId);
    }

    public interface OnRemoveBDGeofencesResultListener {
        void onRemoveBDGeofencesByRequestIdsResult(int statusCode, String[] geofenceRequestIds);
    }
}
