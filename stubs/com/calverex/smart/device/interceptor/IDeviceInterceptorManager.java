// Stand-in for the maker's device SDK: the registry of a device's sub-function interceptors. Called members only.
package com.calverex.smart.device.interceptor;

public interface IDeviceInterceptorManager {
    IDeviceSubFunctionIntercept getDeviceSubFunInterceptor();

    ISubFunctionDataIntercept getSubFunDataInterceptor();

    void registerDeviceSubFunInterceptor(IDeviceSubFunctionIntercept funIntercept);

    void registerSubFunDataInterceptor(ISubFunctionDataIntercept dataIntercept);

    void unregisterDeviceSubFunInterceptor();

    void unregisterSubFunDataInterceptor();
}
