/*
 * Keeps the last reported values of watch data points (category "sb") in secure preferences and
 * restores them into a device's dp map. saveDp writes each value under DEVICE_DP_LOCAL + deviceId
 * + "_" + dpId. getDp reads the same keys for every WatchDpCode and puts non-empty values into the
 * device's dps. getDp is throttled through the shared static isPublishTime, so a call within 5000
 * ms of the last accepted one returns at once.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.model.WatchDpCode;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class WatchDpManager {
    public static final String DEVICE_DP_LOCAL = "health_device_dp_local";

    /**
     * Time of the last accepted getDp call, 0 before the first call; it is set before the device
     * lookup, so even a call for an unknown device starts the window.
     */
    private static long isPublishTime;

    /**
     * Synchronized so that checking and updating isPublishTime cannot interleave between threads.
     * The window is global, not per device: a call for device A at 0 ms makes a call for device B
     * at 3000 ms return without work.
     */
    public static synchronized void getDp(String deviceId) {
        long time  = System.currentTimeMillis();
        if(isPublishTime > 0 && time - isPublishTime < 5000) {
            return;
        }
        L.i("health_data_center", "WatchDpManager getDp");
        isPublishTime = time;
        IThingHomeDataManager instance = Utils.getDataInstance();
        if (null != instance) {
            DeviceBean deviceBean = instance.getDeviceBean(deviceId);
            if(null == deviceBean) {
                return;
            }
            if (deviceBean.getProductBean().getCategory().equals("sb")) {
                // Values are put into the in-memory dps map keyed by dp id, the same id used in
                // the storage key.
                for (WatchDpCode watchDpCode : WatchDpCode.values()) {
                    String dpIdValue = ThingSecurityPreferenceGlobalUtil.getString(DEVICE_DP_LOCAL + deviceId + "_" + watchDpCode.getDpId());
                    if (!TextUtils.isEmpty(dpIdValue)) {
                        L.d("health_data_center", "WatchDpManager dps:" + watchDpCode.getDpId() + ", dpCode:" + watchDpCode.getDpCode() + ", value:" + dpIdValue);
                        deviceBean.getDps().put(watchDpCode.getDpId(), dpIdValue);
                    }
                }
            }
        }
    }

    public static void saveDp(String category, String deviceId, String dpId, String dpCode, String value) {
        // Only watch devices and known watch dp codes are stored; a null value or "0" is never
        // written, so the previously saved value stays.
        if (category.equals("sb") && WatchDpCode.isEquals(dpCode)) {
            L.i("health_data_center", "WatchDpManager saveDp:" + dpCode + ", value:" + value);
            if (null != value) {
                if (value.equals("0")) {
                    return;
                }
                L.i("health_data_center", new StringBuilder().append("WatchDpManager")
                        .append(" ").append("saveWatchDpData").append(" ").append("dpId:").append(dpId)
                        .append(", ").append("dpCode:").append(dpCode).append(",").append("value:").append(value).toString());
                ThingSecurityPreferenceGlobalUtil.set(DEVICE_DP_LOCAL + deviceId + "_" + dpId, value);
            }
        }
    }
}
