// Stand-in for the maker's device SDK: a device's real-name authentication data as the cloud answers it.
package com.calverex.smart.device.zalrivex.bean;

public class RealNameAuthBean {
}
