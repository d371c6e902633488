// Stand-in for the maker's SDK Bluetooth-then-Wi-Fi pairing. No Bluetooth radio is reached from
// this build: a pairing fails, as with a device out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;

public interface IThingMultiModeActivator {
    default void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Moves a paired Bluetooth device onto Wi-Fi; it fails as a pairing does. */
    default void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Pairs only the Bluetooth stage of a multi-mode device; it fails as a pairing does. */
    default void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Asks the device which Wi-Fi networks it sees; no device is reached, so it fails. */
    default void queryDeviceConfigState(MultiModeQueryBuilder query,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
        callback.onError("-1", "the device is not reachable over Bluetooth");
    }

    /** Resumes a paused pairing; none ever pauses here, so there is nothing to resume (false). */
    default boolean resumeActivator(ResumeActivatorBean bean) {
        return false;
    }

    /** Moves a found Zigbee sub-device back to pairing through its gateway; no device is reached. */
    default void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback) {
        callback.onError("-1", "the device is not reachable over Bluetooth");
    }

    default void stopActivator(String uuid) {
    }
}
