// Stand-in for the maker's SDK Wi-Fi pairing run: no device answers it, so once started it reports a
// timeout after the builder's seconds, unless stopped first.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;

public final class TimeoutActivator implements IThingActivator {
    private final com.calverex.smart.sdk.api.IThingSmartActivatorListener listener;
    private final long timeOut;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeoutActivator(ActivatorBuilder builder) {
        this(builder.getListener(), builder.getTimeOut());
    }

    /** A run that [listener] hears of, timing out after [timeOut] seconds. */
    public TimeoutActivator(com.calverex.smart.sdk.api.IThingSmartActivatorListener listener, long timeOut) {
        this.listener = listener;
        this.timeOut = timeOut;
    }

    @Override
    public void start() {
        handler.postDelayed(() -> {
            if (listener != null) listener.onError("TIMEOUT", "no device answered");
        }, timeOut * 1000);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
