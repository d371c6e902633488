/*
 * Maps a page name to one of three activities and starts that activity with the given bundle as
 * extras. If the name is not in the map or the context is null, nothing is started. The
 * ThingRouter annotation lists the same three names that the static map holds.
 */
package com.calverex.smart.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.control.activity.DevLinkActivity;
import com.calverex.smart.control.activity.DevMultiLink2Activity;
import com.calverex.smart.control.activity.DevSyncControlActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;


@ThingRouter({"devLink", "devMultiLink", "devSyncControl"})
public class ControlModuleApp extends ModuleApp {
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("devLink", DevLinkActivity.class);
        activityMap.put("devMultiLink", DevMultiLink2Activity.class);
        activityMap.put("devSyncControl", DevSyncControlActivity.class);
    }

    @Override
    public void route(Context context, String pageName, Bundle bundle, int requestCode) {
        Class<? extends Activity> activityClass = activityMap.get(pageName);
        if (activityClass == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass).putExtras(bundle);
        boolean isActivity = context instanceof Activity;
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only from an Activity and only when requestCode is positive. For
        // example, requestCode 0 from an Activity goes to plain startActivity.
        if (isActivity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
