// Stand-in for the maker's SDK settings of a Bluetooth mesh pairing (sub-devices, or a mesh gateway
// put onto Wi-Fi).
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ThingBlueMeshActivatorBuilder {
    public List<? extends SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public IThingBlueMeshActivatorListener listener;
    public BlueMeshBean blueMeshBean;
    public String version;
    public String wifiSsid;
    public String wifiPassword;
    public long homeId;
    /** Seconds. */
    public int timeOut;

    public ThingBlueMeshActivatorBuilder setSearchDeviceBeans(List<? extends SearchDeviceBean> beans) { searchDeviceBeans = beans; return this; }
    public ThingBlueMeshActivatorBuilder setVersion(String version) { this.version = version; return this; }
    public ThingBlueMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean bean) { blueMeshBean = bean; return this; }
    public ThingBlueMeshActivatorBuilder setWifiSsid(String ssid) { wifiSsid = ssid; return this; }
    public ThingBlueMeshActivatorBuilder setWifiPassword(String password) { wifiPassword = password; return this; }
    public ThingBlueMeshActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingBlueMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
