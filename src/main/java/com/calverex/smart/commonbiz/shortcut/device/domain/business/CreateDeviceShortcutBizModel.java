/*
 * Builds the launcher Intent for a device shortcut. It is a VIEW intent on the app's own URL
 * scheme, limited to this package, with the shortcut type and the device and home ids as extras.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/**
 * A device shortcut opens the pinned_shortcut route (PinShortcutApp) with the device and its home.
 */
public class CreateDeviceShortcutBizModel extends ShortcutBizModel {

    @NonNull
    @Override
    public Intent makeLauncherIntent(@NonNull Context context, IShortcutPlugin.Params params) {
        // The params must be a DeviceModel. Any other Params implementation throws
        // ClassCastException at this cast.
        DeviceModel model = (DeviceModel) params;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getScheme() + "://pinned_shortcut"));
        // Setting the package keeps the intent from resolving to another app that handles the same
        // scheme.
        intent.setPackage(context.getPackageName());
        // Type 1 is the device kind, the same number AbsShortcutService's factory takes for a
        // device shortcut.
        intent.putExtra("type", 1);
        intent.putExtra("shortcut_dev_id", model.devId);
        intent.putExtra("shortcut_home_id", model.homeId);
        return intent;
    }
}
