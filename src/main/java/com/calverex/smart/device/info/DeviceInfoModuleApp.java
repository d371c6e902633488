/*
 * Router module that maps the url "device_info" to DevInfoActivity and starts it with the caller's
 * bundle as extras; any other url, or a null context, is ignored without error.
 */
package com.calverex.smart.device.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.device.info.activity.DevInfoActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;


/**
 * @Description 设备信息页面
 */
@ThingRouter("device_info")
public class DeviceInfoModuleApp extends ModuleApp {
    private static final Map<String, Class<? extends Activity>> activityMap;

    static {
        activityMap = new HashMap<>();
        activityMap.put("device_info", DevInfoActivity.class);
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        Class<? extends Activity> targetPage = activityMap.get(url);
        if (null == targetPage || null == context) {
            return;
        }

        Intent intent = new Intent(context, targetPage).putExtras(bundle);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so it is set only then.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only from an Activity with a positive requestCode: requestCode 3
        // from an Activity calls startActivityForResult, while 0, a negative code or a
        // non-Activity context falls through to startActivity.
        if (isActivity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
