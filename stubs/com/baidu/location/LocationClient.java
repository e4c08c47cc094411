/*
 * Stand-in for Baidu Location's com.baidu.location.LocationClient (the device's positioning).
 * The fix is the System property feiwork.location, "lat,lng,province,city,district,address"
 * (default: a point in Beijing). After start(), and on each requestLocation(), it is reported on
 * the main looper to the listeners registered by then; notify listeners whose point lies within
 * their distance of the fix get onNotify.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String DEFAULT_LOCATION = "39.915119,116.403963,北京市,北京市,东城区,北京市东城区东长安街";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final List<BDNotifyListener> notifies = new ArrayList<BDNotifyListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    /**
     * The context is ignored here; Baidu's client needs it to bind its positioning service.
     */
    public LocationClient(Context context) {
    }

    /** 设定的位置：System property feiwork.location */
    public static BDLocation getSettingLocation() {
        String[] p = System.getProperty("feiwork.location", DEFAULT_LOCATION).split(",", 6);
        return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                p[2], p[3], p[4], p[5]);
    }

    /**
     * The option is only stored: scan span, coordinate type and GPS settings change nothing here,
     * while Baidu's client applies them and reports again every scan span of at least 1000 ms.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public int registerNotify(BDNotifyListener listener) {
        notifies.add(listener);
        return 0;
    }

    public int removeNotifyEvent(BDNotifyListener listener) {
        notifies.remove(listener);
        return 0;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** 请求一次定位：未启动时返回1 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = getSettingLocation();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
                for (BDNotifyListener n : new ArrayList<BDNotifyListener>(notifies)) {
                    float[] d = new float[1];
                    android.location.Location.distanceBetween(n.latitude, n.longitude,
                            location.getLatitude(), location.getLongitude(), d);
                    if (d[0] <= n.radius) {
                        n.onNotify(location, d[0]);
                    }
                }
            }
        });
    }
}
