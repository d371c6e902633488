/*
 * Registers a router module for the update_firmware and device_upgrades_list URLs. It opens the
 * matching OTA screen and hands the incoming bundle on unchanged. Empty or unknown URLs are
 * ignored, and route does not use requestCode.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter({"update_firmware", "device_upgrades_list"})
public class OtaModuleApp extends ModuleApp {

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        return iThingDevicePlugin == null ? null :iThingDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    // Activity contexts start through ActivityUtils with request code 0; any other context uses
    // its own startActivity.
    private void startActivity(Context context, Intent intent){
        if(context instanceof Activity){
            ActivityUtils.startActivity((Activity)context, intent, 0, false);
        }else {
            context.startActivity(intent, null);
        }
    }

    // Only an Activity can receive a result, so other contexts fall back to a plain start and the
    // request code is dropped.
    private void startActivityForResult(Context context, Intent intent, int requestCode){
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent, null);
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Matches the URL exactly and case-sensitively; the bundle sent from OtaCallerService
        // carries devId and isNight.
        if(TextUtils.equals("update_firmware", url)){
            FirmwareUpgradeDetailsActivity.gotoFirmwareUpgradeActivity(context, bundle);
        } else if(TextUtils.equals("device_upgrades_list", url)){
            DeviceOtaListActivity.gotoDeviceUpgradeListActivity(context, bundle);
        }
    }
}
