// Stand-in for the maker's SDK settings of a pairing by the router's broadcast (lightning): the
// devices found, the token, the seconds the run lasts and the listener told of the outcome.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.List;

public class ThingLightningDevActivatorBuilder {
    private List<LightningSearchBean> lightningSearchBeanList;
    private long timeOut;
    private String token;
    private IThingDevActivatorListener listener;

    public ThingLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> list) { this.lightningSearchBeanList = list; return this; }
    public ThingLightningDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingLightningDevActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingLightningDevActivatorBuilder setListener(IThingDevActivatorListener listener) { this.listener = listener; return this; }
    public long getTimeOut() { return timeOut; }
    public IThingDevActivatorListener getListener() { return listener; }
}
