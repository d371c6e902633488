/*
 * Resolves the panel caller and family services on each call and does nothing when there is no
 * panel caller. The target home is the cloud's id, else the parsed saved id. When that id is
 * unknown, unreadable, not in the cache or already current, the panel opens at once with the
 * device-gone tip. Otherwise a dialog names the home, and its confirm button switches to that home
 * before opening the panel.
 */
package com.calverex.smart.panelcaller.family;

import android.app.Activity;
import android.app.AlertDialog;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.sytanix.R;

/**
 * Opens a device's panel from outside the current home (a pinned shortcut): when the device's
 * home is another of the user's homes, asks to switch to it first, then opens the panel.
 */
@ThingService("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService")
public class FamilyPanelCallerServiceImpl extends AbsFamilyPanelCallerService {

    @Override
    public void goPanelWithCheckAndDialog(Activity activity, String devId, Long familyId, String familyName,
                                          String homeId) {
        AbsPanelCallerService panel = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (panel == null) {
            return;
        }
        // The home the cloud answered, else the one saved when the shortcut was pinned.
        long target = familyId != null ? familyId : parseHomeId(homeId);
        // A target of 0 means there is no usable id, as with a saved id of "abc", so no lookup is
        // made.
        HomeBean home = family == null || target == 0L ? null : family.getHomeProxy().getHomeBean(target);
        // home is null whenever family is null, so family.getCurrentHomeId() is only reached when
        // the service exists.
        if (home == null || target == family.getCurrentHomeId()) {
            panel.goPanelWithCheckAndTip(activity, devId, R.string.devices_shortcut_device_gone);
            return;
        }
        String name = familyName != null ? familyName : home.getName();
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.devices_shortcut_switch_home, name))
                .setNegativeButton(R.string.devices_shortcut_cancel, null)
                .setPositiveButton(R.string.devices_shortcut_switch, (dialog, which) -> {
                    // The switch comes first so that the panel opens inside the device's home.
                    family.shiftCurrentFamily(target, name);
                    panel.goPanelWithCheckAndTip(activity, devId, R.string.devices_shortcut_device_gone);
                })
                .show();
    }

    private static long parseHomeId(String homeId) {
        try {
            // Null or unparsable text gives 0, which the caller reads as no home.
            return homeId == null ? 0L : Long.parseLong(homeId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
