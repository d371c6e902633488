/*
 * Saves nonzero data point values of "ts" category devices and puts them back into the device
 * bean's dps map. saveDp writes each value under DEVICE_DP_LOCAL + device id + "_" + dp id. getDp
 * reads those keys for every RopeDpCode and copies any stored value into getDps(). getDp is
 * synchronized, and it skips any call made within 5 seconds of the last call that ran.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.model.RopeDpCode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class RopeDpManager {

    public static final String DEVICE_DP_LOCAL = "health_device_dp_local";

    /**
     * Holds the time of the last getDp call that ran; 0 means it has never run.
     */
    private static long isPublishTime = 0L;

    public static synchronized void getDp(String devId) {
        long currentTime = System.currentTimeMillis();
        // For example, after a run at 10,000 ms, a call at 13,000 is skipped and a call at 15,000
        // runs. The time is recorded before the device lookup, so a call for an unknown device
        // also starts the window.
        if (isPublishTime > 0 && (currentTime - isPublishTime) < 5000) {
            //请勿连续下发dp
            return;
        }
        L.i("health_data_center", "RopeDpManager getDp");
        isPublishTime = currentTime;
        if (Utils.getDataInstance() != null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.getProductBean().getCategory().equals("ts")) {
                RopeDpCode[] values = RopeDpCode.values();
                for (RopeDpCode code : values) {
                    String string = ThingSecurityPreferenceGlobalUtil.getString(DEVICE_DP_LOCAL + devId + "_" + code.getDpId());
                    if (!TextUtils.isEmpty(string)) {
                        L.d("health_data_center", "RopeDpManager dps:" + code.getDpId() + ", dpCode:" + code.getDpCode() + ", value:" + string);
                        // The stored strings go into the dps map as they are, keyed by dp id.
                        deviceBean.getDps().put(code.getDpId(), string);
                    }
                }
            }
        }
    }

    public static void saveDp(String productCategory, String devId, String dpId, String dataPointCode, String dataPointValue) {
        // Only "ts" products whose dp code RopeDpCode recognises are saved.
        if (productCategory.equals("ts")) {
            if (RopeDpCode.isEquals(dataPointCode)) {
                LogUtils.logInfoQuad("RopeDpManager saveDp:", dataPointCode, ", value:", dataPointValue, "health_data_center");
                // Null and "0" are not written, so the last nonzero value stays in the cache.
                if (dataPointValue != null && !dataPointValue.equals("0")) {
                    L.i("health_data_center", "RopeDpManager saveWatchDpData dpId:" + dpId + ", dpCode:" + dataPointCode + ",value:" + dataPointValue);
                    ThingSecurityPreferenceGlobalUtil.set(DEVICE_DP_LOCAL + devId + "_" + dpId, dataPointValue);
                }
            }
        }
    }
}
