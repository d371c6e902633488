// Stand-in for the maker's device SDK: one accessory (fitting) of a device, as the cloud lists it.
package com.calverex.smart.device.accessories.bean;

public class AccessoryBean {
}
