package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Handles "panelAction" routes. A route with no "action" opens the panel of the device named by
 * "extra_panel_dev_id" through the panel caller service; the "gotoPanelMore" action of a panel's
 * top bar opens the device's detail page through the "panelMore" route; other actions are not
 * handled here.
 */
@ThingRouter("panelAction")
public class PanelActionRouterApp extends ModuleApp {
    private static final String TAG = "PanelActionRouterApp";
    private static final String PARAMS_ACTION = "action";
    private static final String PARAMS_DEV_ID = "extra_panel_dev_id";
    private static final String ACTION_PANEL_MORE = "gotoPanelMore";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String action = bundle == null ? null : bundle.getString(PARAMS_ACTION);
        if (ACTION_PANEL_MORE.equals(action)) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "panelMore", bundle).setRequestCode(requestCode));
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            RNLog.e(TAG, "action not handled: " + action);
            return;
        }
        String devId = bundle == null ? null : bundle.getString(PARAMS_DEV_ID);
        if (TextUtils.isEmpty(devId) || !(context instanceof Activity)) {
            RNLog.e(TAG, "no device or context is not activity");
            return;
        }
        AbsPanelCallerService panelCallerService = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            RNLog.e(TAG, "error: panelCallerService == null");
            return;
        }
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            panelCallerService.goPanel((Activity) context, deviceBean, bundle);
        } else {
            // Not in a home's device list yet: the service waits for it, or tips that it is gone.
            panelCallerService.goPanelWithCheckAndTip((Activity) context, devId, bundle);
        }
    }
}
