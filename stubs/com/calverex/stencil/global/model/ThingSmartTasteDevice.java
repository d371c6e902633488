// Stand-in for the maker's framework: the virtual devices a user tries out, kept in memory as the
// app hands them in.
package com.calverex.stencil.global.model;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingSmartTasteDevice {
    private static final ThingSmartTasteDevice INSTANCE = new ThingSmartTasteDevice();

    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    private ThingSmartTasteDevice() {
    }

    public static ThingSmartTasteDevice getInstance() {
        return INSTANCE;
    }

    public void addDev(DeviceBean deviceBean) {
        devices.put(deviceBean.getDevId(), deviceBean);
    }

    /** The virtual device of that id; null when none was added. */
    public DeviceBean getDev(String devId) {
        return devId == null ? null : devices.get(devId);
    }
}
