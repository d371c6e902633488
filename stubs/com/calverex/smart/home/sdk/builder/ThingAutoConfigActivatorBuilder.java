// Stand-in for the maker's SDK builder of a nearby-device (auto-config) discovery run.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

import java.util.List;

/**
 * Chained setters store discovery settings in package-private fields and return the builder; the
 * class has no getters.
 */
public class ThingAutoConfigActivatorBuilder {
    Context context;
    List<String> devIds;
    String token;
    long timeOut;
    IThingSmartActivatorListener listener;

    public ThingAutoConfigActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setDevIds(List<String> devIds) {
        this.devIds = devIds;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /** Seconds. */
    public ThingAutoConfigActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
