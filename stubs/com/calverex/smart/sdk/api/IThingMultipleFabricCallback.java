// Stand-in for the maker's Matter SDK: the answer to opening a device for one more app.
package com.calverex.smart.sdk.api;

public interface IThingMultipleFabricCallback {
    void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload payload);

    void onError(String errorCode, String errorMessage);

    void onNetworkInfo(String wifiName);
}
