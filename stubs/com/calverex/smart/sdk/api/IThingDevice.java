// Stand-in for the maker's SDK handle on one device: sends data points to it through the cloud.
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    void publishDps(String dps, IResultCallback callback);
}
