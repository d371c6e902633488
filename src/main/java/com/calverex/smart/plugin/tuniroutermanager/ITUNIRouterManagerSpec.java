/*
 * Declares the router calls. The calls that open or check pages take success and error callbacks,
 * while onRouterEvent and onRouterResult take a payload and carry events back to the mini app.
 */
package com.calverex.smart.plugin.tuniroutermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterEvent;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterResultResponse;

/** The router calls a mini app may make: app pages by url, a device's timers or detail, and the events back. */
public interface ITUNIRouterManagerSpec {

    /**
     * Takes the same RouterBean as router and answers with a RouteUsageResult; routerBean must not
     * be null here, which is not declared for router.
     */
    void canIUseRouter(@NonNull RouterBean routerBean, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void goDeviceAlarm(AlarmBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void goDeviceDetail(DeviceDetailBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onRouterEvent(RouterEvent result);

    void onRouterResult(RouterResultResponse result);

    /**
     * The success callback carries no typed payload; a routed page's result has its own type,
     * RouterResultResponse, which travels through onRouterResult.
     */
    void router(RouterBean routerBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
