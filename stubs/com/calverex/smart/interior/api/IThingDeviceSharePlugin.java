// Stand-in for the maker's SDK sharing plugin: a received share is dropped from the homes the SDK holds.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;

public interface IThingDeviceSharePlugin {
    default IThingHomeDeviceShare getShareInstance() {
        return (devId, callback) -> {
            com.calverex.smart.home.sdk.ThingHomeSdk.removeDeviceFromHomes(devId);
            callback.onSuccess();
        };
    }
}
