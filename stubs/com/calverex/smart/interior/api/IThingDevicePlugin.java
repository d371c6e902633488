// Stand-in for the maker's SDK device plugin: hands out the device manager.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingDeviceListManager;

public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();

    /** The device data the SDK keeps: the same manager. */
    IThingDeviceListManager getThingDeviceDataInstance();

    com.calverex.smart.android.mqtt.IThingMqttChannel getMqttChannelInstance();

    /** The SDK's link to the cloud's message server; null while the SDK has none. */
    com.calverex.smart.sdk.api.IThingServerConnection getServerInstance();

    /** The cloud's device list answers; the cloud can't be reached, so it holds none. */
    default IThingDevListCacheManager getDevListCacheManager() {
        return devId -> null;
    }

    /** A cache of the devices the app has: those the SDK's data instance holds. */
    default com.calverex.smart.interior.device.IThingDeviceDataCacheManager newThingDeviceDataCacheManager() {
        return devId -> com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** A handle on one gateway. */
    default com.calverex.smart.sdk.api.IThingGateway newGatewayInstance(String devId) {
        return new com.calverex.smart.sdk.api.IThingGateway() { };
    }

    /** A handle on one device, as the SDK makes it. */
    default com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId);
    }

    /** The SDK's event centre of devices. */
    default ThingDeviceEventCenter getEventCenter() {
        return ThingDeviceEventCenter.INSTANCE;
    }

    /** The SDK's NFC reader: its tag format isn't in this build, so each read reports an error. */
    default com.calverex.smart.sdk.api.nfc.IThingNfcManager getNfcManager(android.content.Context context) {
        return (intent, listener) -> listener.onError(-1, "NFC tags can't be read in this build", null);
    }

    /** The SDK's transfer channel to devices (no broker is reachable here). */
    default ThingTransfer getTransferInstance() {
        return ThingTransfer.INSTANCE;
    }
}
