/*
 * Turns a data-point code into its data-point id by searching the device's product schema, then
 * reads that id's current value from the device's dps map. getDpByDpCode depends on
 * getDpIdByDpCode, and both return null when the schema is missing, empty or has no entry with a
 * matching code.
 */
package com.calverex.smart.device.info.utils;

import androidx.annotation.NonNull;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class DeviceInfoDPUtils {
    public static final String TAG = "DeviceInfoDPUtils";

    public static String getDpByDpCode(String dpCode, DeviceBean mDevice) {
        String dpId = getDpIdByDpCode(dpCode, mDevice);
        if (dpId == null) {
            return null;
        } else {
            Map<String, Object> dps = mDevice.getDps();
            // String concatenation turns a value missing from the map into the text "null" rather
            // than a null reference.
            return dps.get(dpId) + "";
        }
    }

    public static String getDpIdByDpCode(@NonNull String dpCode, @NonNull DeviceBean mDevice) {
        Map<String, SchemaBean> schemaBeanMap = null;
        try {
            // Any exception from this call chain, such as a NullPointerException from a missing
            // product or schema, is logged and leaves the map null, which the empty check below
            // then handles.
            schemaBeanMap = mDevice.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
            L.d(TAG, "getDpIdByDpCode getSchemaMap abnormal devId:" + mDevice.getDevId() + ", ex:" + e.getMessage());
        }

        if (schemaBeanMap == null || schemaBeanMap.size() == 0) {
            LogUtils.appendDebug(new StringBuilder("getDpIdByDpCode schemaBeanMap is empty devId:"), mDevice.getDevId(), TAG);
            return null;
        }

        // The first key whose schema code matches wins, so if codes repeat, the map's iteration
        // order decides. Example: with {"1": switch, "2": bright} and dpCode "bright", the result
        // is "2".
        for (String key : schemaBeanMap.keySet()) {
            SchemaBean schemaBean = schemaBeanMap.get(key);
            if (schemaBean == null) {
                continue;
            }
            if (dpCode.equals(schemaBean.code)) {
                return key;
            }
        }
        return null;
    }


}
