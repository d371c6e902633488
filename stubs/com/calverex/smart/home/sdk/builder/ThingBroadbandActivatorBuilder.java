// Stand-in for the maker's SDK settings of a pairing through a home broadband gateway: the gateway,
// the token, the seconds the run lasts and the listener told of the outcome.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingBroadbandActivatorBuilder {
    private String token;
    private HgwBean hgwBean;
    private long timeOut;
    private IThingSmartActivatorListener listener;

    public ThingBroadbandActivatorBuilder setContext(Context context) { return this; }
    public ThingBroadbandActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingBroadbandActivatorBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public ThingBroadbandActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingBroadbandActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
