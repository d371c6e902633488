// Stand-in for the maker's SDK sharing plugin: the signed-in account gives back a device shared with
// it (the share cloud stand-in ends the share); the sharer keeps the device.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;

public interface IThingDeviceSharePlugin {
    default IThingHomeDeviceShare getShareInstance() {
        return (devId, callback) -> {
            if (com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().removeReceivedShare(devId)) {
                callback.onSuccess();
            } else {
                callback.onError("NOT_FOUND", "no such share");
            }
        };
    }
}
