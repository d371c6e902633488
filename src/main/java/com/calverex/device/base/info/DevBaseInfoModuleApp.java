/*
 * Routes the "dev_base_info" and "dev_config_position" keys to their edit and position activities.
 * It picks the way to start each one based on the kind of context given.
 */
package com.calverex.device.base.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.device.base.info.activity.ConfigPositionActivity;
import com.calverex.device.base.info.activity.DevEditActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

import app.matter.tlv.TlvUtils;

@ThingRouter({"dev_base_info", "dev_config_position"})
public class DevBaseInfoModuleApp extends ModuleApp {

    private static final Map<String,Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("dev_base_info", DevEditActivity.class);
        activityMap.put("dev_config_position", ConfigPositionActivity.class);
    }

    @Override
    public void route(Context context, String homeId, Bundle bundle, int requestCode) {
        Class<? extends Activity> cls;
        if (activityMap.containsKey(homeId) && context != null) {
            cls = activityMap.get(homeId);

            Intent intent = TlvUtils.createIntent(context, cls, bundle);
            boolean startFromAct = context instanceof Activity;
            if (!startFromAct) {
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A result is requested only when the caller is an Activity and requestCode is
            // positive. Otherwise the activity is started without a result callback.
            if (startFromAct&&requestCode>0){
                ((Activity) context).startActivityForResult(intent,requestCode);
            }else {
                context.startActivity(intent);
            }

        }
    }
}
