// Stand-in for the maker's SDK device sharing: drops a device another user shared with this one, and
// shares devices with an account (kept by the share kit stand-in, whose lists the app reads).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHomeDeviceShare {
    void removeReceivedDevShare(String devId, IResultCallback callback);

    default void addShareWithHomeId(long homeId, String countryCode, String userAccount, java.util.List<String> devIds,
                                    com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit.getThingDeviceShareManager()
                .addShareWithHomeId(homeId, countryCode, userAccount, devIds, callback);
    }
}
