/*
 * Handles the "location_access_settings" route by opening LocationAccessSettingsActivity with an
 * intent built by TlvUtils.createIntent from the given bundle. Other actions and a null context
 * are ignored.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

import app.matter.tlv.TlvUtils;

@ThingRouter({"location_access_settings"})
public class LocationApp extends ModuleApp {
    private void startActivityForResult(Context context,
                                        Intent intent, int requestCode) {
        if (context instanceof Activity) {
            // From an Activity the screen is opened for a result, so requestCode reaches the
            // caller's result callback.
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else {
            // Outside an Activity, FLAG_ACTIVITY_NEW_TASK is needed to start one; requestCode is
            // unused here, so no result comes back. setFlags replaces any flags already on the
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, null);
        }
    }

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        if (context == null)
            return;
        if (TextUtils.equals("location_access_settings", action)) {
            Intent intent = TlvUtils.createIntent(context, LocationAccessSettingsActivity.class, bundle);
            startActivityForResult(context, intent, requestCode);
        }
    }
}
