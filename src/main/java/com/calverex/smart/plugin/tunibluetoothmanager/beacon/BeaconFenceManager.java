/*
 * Tracks beacon signal strength for registered devices and can raise a leave notice when a
 * device's signal stays below its configured threshold. The constructor gets the beacon filter
 * manager and opens the BEACON_DATA MMKV store. It then registers a BeaconScanResultDispatcher,
 * whose results reach handleScanResult through forwardScanResult. Scan results are matched to
 * registered devices by UUID, then receiveBeaconSignal compares each reading with the previous one
 * and updates a per-device counter. Per-device settings are saved under a key prefix followed by
 * the device id.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.beacon;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunibluetoothmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconScanResultDispatcher;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconFenceManager {

    private static final String TAG = "BeaconFenceManager";

    /**
     * Registered device ids; the contains check on register keeps each id at most once.
     */
    private List<String> deviceList;

    private MMKVManager mmkv;

    private IBeaconFilterManager beaconFilterManager;

    private BeaconFenceLeaveCallback callback;

    /**
     * Last RSSI per device id; a device's first reading only seeds this map, because each
     * comparison needs a previous value.
     */
    private Map<String, Integer> beaconDeviceSignal;

    /**
     * Number of consecutive readings on the same side of the band; it is reset to 0 when the side
     * changes or after it reaches 3.
     */
    private ConcurrentHashMap<String, Integer> receiveCount;

    public BeaconFenceManager(BeaconFenceLeaveCallback callback) {
        deviceList = new ArrayList<>();

        receiveCount = new ConcurrentHashMap<>();

        IThingBlueServicePlugin plugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (plugin != null) {
            beaconFilterManager = plugin.getBeaconFilterManager();
        }
        this.callback = callback;
        mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);

        beaconDeviceSignal = new ConcurrentHashMap<>();

        // Runs after beaconFilterManager is set; if the blue service plugin is absent, nothing is
        // registered and no scan results arrive.
        initListener();
    }

    public void initListener() {
        if (beaconFilterManager != null) {
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(new BeaconScanResultDispatcher(this, 1));
        }
    }

    /**
     * 注册beacon围栏事件，若一个设备注册多次，则相当于注册一次
     */
    public void registerBeaconFenceEvent(String deviceId) {
        if (!deviceList.contains(deviceId)) {
            deviceList.add(deviceId);
        }
    }

    /**
     * 取消注册beacon围栏事件
     */
    public void unregisterBeaconFenceEvent(String deviceId) {
        deviceList.remove(deviceId);
    }

    public static void forwardScanResult(BeaconFenceManager manager, ScanDeviceResult scanDeviceResult) {
        manager.handleScanResult(scanDeviceResult);
    }

    private void handleScanResult(ScanDeviceResult scanDeviceResult) {
        // A scan result's RSSI is applied only to the registered device whose UUID it carries.
        for (String deviceId : deviceList) {
            // Each registered id is looked up in the device cache; ids with no cached device are
            // skipped.
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin != null) {
                DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
                if (deviceBean != null && TextUtils.equals(deviceBean.getUuid(), scanDeviceResult.getUuid())) {
                    receiveBeaconSignal(deviceBean, scanDeviceResult.getRssi());
                }
            }
        }
    }

    /**
     * With the default threshold of -70 the band runs from -75 to -65; readings inside it change
     * no counter. Readings of -80, -80, -80, -80 seed the map, then count 1, 2, 3, and the third
     * count triggers exit and a reset.
     */
    public void receiveBeaconSignal(DeviceBean bean, int rssi) {
        if (bean == null) {
            return;
        }
        String devId = bean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        int configRssi = mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
        if (beaconDeviceSignal.containsKey(devId)) {
            // The entering branch counts and resets the same way but triggers no callback.
            if (rssi > configRssi + 5) {
                // 进入
                if (beaconDeviceSignal.get(devId) > configRssi + 5) {
                    Integer count = receiveCount.get(devId);
                    receiveCount.put(devId, (count == null ? 0 : count) + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                if (receiveCount.get(devId) >= 3) {
                    // 状态切换，清零累计
                    receiveCount.put(devId, 0);
                }
            } else if (rssi < configRssi - 5) {
                // 离开
                if (beaconDeviceSignal.get(devId) < configRssi - 5) {
                    Integer count = receiveCount.get(devId);
                    receiveCount.put(devId, (count == null ? 0 : count) + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                if (receiveCount.get(devId) >= 3) {
                    // 状态切换，清零累计
                    exit(bean);
                    receiveCount.put(devId, 0);
                }
            }
        }
        beaconDeviceSignal.put(devId, rssi);
    }

    private void exit(DeviceBean deviceBean) {
        // When nothing is stored for the device, notification defaults to off, as in getIsOpenNotify.
        if (mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + deviceBean.devId, false)) {
            // The device name fills the format argument of the leave message.
            String leaveStr = ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName());
            callback.onLeave(deviceBean.devId, leaveStr);
        }
    }

    /**
     * A new threshold applies from the next reading, with a band of 5 on each side.
     */
    public void setConfigRssi(String deviceId, int rssi) {
        mmkv.putInt("BEACON_OPEN_RSSI" + deviceId, rssi);
    }

    public int getConfigRssi(String deviceId) {
        return mmkv.getInt("BEACON_OPEN_RSSI" + deviceId, -70);
    }

    public void setIsOpenNotify(String deviceId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + deviceId, isOpen);
    }

    public boolean getIsOpenNotify(String deviceId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + deviceId, false);
    }

    public void setIsOpenEventApproaching(String deviceId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + deviceId, isOpen);
    }

    public boolean getIsOpenEventApproaching(String deviceId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + deviceId, false);
    }

    public void setIsOpenEventLeave(String deviceId, boolean isOpen) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + deviceId, isOpen);
    }

    public boolean getIsOpenEventLeave(String deviceId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + deviceId, false);
    }

    public interface BeaconFenceLeaveCallback {
        void onLeave(String deviceId, String message);
    }
}
