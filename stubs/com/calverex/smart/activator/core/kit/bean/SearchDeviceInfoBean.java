// Stand-in for the maker's pairing SDK: a device found by a local search, as the scan reports it.
package com.calverex.smart.activator.core.kit.bean;

public class SearchDeviceInfoBean {
}
