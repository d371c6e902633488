// Stand-in for the maker's device SDK: a device's Matter info as the cloud answers it.
package com.calverex.smart.device.info;

public class DeviceMatterInfoBean {
}
