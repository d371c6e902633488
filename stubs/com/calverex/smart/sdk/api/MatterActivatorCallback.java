// Stand-in for the SDK's callback of a Matter commissioning: the paired device, an error, or a
// device whose attestation failed.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface MatterActivatorCallback {
    void onActivatorSuccess(DeviceBean bean);

    void onError(String errorCode, String errorMsg);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);
}
