// Stand-in for the maker's device SDK: the network-settings manager bound to one device id. Called members only.
// The device's own network is asked of the device over the cloud, which the stand-in can't reach.
package com.calverex.smart.device.net;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import org.json.JSONObject;

public class DeviceNetSetManager implements IDeviceNetSetManager {
    private final String devId;

    public DeviceNetSetManager(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void getDeviceCurrentNetInfo(IThingDataCallback<CurrentWifiInfoBean> callback) {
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
