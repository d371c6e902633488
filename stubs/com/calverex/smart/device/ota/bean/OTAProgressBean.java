// Stand-in for the maker's device SDK: a device's firmware upgrade progress as the cloud answers it.
package com.calverex.smart.device.ota.bean;

public class OTAProgressBean {
}
