// Stand-in for the pairing kit's Matter extension of a pairing listener: attestation and commissioning steps.
package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum;

public interface IThingMatterThirdPartDeviceActiveExt {
    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);

    void onDeviceStateUpdate(ActiveStateEnum stateEnum);
}
