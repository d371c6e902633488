// Stand-in for the maker's pairing SDK: a device found by discovery, as the scan reports it.
package com.calverex.smart.activator.core.kit.bean;

public class ThingDiscoverDeviceData {
}
