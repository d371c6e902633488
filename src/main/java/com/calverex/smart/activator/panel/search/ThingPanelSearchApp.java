/*
 * Handles four route paths. It looks up the gateway named by the bundle's "gwId" key and then
 * opens a sub-device help list, a sub-device search screen or the lightning config screen. The
 * help-list and search paths refuse a shared gateway unless the
 * "is_shared_gateway_subdevice_addable" flag is true; a refused case shows a short toast instead.
 * The flag's default comes from a boolean resource, and PackConfig may override it. If the gateway
 * is unknown, the help and search paths do nothing. The lightning path never checks the device.
 */
package com.calverex.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

/**
 * Each string is a path that route() switches on; "device_gw_sub_device_help_list" and
 * "presentGatewayCategroy" share one branch.
 */
@ThingRouter({"device_gw_sub_device_help_list",
        "device_only_search_config_gw_sub",
        "presentGatewayCategroy",
        "config_lightning_search_config"})
public class ThingPanelSearchApp extends ModuleApp {
    @Override // com.calverex.smart.api.module.ModuleApp
    public void route(Context context, String path, Bundle bundle, int categoryId) {
        // Every branch needs the context to start an activity or read resources, so a null context
        // ends the call before the bundle is read.
        if (context == null) {
            return;
        }
        String devId = bundle.getString("gwId");
        // Looked up for every path, including the lightning path, which ignores it; a null result
        // makes the help and search branches return silently.
        DeviceBean deviceInfo = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(devId);
        // The built-in default; each gateway branch passes it to PackConfig.getBoolean as the
        // fallback for the same key.
        boolean isSharedGatewaySubDeviceAddable = context.getResources().getBoolean(R.bool.is_shared_gateway_subdevice_addable);
        switch (path) {
            case "device_gw_sub_device_help_list":
            case "presentGatewayCategroy":
                boolean isSharedGatewaySubDeviceAddable2 = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isSharedGatewaySubDeviceAddable);
                if (deviceInfo != null) {
                    // A shared gateway opens the screen only when the flag is true; otherwise the
                    // toast is shown on the application context.
                    if (deviceInfo.isShare) {
                        if (isSharedGatewaySubDeviceAddable2) {
                            SubDeviceConfigHelpListActivity.Companion companion = SubDeviceConfigHelpListActivity.Companion;
                            companion.actionStart(context, devId);
                            return;
                        }
                        ToastUtil.shortToast(ThingSdk.getApplication(), context.getResources().getString(R.string.thing_config_share_gw_not_support));
                        return;
                    }
                    SubDeviceConfigHelpListActivity.Companion companion2 = SubDeviceConfigHelpListActivity.Companion;
                    companion2.actionStart(context, devId);
                    return;
                }
                return;
            case "config_lightning_search_config":
                // Starts directly with devId, which may be null or name an unknown gateway here.
                DeviceLightningConfigActivity.startLightningAction(context, devId);
                return;
            case "device_only_search_config_gw_sub":
                boolean isSharedGatewaySubDeviceAddable3 = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isSharedGatewaySubDeviceAddable);
                Object tempTime = bundle.get("timeout");
                Object tempReScan = bundle.get("reScan");
                // Values are read as Object and parsed from their text, so a stored "90" or 90L
                // both give 90, and an absent key gives 120; non-numeric text makes Long.parseLong
                // throw NumberFormatException.
                long timeout = tempTime != null ? Long.parseLong(tempTime.toString()) : 120L;
                boolean reScan = true;
                if (tempReScan != null) {
                    // parseBoolean is true only for "true" in any letter case, so "yes" or "1"
                    // turn rescanning off, while an absent key keeps it on.
                    reScan = Boolean.parseBoolean(tempReScan.toString());
                }
                ThingActivatorLogKt.logi("reScan = " + reScan + " timeout = " + timeout, "ThingPanelSearchApp");
                if (deviceInfo != null) {
                    if (deviceInfo.isShare) {
                        if (isSharedGatewaySubDeviceAddable3) {
                            SubDeviceConfigSearchActivity.Companion companion3 = SubDeviceConfigSearchActivity.Companion;
                            companion3.actionStart(context, devId, reScan, timeout);
                            return;
                        }
                        ToastUtil.shortToast(ThingSdk.getApplication(), context.getResources().getString(R.string.thing_config_share_gw_not_support));
                        return;
                    }
                    // A gateway that is not shared skips the flag check and always opens the
                    // search screen.
                    SubDeviceConfigSearchActivity.Companion companion4 = SubDeviceConfigSearchActivity.Companion;
                    companion4.actionStart(context, devId, reScan, timeout);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
