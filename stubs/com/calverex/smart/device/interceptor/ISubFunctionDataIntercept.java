// Stand-in for the maker's device SDK: an interceptor of a device's sub-function data.
package com.calverex.smart.device.interceptor;

public interface ISubFunctionDataIntercept {
}
