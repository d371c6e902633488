package com.calverex.smart.device.sharedevice.matter.utils;

import android.content.Context;
import android.view.View;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.utils.MatterMoreClickableSpan;

public class MatterShareDataHelper {

    /** The SDK's cached device, or null when the device plugin is not registered. */
    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getDevListCacheManager().getDev(devId);
    }

    /** Opens the Matter help page, as the Matter FAQ link does. */
    public static void gotoMatterHelpPage(Context context) {
        new MatterMoreClickableSpan(context).onClick(new View(context));
    }
}
