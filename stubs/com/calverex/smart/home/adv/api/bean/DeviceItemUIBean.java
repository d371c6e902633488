// Stand-in for the whole-house service's home-page device card: the device it shows.
package com.calverex.smart.home.adv.api.bean;

public class DeviceItemUIBean {
    private final String devId;

    public DeviceItemUIBean(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
