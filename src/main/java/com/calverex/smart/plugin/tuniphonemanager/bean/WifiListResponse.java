package com.calverex.smart.plugin.tuniphonemanager.bean;

import java.util.List;

/** The networks a Wi-Fi scan found. */
public class WifiListResponse {
    public List<WifiInfo> wifiList;
}
