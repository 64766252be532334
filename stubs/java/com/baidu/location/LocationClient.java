// Stand-in for the Baidu location SDK's LocationClient: once started, requestLocation posts a fix from system
// properties (see BDLocation) to every listener on the main thread, repeated every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null)
            this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix was scheduled, 1 when the client is not started. */
    public int requestLocation() {
        if (!started)
            return 1;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    private void deliver() {
        if (!started)
            return;
        BDLocation location = new BDLocation(option.needAddress);
        for (BDLocationListener listener : new ArrayList<>(listeners))
            listener.onReceiveLocation(location);
        if (started && option.scanSpan >= 1000)
            handler.postDelayed(deliver, option.scanSpan);
    }
}
