/*
 * Opens the base-info edit page for a single device or for a group through the "dev_base_info"
 * route key, the same key DevBaseInfoModuleApp maps to DevEditActivity. The "extra_is_group" flag
 * tells the page which id extra to read.
 */
package com.calverex.device.base.info;

import android.content.Context;
import android.os.Bundle;

import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import app.matter.tlv.TlvUtils;

@ThingService(value = "com.calverex.device.base.info.api.AbsDevEditService")
public class DevEditService extends AbsDevEditService {
    @Override
    public void gotoDeviceEditPage(Context context, String deviceId, String schema) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", deviceId);
        bundle.putBoolean("extra_is_group", false);
        bundle.putString("extra_panel_name", schema);
        TlvUtils.routeUrl(context,bundle, "dev_base_info");
    }

    @Override
    public void gotoGroupEditPage(Context context, Long groupId, String schema) {
        Bundle bundle = new Bundle();
        // putLong takes a primitive, so a null groupId throws NullPointerException during
        // unboxing.
        bundle.putLong("extra_panel_group_id", groupId);
        bundle.putBoolean("extra_is_group", true);
        bundle.putString("extra_panel_name", schema);
        TlvUtils.routeUrl(context,bundle, "dev_base_info");
    }
}
