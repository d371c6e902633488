package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.utils.ToastUtil;

/**
 * Panel actions the panel presenters share.
 */
public final class PanelUtil {
    private PanelUtil() {
    }

    /**
     * Opens the panel's more (detail) page through the panelAction route, as the panel top bar
     * does; a virtual device only gets a toast. groupId is -1 for a single device.
     */
    public static void gotoMoreActivity(Activity activity, boolean isVDevice, int menuType, String devId, String title, long groupId) {
        if (isVDevice) {
            ToastUtil.showToast(activity, R.string.taste_device_support);
            return;
        }
        Bundle bundle = a_2.createStringBundle(
                "action", "gotoPanelMore"
        );
        bundle.putInt("extra_panel_more_type", menuType);
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putString("extra_panel_name", title);
        bundle.putLong("extra_panel_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
