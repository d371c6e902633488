// Stand-in for the maker's device SDK: the network-settings manager bound to one device id. Called members only.
// The device's own network is asked of the device over the cloud, which the stand-in can't reach, and so
// is a switch of its network; the backup list the app uploads is kept here (per device) and read back.
package com.calverex.smart.device.net;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNetSetManager implements IDeviceNetSetManager {
    private static final Map<String, List<BackupWifiBean>> BACKUP_LISTS = new HashMap<>();
    private final String devId;

    public DeviceNetSetManager(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceId() {
        return devId;
    }

    /** Whether the device takes backup networks: its abilities come from the cloud, which the stand-in can't reach, so none is known. */
    public boolean isSupportBackupNetwork() {
        return false;
    }

    public void getDeviceCurrentNetInfo(IThingDataCallback<CurrentWifiInfoBean> callback) {
        callback.onError("DEVICE_NO_RESPONSE", "The device did not answer");
    }

    /** The backup list last uploaded for this device (empty before any upload). */
    public void getDeviceBackupWiFiList(IThingDataCallback<BackupWifiListInfo> callback) {
        BackupWifiListInfo info = new BackupWifiListInfo();
        synchronized (BACKUP_LISTS) {
            List<BackupWifiBean> kept = BACKUP_LISTS.get(devId);
            info.backupList = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
        }
        callback.onSuccess(info);
    }

    public void updateDeviceBackupWiFiList(List<BackupWifiBean> list, IThingDataCallback<BackupWifiResultBean> callback) {
        synchronized (BACKUP_LISTS) {
            BACKUP_LISTS.put(devId, new ArrayList<>(list));
        }
        callback.onSuccess(new BackupWifiResultBean());
    }

    public void switchToBackupWifi(String hash, IThingDataCallback<SwitchWifiResultBean> callback) {
        callback.onError("DEVICE_NO_RESPONSE", "The device did not answer");
    }

    public void switchToNewWifi(String ssid, String password, IThingDataCallback<SwitchWifiResultBean> callback) {
        callback.onError("DEVICE_NO_RESPONSE", "The device did not answer");
    }

    /** Whether the device may be moved to another Wi-Fi: one on Wi-Fi may; another only when its report's flags take backup networks. */
    public boolean canSwitchDeviceWiFi(CurrentWifiInfoBean info) {
        return info.network == 0 || takesBackupNetworks(info);
    }

    /** Whether the device keeps a list of backup Wi-Fi networks: bit 0 of its report's flags. */
    public boolean canUpdateDeviceBackupWiFiList(CurrentWifiInfoBean info) {
        return takesBackupNetworks(info);
    }

    private static boolean takesBackupNetworks(CurrentWifiInfoBean info) {
        if (info == null || info.originJSONString == null || info.originJSONString.isEmpty()) {
            return false;
        }
        try {
            return (new JSONObject(info.originJSONString).optInt("flags") & 1) == 1;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
    }
}
