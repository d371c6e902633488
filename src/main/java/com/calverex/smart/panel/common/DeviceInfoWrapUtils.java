package com.calverex.smart.panel.common;

import android.os.Bundle;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts a device into the form a React Native panel is launched with.
 */
public final class DeviceInfoWrapUtils {
    private DeviceInfoWrapUtils() {
    }

    /** Whether the switch of that name selects the newer wrapper; it does unless the switch is set off. */
    public static boolean isUseNewWrapUtils(String switchKey) {
        return PreferencesUtil.getBoolean(switchKey, true);
    }

    /**
     * The device's panel data: its ids, name, icon, product, online state, data points and the
     * link it is reached by. groupId is 0 for a single device.
     */
    public static WritableMap wrapRNDeviceBeanToWritableMap(DeviceBean deviceBean, boolean isVDevice, long groupId, boolean isBLEMesh) {
        // React Native's bundle conversion takes no map: the data points go in as a map of their own.
        Bundle bundle = warpRNDeviceBeanToBundle(deviceBean, isVDevice, groupId, isBLEMesh);
        Object dps = bundle.getSerializable("dps");
        bundle.remove("dps");
        WritableMap map = Arguments.fromBundle(bundle);
        if (dps != null) {
            map.putMap("dps", TRCTCommonUtil.parseToWritableMap(dps));
        }
        return map;
    }

    /** The same data as a bundle. */
    public static Bundle warpRNDeviceBeanToBundle(DeviceBean deviceBean, boolean isVDevice, long groupId, boolean isBLEMesh) {
        Bundle bundle = new Bundle();
        if (deviceBean == null) {
            return bundle;
        }
        bundle.putString("devId", deviceBean.getDevId());
        bundle.putString("name", deviceBean.getName());
        bundle.putString("icon", deviceBean.getIconUrl());
        bundle.putString("productId", deviceBean.getProductId());
        bundle.putString("productVer", deviceBean.getProductVer());
        bundle.putString("category", deviceBean.getCategory());
        bundle.putBoolean("isOnline", deviceBean.isOnline());
        bundle.putBoolean("isShare", Boolean.TRUE.equals(deviceBean.getIsShare()));
        bundle.putBoolean("isVDevice", isVDevice);
        bundle.putBoolean("isBLEMesh", isBLEMesh);
        bundle.putLong("groupId", groupId);
        bundle.putString("networkType", deviceBean.isBluetooth() && !isBLEMesh ? "BLE" : PanelUtils.getNetworkType());
        Map<String, Object> dps = deviceBean.getDps();
        bundle.putSerializable("dps", dps == null ? new HashMap<String, Object>() : new HashMap<>(dps));
        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            String ui = deviceBean.getProductBean().getUiInfo().getUi();
            bundle.putString("ui", ui);
            bundle.putString("uiId", ui == null ? null : ui.split("_")[0]);
            bundle.putString("uiPhase", deviceBean.getProductBean().getUiInfo().getPhase());
        }
        return bundle;
    }
}
