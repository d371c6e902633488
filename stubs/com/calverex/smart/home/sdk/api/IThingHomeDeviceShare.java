// Stand-in for the maker's SDK device sharing: drops a device another user shared with this one.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHomeDeviceShare {
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
