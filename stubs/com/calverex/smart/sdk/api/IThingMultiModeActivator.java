// Stand-in for the maker's SDK Bluetooth-then-Wi-Fi pairing. The one device in Bluetooth range is
// the device beside the phone in pairing mode (PairingModeDevice): a pairing of it hands it the
// Wi-Fi and the token; a pairing of any other device fails, as with a device out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;

public interface IThingMultiModeActivator {
    default void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        com.calverex.smart.android.ble.api.ScanDeviceBean beside = com.calverex.smart.activator.core.kit.scan.PairingModeDevice.advertised();
        if (beside == null || !beside.getUuid().equals(bean.uuid)) {
            listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
            return;
        }
        com.calverex.smart.sdk.bean.DeviceBean joined = com.calverex.smart.activator.core.kit.scan.PairingModeDevice.pairOverBluetooth(bean.uuid, bean.ssid, bean.token);
        if (joined != null) listener.onSuccess(joined);
        else listener.onFailure(-1, "the device did not join the Wi-Fi and the cloud with the token", null);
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
