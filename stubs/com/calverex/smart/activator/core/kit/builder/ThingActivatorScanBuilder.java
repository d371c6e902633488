// Stand-in for the activator kit's scan request: what to scan for, for how long, and the network
// details some scans need.
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;

public class ThingActivatorScanBuilder {
    public Context context;
    public List<ThingActivatorScanType> scanTypeList;
    public List<ScanType> blueScanDeviceTypeList;
    public long millisTimeOut;
    public String sSid;
    public String pwd;
    public String token;
    public List<String> freePwdIdList;
    public List<String> gwRouterIdList;
    public String gwId;
    public List<String> lightningIdList;

    public ThingActivatorScanBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingActivatorScanBuilder setScanTypeList(List<ThingActivatorScanType> scanTypeList) {
        this.scanTypeList = scanTypeList;
        return this;
    }

    public ThingActivatorScanBuilder setBlueScanDeviceTypeList(List<ScanType> list) {
        this.blueScanDeviceTypeList = list;
        return this;
    }

    public ThingActivatorScanBuilder setMillisTimeOut(long millisTimeOut) {
        this.millisTimeOut = millisTimeOut;
        return this;
    }

    public ThingActivatorScanBuilder setSSid(String ssid) {
        this.sSid = ssid;
        return this;
    }

    public ThingActivatorScanBuilder setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public ThingActivatorScanBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingActivatorScanBuilder setFreePwdIdList(List<String> list) {
        this.freePwdIdList = list;
        return this;
    }

    public ThingActivatorScanBuilder setGwRouterIdList(List<String> list) {
        this.gwRouterIdList = list;
        return this;
    }

    public ThingActivatorScanBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public ThingActivatorScanBuilder setLightningIdList(List<String> list) {
        this.lightningIdList = list;
        return this;
    }

    public java.util.Map<String, Object> extensions;

    public ThingActivatorScanBuilder setExtensions(java.util.Map<String, Object> extensions) {
        this.extensions = extensions;
        return this;
    }
}
