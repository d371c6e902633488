// Stand-in for the maker's SDK settings of a sub-device pairing through a gateway: the gateway's id,
// the seconds the run lasts, the listener told of the outcome, and the install codes of a scanned
// sub-device.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.SubDevInstallBean;

import java.util.List;
import java.util.Map;

public class ThingGwSubDevActivatorBuilder {
    private String devId;
    private long timeOut;
    private IThingSmartActivatorListener listener;
    private String reqType;
    private int type;
    private List<SubDevInstallBean> subInstallCodes;

    public ThingGwSubDevActivatorBuilder setDevId(String devId) { this.devId = devId; return this; }
    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingGwSubDevActivatorBuilder setExtensions(Map<String, Object> extensions) { return this; }
    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public ThingGwSubDevActivatorBuilder setReqType(String reqType) { this.reqType = reqType; return this; }
    public ThingGwSubDevActivatorBuilder setType(int type) { this.type = type; return this; }
    public ThingGwSubDevActivatorBuilder setSubInstallCodes(List<SubDevInstallBean> codes) { this.subInstallCodes = codes; return this; }
    public String getDevId() { return devId; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
