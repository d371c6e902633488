/*
 * Maps each route path in the class annotation to a share-related activity class and starts that
 * screen with the bundle as extras. The static table is filled once when the class loads, and
 * route reads it. Several paths share one activity: for example, "friend" and
 * "thingsh_receive_share" both open the same screen.
 */
package com.calverex.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DeviceAppLinkDispatchActivity;
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity;
import com.calverex.smart.sharedevice.ui.NotSupportShareHelpActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;
import com.calverex.smart.sharedevice.ui.SharedActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

import router.IntentBuilder;

@ThingRouter({"dev_share_edit",
        "group_share_edit",
        "not_share_support_help",
        "friend",
        "share_link",
        "thing_single_device_share",
        "thing_single_group_share",
        "thingsh_receive_share",
        "JumpShareHous",
        "thing_device_share_list"})
public class ShareDeviceApp extends ModuleApp {

    // Path-to-activity table shared by all instances; nothing changes it after the static block.
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("friend", SharedActivity.class);
        sActivityMap.put("dev_share_edit", AddShareMainActivity.class);
        sActivityMap.put("group_share_edit", GroupShareEditActivity.class);
        sActivityMap.put("not_share_support_help", NotSupportShareHelpActivity.class);
        sActivityMap.put("share_link", DeviceAppLinkDispatchActivity.class);
        sActivityMap.put("thing_single_device_share", AddShareMainActivity.class);
        sActivityMap.put("thing_single_group_share", GroupShareEditActivity.class);
        sActivityMap.put("thingsh_receive_share", SharedActivity.class);
        sActivityMap.put("JumpShareHous", NotSupportShareHelpActivity.class);
        sActivityMap.put("thing_device_share_list", ShareDeviceManagerActivity.class);

    }

    @Override
    public void route(Context context, String path, Bundle bundle, int resultCode) {
        // A path missing from the table gives null here. path must be non-null, because equals is
        // called on it below.
        Class clz = sActivityMap.get(path);

        Intent intent = IntentBuilder.buildIntent(context, clz, bundle);
        // These two paths go through ActivityUtils and need context to be an Activity, since the
        // cast fails for any other Context. resultCode is ignored for them.
        if (path.equals("dev_share_edit") || path.equals("share_link")) {
            Activity activity = (Activity) context;
            ActivityUtils.startActivity(activity, intent, 3, false);
        } else {
            // resultCode is used as the request code. A value of zero or less, or a non-Activity
            // context, falls back to a plain start that delivers no result back.
            if (resultCode > 0 && context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, resultCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
