// Stand-in for the pairing kit's Matter operations: checking an onboarding code, connecting to a
// device, going on after a failed attestation, the Wi-Fi networks a device sees, and cancelling.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;

public interface IThingMatterOperate {
    boolean isSupportMatter();

    SetupPayload checkMatterCodeInvalid(String qrCodeStr);

    void connectDevice(ConnectDeviceBuilder builder);

    void continueCommissioningAfterAttestationFailure(long discriminator, long setupPinCode, boolean bypassAttestationVerifier);

    void searchAvailableWiFiList(ConnectResult connectResult, IThingMatterAvailableWiFiListCallback callback);

    void cancelActivator();
}
