// Stand-in for the maker's SDK: the settings of a router's broadband configuration.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingBroadbandConfigListener;

/**
 * Chained setters store broadband settings and return the builder; each getter returns the last
 * value set.
 */
public class ThingBroadbandConfigBuilder {
    private String broadConnType;
    private long timeOut;
    private IThingBroadbandConfigListener listener;

    public ThingBroadbandConfigBuilder setBroadConnType(String broadConnType) {
        this.broadConnType = broadConnType;
        return this;
    }

    public ThingBroadbandConfigBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingBroadbandConfigBuilder setListener(IThingBroadbandConfigListener listener) {
        this.listener = listener;
        return this;
    }

    public String getBroadConnType() { return broadConnType; }
    public long getTimeOut() { return timeOut; }
    public IThingBroadbandConfigListener getListener() { return listener; }
}
