// Stand-in for the maker's device SDK: whether a device reports its signal strength for an upgrade, as the cloud answers it.
package com.calverex.smart.device.ota.bean;

public class RssiSupportBean {
}
