/*
 * Declares the Matter calls: listing a home's gateways, pairing with a setup code through a
 * gateway, cancelling pairing, changeDeviceAdvMatterState, checking join and share for a device,
 * and handing a manual code to HomeKit.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.AvailableGatewayModel;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Device;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterActivatorParam;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterManualCode;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Space;

import java.util.List;

/** The Matter calls a mini app makes; each answers through its success or its fail callback. */
public interface ITUNIMatterDeviceManagerSpec {

    void fetchAvailableMatterGatewayList(@NonNull Space space, ITUNIChannelCallback<ThingPluginResult<List<AvailableGatewayModel>>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * MatterActivatorParam bundles the setup code with the home id and the gateway id used for
     * pairing.
     */
    void pairMatterDevice(@NonNull MatterActivatorParam param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Names no pairing, since it takes only its callbacks.
     */
    void cancelMatterActivator(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * This is the only call whose success carries a MatterManualCode, which is the type
     * pairDeviceIntoHomeKit takes.
     */
    void changeDeviceAdvMatterState(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<MatterManualCode>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void checkCanJoinMatter(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void checkShowMatterMutilpleShare(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes the MatterManualCode that changeDeviceAdvMatterState answers with, and reports success
     * through a callback named for HomeKit.
     */
    void pairDeviceIntoHomeKit(@NonNull MatterManualCode matterManualCode, ITUNIChannelCallback<ThingPluginResult> homeKitSuccessCallback, ITUNIChannelCallback<ThingPluginResult> fail);
}
