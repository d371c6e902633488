// Stand-in for the maker's SDK pairing by the router's broadcast (lightning). No device answers the
// stand-in, so a run started ends in a timeout once its seconds pass, unless stopped first.
package com.calverex.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;

public class IThingLightningActivator {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startActive(ThingLightningDevActivatorBuilder builder) {
        handler.postDelayed(() -> {
            if (builder.getListener() != null) builder.getListener().onError("TIMEOUT", "no device answered");
        }, builder.getTimeOut() * 1000);
    }

    /** Stops pairing the devices found; no run holds them here, so there is nothing to stop. */
    public void cancel(java.util.List<com.calverex.smart.home.sdk.bean.LightningSearchBean> devices) {
    }

    public void stopActive() {
        handler.removeCallbacksAndMessages(null);
    }
}
