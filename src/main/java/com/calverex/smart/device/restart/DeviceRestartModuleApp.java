package com.calverex.smart.device.restart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Opens the remote restart page (DeviceRestartActivity's page route) for the "remote_reboot" route
 * that the device detail's restart row takes, the device id passed on in the route's extras.
 */
@ThingRouter("remote_reboot")
public class DeviceRestartModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (!"remote_reboot".equals(url) || context == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceRestartActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
