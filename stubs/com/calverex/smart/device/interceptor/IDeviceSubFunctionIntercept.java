// Stand-in for the maker's device SDK: an interceptor of a device's sub-functions.
package com.calverex.smart.device.interceptor;

public interface IDeviceSubFunctionIntercept {
}
