/*
 * Lets the container check whether a URL can be routed, open native pages by URL, and open the
 * older alarm and device-detail pages. A URL is routable when its host matches a module app target
 * or a router page. router stores the URL and launches with request code 10001, so
 * onActivityResult can send that URL plus the result extras back as an onRouterResult event. The
 * object registers with the SDK event bus when built and unregisters when the container is
 * destroyed; in between, alarm timer events are forwarded as onRouterEvent under the name
 * onDeviceAlarmUpdate.
 */
package com.calverex.smart.plugin.tuniroutermanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterEvent;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterResultResponse;
import com.calverex.smart.plugin.tuniroutermanager.util.DeviceDetailUtil;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.event.AlarmTimerEvent;
import com.calverex.stencil.event.type.AlarmTimerEventModel;

public class TUNIRouterManager extends ThingBaseUniPlugin implements ITUNIRouterManagerSpec, AlarmTimerEvent {

    /**
     * Matched in onActivityResult to tell route results apart from other activity results.
     */
    private static final int ROUTE_REQ_CODE = 10001;
    /**
     * Query parameter name whose value, when present, is passed on in the launch bundle.
     */
    private static final String ROUTE_EXTRA_SKIP_FINISH_ACTIVITY = "skipFinishActivity";
    /**
     * Written by router and read by onActivityResult; a second router call before a result arrives
     * replaces it, so the result reports the latest URL.
     */
    private String currentUrl;

    public TUNIRouterManager(TUNIContext context) {
        super(context);
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Checks whether the target is registered as a module app or resolves to a router page.
     *
     */
    private boolean canIUseRouterInternal(String url) {
        String target = getHost(url);
        if (ModuleAppManager.getInstance().getModuleAppByTarget(target) != null) {
            return true;
        }

        // Falls back to the router's page table when no module app claims the target.
        return null != UrlRouter.resolvePage(target);
    }

    private String getHost(String target) {
        if (!TextUtils.isEmpty(target)) {
            Uri uri = Uri.parse(target);
            if (!TextUtils.isEmpty(uri.getScheme())) {
                return uri.getHost();
            } else if (target.contains("/")) {
                // Collapses double slashes before the leading slash is stripped; after that,
                // indexOf greater than 0 finds the end of the first segment.
                String host = target.replaceAll("//", "/");
                if (host.startsWith("/")) {
                    host = host.substring(1);
                }
                if (host.indexOf("/") > 0) {
                    return host.substring(0, host.indexOf("/"));
                } else {
                    return host;
                }
            } else if (target.contains("?")) {
                return target.substring(0, target.indexOf("?"));
            } else {
                return target;
            }
        } else {
            return target;
        }
    }

    @Override
    public void canIUseRouter(@NonNull RouterBean routerBean, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // A missing bean or empty url is answered with LACK_OF_PARAM; otherwise success carries
        // true or false, and false is never an error here.
        if (routerBean == null || TextUtils.isEmpty(routerBean.url)) {
            TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        RouteUsageResult routeUsageResult = new RouteUsageResult();
        routeUsageResult.result = canIUseRouterInternal(routerBean.url);

        TUNIResultUtil.success(success, routeUsageResult);
    }

    @Override
    @Deprecated
    public void goDeviceAlarm(AlarmBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Bundle args = new Bundle();
        // With no group id this is a device alarm, and deviceId fills both the gateway and the
        // device extras.
        if (TextUtils.isEmpty(data.groupId)) {
            args.putString("extra_gwid", data.deviceId);
            args.putString("extra_devid", data.deviceId);
        } else {
            // A non-numeric group id makes Long.parseLong throw NumberFormatException.
            long groupId = Long.parseLong(data.groupId == null ? "-1" : data.groupId);
            BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            args.putLong("extra_group_id", groupId);
        }
        args.putString("extra_dp", JSON.toJSONString(data.data));

        // Without a category the plain "alarm" page opens; with one, "newAlarm" opens with the
        // filter flag, task name and repeat mode (0 when repeat is null).
        if (TextUtils.isEmpty(data.category)) {
            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "alarm", args));
        } else {
            args.putBoolean("enableFilter", data.enableFilter);
            args.putString("extra_task_name", data.category);
            args.putInt("extra_repeat_mode", data.repeat == null ? 0 : data.repeat);

            if(data.timerConfig!=null){
                // Color.parseColor throws IllegalArgumentException for a colour string it does not
                // recognise.
                args.putInt("extra_title_background_color", Color.parseColor(data.timerConfig.background));
            }

            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "newAlarm", args));
        }
        // Success is reported once the page is launched, not when it closes.
        TUNIResultUtil.success(success);
    }


    @Override
    @Deprecated
    public void goDeviceDetail(DeviceDetailBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Builds the "gotoPanelMore" action bundle for the device or group more-panel.
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        Bundle extras = getUniContext().getExtraBundle();
        int menuType;
        String title;
        if (TextUtils.isEmpty(data.groupId)) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(data.deviceId);
            // An unknown device ends the call without calling either callback.
            if (deviceBean == null) {
                return;
            }
            title = deviceBean.getName();
            bundle.putString("extra_panel_dev_id", data.deviceId);
            menuType = DeviceDetailUtil.getMenuType(extras, deviceBean);
        } else {
            long groupId = Long.parseLong(data.groupId == null ? "-1" : data.groupId);
            GroupBean groupBean = LogUtils.loadGroupBean(groupId);
            // An unknown group likewise ends the call without calling either callback.
            if (groupBean == null) {
                return;
            }
            title = groupBean.getName();
            bundle.putLong("extra_panel_group_id", groupId);
            menuType = DeviceDetailUtil.getMenuType(extras, groupBean);
        }

        // The menu type comes from the container's extra bundle together with the device or group
        // bean.
        bundle.putInt("extra_panel_more_type", menuType);
        bundle.putString("extra_panel_name", title);
        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "panelAction", bundle));

        TUNIResultUtil.success(success);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for a routed page is forwarded; a cancelled page sends nothing.
        if ((requestCode == ROUTE_REQ_CODE) && (resultCode == Activity.RESULT_OK)) {
            RouterResultResponse resultResponse = new RouterResultResponse();
            resultResponse.url = currentUrl;
            if (data != null) {
                // Result extras are turned into a JSON string; with no intent, data stays unset.
                resultResponse.data = DeviceDetailUtil.bundleToJsonString(data.getExtras());
            }
            onRouterResult(resultResponse);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Matches the registration in the constructor so the bus no longer calls this plugin.
        ThingBaseSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AlarmTimerEventModel eventModel) {
        RouterEvent event = new RouterEvent();
        event.bizEventName = "onDeviceAlarmUpdate";
        event.bizEventData = eventModel.getAlarmTimerBean();
        onRouterEvent(event);
    }

    @Override
    public void onRouterEvent(RouterEvent result ) {
        // Without a context the event is dropped.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIRouterManager.onRouterEvent", result);
        }
    }

    @Override
    public void onRouterResult(RouterResultResponse result ) {
        // Without a context the result is dropped.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIRouterManager.onRouterResult", result);
        }
    }

    @Override
    public void router(RouterBean routerBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (routerBean == null || TextUtils.isEmpty(routerBean.url)) {
            TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Stored before the routability check, so a refused URL still replaces the previous one.
        currentUrl = routerBean.url;
        if (canIUseRouterInternal(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            String url = currentUrl;
            // When the URL has no scheme or an unsupported one, the app scheme is put in front:
            // "panel?id=1" becomes that scheme plus "://panel?id=1".
            if (!UrlRouter.isSchemeSupport(uri.getScheme())) {
                url = LoginUtils.concatThree(UrlRouter.getScheme(), "://", currentUrl);
            }
            String extra = uri.getQueryParameter(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY);
            Bundle bundle = null;
            // A bundle is only created when skipFinishActivity is present, otherwise null is
            // passed.
            if (!TextUtils.isEmpty(extra)) {
                bundle = new Bundle();
                bundle.putString(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY, extra);
            }
            // Launched for a result under ROUTE_REQ_CODE; success is reported at once, and the
            // page's result arrives later as an event.
            UrlRouter.execute(getUniContext().getActivity(), url, bundle, ROUTE_REQ_CODE);
            TUNIResultUtil.success(success);
        } else {
            // A host with no module app and no router page is refused with
            // BASEKIT_ROUTE_CAN_NOT_USED.
            TUNIResultUtil.error(error, TUNIPluginError.BASEKIT_ROUTE_CAN_NOT_USED);
        }
    }

}
