// Stand-in for the maker's SDK gateway pairing settings: the gateway found on the local network,
// the token it is given, the seconds the run lasts and the listener told of the outcome.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingGwActivatorBuilder {
    private String token;
    private HgwBean hgwBean;
    private long timeOut;
    private IThingSmartActivatorListener listener;

    public ThingGwActivatorBuilder setContext(Context context) { return this; }
    public ThingGwActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingGwActivatorBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public ThingGwActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingGwActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public String getToken() { return token; }
    public HgwBean getHgwBean() { return hgwBean; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
