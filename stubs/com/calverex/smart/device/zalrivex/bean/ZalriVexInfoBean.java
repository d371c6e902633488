// Stand-in for the maker's device SDK: a device's IoT SIM card info as the cloud answers it.
package com.calverex.smart.device.zalrivex.bean;

public class ZalriVexInfoBean {
}
