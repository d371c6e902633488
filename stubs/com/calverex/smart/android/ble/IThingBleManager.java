// Stand-in for the maker's SDK Bluetooth manager: transparent IoT data to and from Bluetooth
// devices.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.DevIotDataBean;
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;

public interface IThingBleManager {
    void publishIoTTransparentData(String devId, DevIotDataBean data, OnBleSendChannelListener listener);

    /** Connects the devices; this stand-in reaches no Bluetooth device, so nothing connects. */
    default void connectBleDevice(java.util.List<com.calverex.smart.android.ble.builder.BleConnectBuilder> builders) {
    }

    /** Sends raw data to a device; this stand-in reaches none, so the send fails. */
    default void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        listener.onFailure(-1, "no Bluetooth device reachable");
    }

    void registerBleIotListener(OnBleIoTChannelListener listener);

    void unregisterBleIotListener(OnBleIoTChannelListener listener);

    /** The classic Bluetooth bond of the device; this stand-in pairs with nothing, so none (null). */
    default void getBluetoothState(String devId,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.android.ble.api.BluetoothBondStateBean> callback) {
        callback.onSuccess(null);
    }

    /** The kind of extension module the device carries; none (0) for a device this stand-in can't reach. */
    default int getExtModuleType(String devId) {
        return 0;
    }

    /** Activates the device's extension module over Bluetooth; this stand-in reaches none, so it fails. */
    default void activeExtenModuleByBLEActived(String devId, com.calverex.smart.sdk.api.IResultCallback callback) {
        callback.onError("-1", "no Bluetooth device reachable");
    }

    default void activeExtenModuleByBLEActived(String devId, java.util.Map<String, Object> wifi,
            com.calverex.smart.sdk.api.IResultCallback callback) {
        callback.onError("-1", "no Bluetooth device reachable");
    }

    /** Listens for extension-module status changes; this stand-in reaches no device, so none is reported. */
    default void registerExtModuleStatus(com.calverex.smart.android.ble.api.ExtModuleStatusListener listener) {
    }

    /** Asks a scanned device which Wi-Fi networks it sees; this stand-in reaches none, so it fails. */
    default void queryWifiListForDeviceScan(com.calverex.smart.android.ble.bean.QueryWifiSetting setting,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
        callback.onError("-1", "no Bluetooth device reachable");
    }

    /** Stops a Bluetooth pairing of that device; the stand-in runs none. */
    default void stopBleConfig(String uuid) {
    }
}
