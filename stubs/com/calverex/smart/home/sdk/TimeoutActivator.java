// Stand-in for the maker's SDK Wi-Fi pairing run: no device answers it, so once started it reports a
// timeout after the builder's seconds, unless stopped first.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;

public final class TimeoutActivator implements IThingActivator {
    private final ActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeoutActivator(ActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        handler.postDelayed(() -> {
            if (builder.getListener() != null) builder.getListener().onError("TIMEOUT", "no device answered");
        }, builder.getTimeOut() * 1000);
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
