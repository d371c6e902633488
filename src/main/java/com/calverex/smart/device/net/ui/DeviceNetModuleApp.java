package com.calverex.smart.device.net.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Opens the device network info page for the "DeviceNetInfo" route that the network setting
 * service asks for, the device id passed on in the route's extras.
 */
@ThingRouter("DeviceNetInfo")
public class DeviceNetModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (!"DeviceNetInfo".equals(url) || context == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceNetInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
