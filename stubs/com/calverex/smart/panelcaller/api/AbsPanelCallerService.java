// Stand-in for the maker's panel caller service: opens a device's control panel.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;

/**
 * Only the abstract goPanel taking a device id does any work. The device-bean, mini-app and
 * check-and-tip overloads all lead to it, and only the check-and-tip forms pass needCheckPanel as
 * true. Every group, universal-panel and callback overload has an empty body, as do cancel, the
 * click-deal inserts and the open-listener methods, so their callbacks never fire unless a
 * subclass overrides them.
 */
public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle panelBundle,
                                 Bundle extraBundle, boolean needCheckPanel);

    /** Opens the device's panel, or shows the tip when the device is no longer in a home. */
    public void goPanelWithCheckAndTip(Activity activity, String devId, int tipRes) {
        // When this lookup gives null, only the tip shows and no panel is opened.
        if (com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            android.widget.Toast.makeText(activity, tipRes, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        goPanel(activity, devId, null, null, null, true);
    }

    /** The device's panel; the app's panel caller service (PanelCallerServiceImpl) overrides this. */
    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle) {
        // A null deviceBean is dropped silently. The bundle goes in as the panel bundle, with no
        // extra bundle.
        if (deviceBean != null) goPanel(activity, deviceBean.getDevId(), null, bundle, null, false);
    }

    /** A group's panel; only the app's panel caller service knows how to open one. */
    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin,
                        Bundle bundle) {
    }

    public void goMiniAppPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean,
                               Bundle extraBundle, String source) {
        // Here extraBundle fills the extra slot, not the panel one, and source is ignored.
        if (deviceBean != null) goPanel(activity, deviceBean.getDevId(), null, null, extraBundle, false);
    }

    public void goMiniAppPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean,
                               boolean isAdmin, Bundle extraBundle, String source) {
    }

    /** Prepares the device's panel and answers through callback; PanelCallerServiceImpl overrides this. */
    public void goPanelWithCallback(Activity activity, String devId, Bundle bundle, Bundle map,
                                    IPanelCallerCallback callback) {
    }

    /** Prepares the group's panel and answers through callback; PanelCallerServiceImpl overrides this. */
    public void goPanelWithCallback(Activity activity, long groupId, Bundle bundle, Bundle map,
                                    IPanelCallerCallback callback) {
    }

    /** Stops the panel request under way; the app's panel caller service overrides this. */
    public void cancel() {
    }

    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null);
    }

    /**
     * The map and force arguments in this overload and the ones below are dropped before the call
     * is passed on.
     */
    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle, Bundle map) {
        goPanel(activity, deviceBean, bundle);
    }

    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle, Bundle map,
                        boolean force) {
        goPanel(activity, deviceBean, bundle);
    }

    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin) {
        goPanel(activity, groupBean, isAdmin, null);
    }

    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin, Bundle bundle,
                        Bundle map) {
        goPanel(activity, groupBean, isAdmin, bundle);
    }

    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin, Bundle bundle,
                        Bundle map, boolean force) {
        goPanel(activity, groupBean, isAdmin, bundle);
    }

    public void goPanelWithCallback(Activity activity, String devId, PanelUiBean panelUiBean, Bundle bundle, Bundle map,
                                    boolean force, IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean,
                                    IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle,
                                    IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle,
                                    Bundle map, IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean, Bundle bundle,
                                    Bundle map, boolean force, IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin,
                                    IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin,
                                    Bundle bundle, IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin,
                                    Bundle bundle, Bundle map, IPanelCallerCallback callback) {
    }

    public void goPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.GroupBean groupBean, boolean isAdmin,
                                    Bundle bundle, Bundle map, boolean force, IPanelCallerCallback callback) {
    }

    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        goPanel(activity, devId, null, null, null, true);
    }

    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle bundle) {
        goPanel(activity, devId, null, bundle, null, true);
    }

    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin) {
    }

    public void goUniversalPanel(Activity activity, com.calverex.smart.sdk.bean.UiInfo uiInfo, String panelName, long bizId,
                                 Bundle bundle, Bundle map) {
    }

    public void goUniversalPanelByContext(android.content.Context context, com.calverex.smart.sdk.bean.UiInfo uiInfo,
                                          String panelName, long bizId, Bundle bundle, Bundle map) {
    }

    public void goUniversalPanelByContextWithCallback(android.content.Context context,
                                                      com.calverex.smart.sdk.bean.UiInfo uiInfo, String panelName,
                                                      long bizId, Bundle bundle, Bundle map,
                                                      IPanelCallerCallback callback) {
    }

    public void goUniversalPanelWithCallback(Activity activity, com.calverex.smart.sdk.bean.UiInfo uiInfo, String panelName,
                                             long bizId, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
    }

    /** A check to run first (or last) in every device or group panel request. */
    public void insertFirstClickDeal(boolean isDevice, com.calverex.smart.panelcaller.check.BaseClickDeal deal) {
    }

    public void insertLastClickDeal(boolean isDevice, com.calverex.smart.panelcaller.check.BaseClickDeal deal) {
    }

    public void registerPanelOpenListener(OnPanelOpenListener listener) {
    }

    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
    }
}
