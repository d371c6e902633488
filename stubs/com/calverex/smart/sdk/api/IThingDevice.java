// Stand-in for the maker's SDK handle on one device: sends data points to it through the cloud.
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    void publishDps(String dps, IResultCallback callback);

    /** Removes the device from the user's home. */
    default void removeDevice(IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Resets the device to its factory state, which also removes it from the home. */
    default void resetFactory(IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Gives the device a new name. */
    default void renameDevice(String name, IResultCallback callback) {
        callback.onError("NOT_SUPPORTED", "not supported");
    }

    /** Starts telling listener of this device's changes; one listener a handle. */
    default void registerDevListener(IDevListener listener) {
    }

    default void unRegisterDevListener() {
    }

    /** Asks the device for these data points; the device is reached through the cloud, which no build reaches. */
    default void getDpList(java.util.List<String> dpIds, IResultCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /** The device's Wi-Fi signal, which it reports through the cloud, which no build reaches. */
    default void requestWifiSignal(WifiSignalListener listener) {
        listener.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /** Lets the handle go. */
    default void onDestroy() {
    }

    /** Sends a thing-model message to the device; it goes through the cloud, which no build reaches. */
    default void publishThingMessageWithType(com.calverex.smart.android.device.enums.ThingSmartThingMessageType type,
            Object payload, IResultCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    /** Keeps a listener of the device's thing-model messages; they come through the cloud, so none arrives. */
    default void registerThingLinkMessageListener(IThingLinkDeviceListener listener) {
    }

    default void unRegisterThingLinkMessageListener() {
    }
}
