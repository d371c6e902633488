/*
 * Turns a panel "more" route into the detail activity. Both route names are handled the same way:
 * target is never read, and the extras alone choose the device or group. From an Activity, the
 * companion launcher receives each value on its own. From any other context, the extras are copied
 * whole into an intent.
 */
package com.calverex.smart.device_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.device_detail.utils.DeviceDetailConstant;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Opens the device detail (settings) page of the device or group the route's extras name, as the
 * panels' "more" entries ask for it.
 */
@ThingRouter({"panelMore", "panel_more"})
public class DeviceDetailApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        // An empty bundle replaces a missing one, so each read below returns its default value.
        Bundle extras = bundle == null ? new Bundle() : bundle;
        long groupId = extras.getLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, -1L);
        if (context instanceof Activity) {
            DeviceDetailActivity.Companion.goDeviceDetailActivity((Activity) context,
                    extras.getInt(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, -1),
                    extras.getString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID),
                    extras.getString(DeviceDetailConstant.EXTRA_PANEL_NAME), groupId,
                    extras.getString(DeviceDetailConstant.EXTRA_MINI_APP_ID));
        } else {
            // Only a group id above zero marks the page as a group, so the -1 default opens a
            // device page. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
            // activity.
            Intent intent = new Intent(context, DeviceDetailActivity.class).putExtras(extras)
                    .putExtra(DeviceDetailConstant.EXTRA_IS_GROUP, groupId > 0)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
