/*
 * Connects a plugin caller to native navigation. It opens device panels, in-app H5 pages, system
 * and app settings pages, other installed apps and the default browser, and relays named events
 * between callers. Each public entry point reports its outcome through success and fail callbacks
 * built by TUNIResultUtil. A panel request builds a PanelUiBean from the cached device, the
 * product named in the extras and explicit overrides. It then uses a UI version cached in
 * preferences under the biz client id, or fetches one from the "s.m.ui.upgrade" API, before
 * handing the panel to the panel caller service on the UI thread.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelExtraParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelUiInfoBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.ExceptionLogger;
import app.matter.tlv.TlvUtils;

/**
 * Each instance owns its three channel maps, so an observer registered through one instance can
 * only be unregistered through that same instance.
 */
public class TUNIOpenPageManager extends ThingBaseUniPlugin implements ITUNIOpenPageManagerSpec {
    private static final String TAG = "TUNIOpenPageManager";
    private static final String URL_FILES = "file";
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";
    /**
     * Same value as the literal request code that the settings-page methods pass to
     * startActivityForResult and to OpenPageUtils.
     */
    private static final int reqCode = 10002;
    /**
     * Event id to observer. registerChannel fills this map and unRegisterChannel starts its lookup
     * here, so the event id is the handle a caller keeps to unsubscribe later.
     */
    private Map<String, Observer> eventMap = new HashMap<>();
    /**
     * Observer to the bus event name it was subscribed under. unRegisterChannel needs this name to
     * reach the same ThingLiveBus channel when it removes the observer.
     */
    private Map<Observer, String> observerStringMap = new HashMap<>();
    /**
     * Observer to event id. The observer reads it at delivery time to stamp each message; once the
     * entry is removed, later deliveries to that observer are dropped.
     */
    private Map<Observer, String> observerEvenIdMap = new HashMap<>();

    public TUNIOpenPageManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * The first argument is used as the ThingLiveBus channel key. unRegisterChannel passes the
     * event name stored at registration, not the event id.
     */
    public static void removeChannelObserver(String eventId, Observer observer) {
        unregisterLiveBusObserver(eventId, observer);
    }

    /**
     * Returns true only when the package is installed and the launch intent was started.
     * getApplicationInfo throws for an unknown package, and startActivity throws when nothing in
     * that package handles the URI. Both cases land in the catch and yield false.
     */
    private boolean canOpenThirdApp(@NonNull ThirdAppBean params) {
        boolean isCanOpenApp = false;
        try {
            Object appInfo = getActivity().getPackageManager().getApplicationInfo(params.packageName, 0);
            if (appInfo != null) {
                isCanOpenApp = true;
            }
            if (isCanOpenApp) {
                // setPackage restricts resolution to the named app, so another app that handles
                // the same URI is never picked instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.uriString));
                intent.setPackage(params.packageName);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            isCanOpenApp = false;
            L.w(TAG, CommonUtils.printStackTraceToBuilder(e, "openThirdApp Exception:").append(e.getMessage()).toString());
        }
        return isCanOpenApp;
    }

    /**
     * 命中缓存则直接跳面板，否则就走网络请求
     */
    private boolean checkVerionAndGoPanel(String deviceId, ProductBean productBean, PanelUiBean panelUiBean, Map<String, Object> initialProps) {
        boolean isHitCache = false;
        // The preferences key is the biz client id, and the value is the UI version that
        // updatePanelInfoAndGoPanel stored after an earlier fetch.
        String languageKey = panelUiBean.getUiInfo().getBizClientId();
        String languageVersion = PreferencesUtil.getString(panelUiBean.getUiInfo().getBizClientId());

        // With no stored version this is a miss, and the method returns false without touching
        // preferences.
        if (TextUtils.isEmpty(languageVersion)) {
            isHitCache = false;
        } else {
            // A hit needs the product's ui string ("id_version") to carry the same id as the
            // panel. Example: product ui "abc_1.2", bizClientId "abc", stored "1.5" gives ui
            // "abc_1.5" and opens the panel with the stored version.
            final Pair<String, String> uiInfos = getUiInfos(productBean.getUiInfo());
            if (uiInfos != null && uiInfos.first.equals(panelUiBean.getUiInfo().getBizClientId())) {
                isHitCache = true;
                panelUiBean.getUiInfo().setUi(languageKey + "_" + languageVersion);
                goPanel(panelUiBean, deviceId, initialProps, null);
            } else {
                isHitCache = false;
            }

            // Clearing the stored version is what lets the network fallback open the panel.
            // updatePanelInfoAndGoPanel opens it only when no old version is stored, and otherwise
            // fails with "panel version already recorded".
            if (!isHitCache) {
                //重置缓存
                PreferencesUtil.set(languageKey, "");
            }
        }
        return isHitCache;
    }

    /**
     * Drops every cached product panel info entry through the device plugin. It does nothing when
     * that plugin is not registered.
     */
    private void clearProductInfo() {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service != null) {
            service.getThingSmartDeviceInstance().clearAllDeviceProductPanelInfo();
        }
    }

    /**
     * Sources apply in order, each one overwriting the previous: the cached device, then the
     * product for extras.productId, then each non-empty extra field. The UiInfo stays null only
     * when the device is not cached and no extras are given, because the extras step always
     * creates one.
     */
    private PanelUiBean collectPanelUiInfo(@NonNull String devID, @Nullable PanelExtraParams panelExtraParams) {
        PanelUiBean panelUiBean = new PanelUiBean();
        getPanelUiBeanByDeviceBean(panelUiBean, devID);
        if (panelExtraParams != null) getPanelUiBeanByParamsPid(panelUiBean, panelExtraParams.productId);
        if (panelExtraParams != null) getPanelUiBeanByExtra(panelUiBean, panelExtraParams);
        return panelUiBean;
    }

    //关闭除HomeActivity之外的所有Activity
    private void dealWithHomeActivity() {
        // Walks Application.mLoadedApk, then its mActivityThread, then that object's mActivities
        // map, whose values each hold an "activity" field, to collect every live activity of the
        // process.
        ArrayList<Activity> activityList = new ArrayList<>();
        try {

            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(getActivity().getApplication());

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);

            if (mActivities instanceof Map<?, ?>) {
                Map<?, ?> activities = (Map<?, ?>) mActivities;
                for (Map.Entry<?, ?> entry : activities.entrySet()) {
                    Object value = entry.getValue();
                    Class<?> objClass = value.getClass();
                    Field activityField = objClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activity = activityField.get(value);
                    L.d(TAG, "ACTIVITY" + activity.getClass().getName());
                    activityList.add((Activity) activity);
                }
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing field or denied access, discards the whole
            // list. In that case no activity is finished, rather than finishing only part of them.
            e.printStackTrace();
            activityList = null;
        }

        if (activityList == null || activityList.isEmpty()) {
            return;
        }

        // Activities are finished only after the full scan succeeds. The match is by simple class
        // name only, so any activity with that simple name survives, whatever its package.
        for (Activity activity : activityList) {
            if (!TextUtils.equals(activity.getClass().getSimpleName(), "FamilyHomeActivity")) {
                activity.finish();
            }
        }
    }

    private ComponentName getDefaultBrowser(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = null;
        Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        ResolveInfo raInfo = pm.resolveActivity(httpIntent, pm.MATCH_DEFAULT_ONLY);

        if (raInfo == null) {
            return null;
        }

        if (!raInfo.activityInfo.packageName.equals("android")) {
            cn = new ComponentName(raInfo.activityInfo.packageName, raInfo.activityInfo.name);
        } else {
            List<ResolveInfo> list = pm.queryIntentActivities(httpIntent,
                    pm.MATCH_DEFAULT_ONLY);
            // The loop has no break, so when several browsers match, the last one that is not in
            // the "android" package wins.
            for (ResolveInfo ri : list) {
                if (!ri.activityInfo.packageName.equals("android")) {
                    cn = new ComponentName(ri.activityInfo.packageName,
                            ri.activityInfo.name);
                }
            }
        }
        return cn;

    }

    /**
     * The product UiInfo is copied by a fastjson round trip, so later setters do not touch the
     * cached product object. If the device is not in the cache, panelUiBean is left unchanged.
     */
    private void getPanelUiBeanByDeviceBean(PanelUiBean panelUiBean, String deviceId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // Assumes the device plugin service is registered, unlike clearProductInfo, which checks
        // it.
        DeviceBean devBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
        UiInfo uiInfo = new UiInfo();
        if (devBean != null) {
            if (devBean.getProductBean() != null && devBean.getProductBean().getUiInfo() != null) {
                String json = JSON.toJSON(devBean.getProductBean().getUiInfo()).toString();
                uiInfo = JSON.parseObject(json, UiInfo.class);
                if (!TextUtils.isEmpty(devBean.getProductBean().getUiInfo().getUi())) {
                    // The biz client id is the part of ui before the first underscore, so
                    // "abc_1.2" gives "abc".
                    uiInfo.setBizClientId(devBean.getProductBean().getUiInfo().getUi().split("_")[0]);
                }
            }
            panelUiBean.setPid(devBean.productId);
            panelUiBean.setPidVer(devBean.getProductVer());
            panelUiBean.setI18nTime(devBean.getI18nTime());
            // Type and phase come from the device bean's own UI fields and override those copied
            // from the product. When the product has no UiInfo, the fresh UiInfo carries only
            // these two fields.
            uiInfo.setType(devBean.getUiType());
            uiInfo.setPhase(devBean.getUiPhase());
            panelUiBean.setUiInfo(uiInfo);
        }
    }

    private void getPanelUiBeanByExtra(PanelUiBean panelUiBean, @NonNull PanelExtraParams extra) {
        UiInfo uiInfo = panelUiBean.getUiInfo();
        if (uiInfo == null) {
            uiInfo = new UiInfo();
            panelUiBean.setUiInfo(uiInfo);
        }
        // Only non-empty extras override, so an empty string can never clear a value gathered from
        // the device or the product.
        if (!TextUtils.isEmpty(extra.bizClientId)) uiInfo.setBizClientId(extra.bizClientId);
        if (!TextUtils.isEmpty(extra.productId)) panelUiBean.setPid(extra.productId);
        if (!TextUtils.isEmpty(extra.uiType)) uiInfo.setType(extra.uiType);
        if (!TextUtils.isEmpty(extra.uiPhase)) uiInfo.setPhase(extra.uiPhase);
        if (!TextUtils.isEmpty(extra.productVersion)) panelUiBean.setPidVer(extra.productVersion);
        // Unparseable text falls back to 0 and is ignored, like an explicit 0. For example, "123"
        // sets the i18n time while "abc" leaves the existing value in place.
        if (!TextUtils.isEmpty(extra.i18nTime)) {
            long time = NumberUtils.toLong(extra.i18nTime, 0L);
            if (time != 0) panelUiBean.setI18nTime(time);
        }
    }

    /**
     * An empty pid, an unknown product or a product without UiInfo leaves the bean as it was.
     * Otherwise the pid, version, i18n time and the whole UiInfo are replaced, so fields copied
     * from the device are lost.
     */
    private void getPanelUiBeanByParamsPid(PanelUiBean panelUiBean, String pid) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (!TextUtils.isEmpty(pid)) {
            ProductBean product = devicePlugin.getThingDeviceDataInstance().getProductBean(pid);
            if (product == null || product.getUiInfo() == null) {
                return;
            }
            UiInfo paramUiInfo = product.getUiInfo();
            String json = JSON.toJSON(paramUiInfo).toString();
            UiInfo uiInfo = JSON.parseObject(json, UiInfo.class);
            if (!TextUtils.isEmpty(product.getUiInfo().getUi())) {
                uiInfo.setBizClientId(product.getUiInfo().getUi().split("_")[0]);
            }
            panelUiBean.setPid(pid);
            panelUiBean.setPidVer(product.getProductVer());
            panelUiBean.setI18nTime(product.getI18nTime());
            // Unlike the device path, type and phase here come from the product's UiInfo itself.
            uiInfo.setType(paramUiInfo.getType());
            uiInfo.setPhase(paramUiInfo.getPhase());
            panelUiBean.setUiInfo(uiInfo);
        }
    }

    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiInfo) {
        // Splits "id_version" into (id, version). For example "abc_2.0" gives ("abc", "2.0"), and
        // "a_b_c" gives ("a", "b") because further segments are ignored. Returns null for a null
        // UiInfo or an empty ui.
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getUi())) {
            return null;
        }
        String[] infos = uiInfo.getUi().split("_");
        String bizClientId = infos[0];
        String version = infos[1];
        return new Pair<>(bizClientId, version);
    }
    /**
     * The legacy path, used when openPanel gets no extraInfo. The device must count as part of the
     * current home before the panel caller opens it with only the device bean and the converted
     * initial props.
     */
    private boolean goDevPanel(String deviceId, Map<String, Object> initPros){
        boolean isCurrentHome = false;
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(deviceId);

        IRelationService iRelationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Virtual experience devices and shared devices skip the home membership check.
        if (deviceBean != null && (deviceBean.isVirtualExperience() || deviceBean.getIsShare())) {
            //体验设备，共享设备直接进入
            isCurrentHome = true;
        } else if(iRelationService != null){
            List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(iRelationService.getCurrentGid());
            // A null device id skips the scan of the current group's device list, leaving the
            // device-cache fallback below.
            if (deviceId != null) {
                for (DeviceBean bean : deviceBeans) {
                    if (deviceId.equals(bean.getDevId())) {
                        isCurrentHome = true;
                        break;
                    }
                }
            }
        }

        // Final membership fallback: any device present in the device list cache is accepted.
        if (!isCurrentHome){
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            DeviceBean deviceBean2 = thingDevicePlugin.getDevListCacheManager().getDev(deviceId);
            if (deviceBean2 != null) isCurrentHome = true;
        }

        AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean== null || getActivity() == null || service == null || !isCurrentHome){
            LogUtil.e(TAG, "current home don`t have this device");
            return false;
        }
        // Returns true once the work is posted, so the caller hears success before the panel
        // service actually runs on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (initPros != null) bundle = OpenPageUtils.mapToBundle(initPros, getUniContext());
                service.goPanel(getActivity(), deviceBean, bundle);
            }
        });
        return true;
    }
    /**
     * Shared panel launcher. panelUiBean may be null, which backToHomeAndOpenPanel relies on, and
     * extraBundle is passed through untouched. It returns false only when the device bean, the
     * activity or the panel caller service is missing.
     */
    private boolean goPanel(PanelUiBean panelUiBean, String deviceId, Map<String, Object> initPros, Bundle extraBundle) {
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(deviceId);
        AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean == null || getActivity() == null || service == null) {
            return false;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (initPros != null) bundle = OpenPageUtils.mapToBundle(initPros, getUniContext());
                // An "isImmediate" entry holding Boolean true selects true as the last goPanel
                // argument; a missing key or false selects false. The value must be a Boolean for
                // the cast to succeed.
                if (initPros != null && initPros.containsKey("isImmediate") && (Boolean) initPros.get("isImmediate")) {
                    service.goPanel(getActivity(), deviceId, panelUiBean, bundle, extraBundle, true);
                } else {
                    service.goPanel(getActivity(), deviceId, panelUiBean, bundle, extraBundle, false);

                }
            }
        });
        return true;
    }

    /**
     * Uses the same EventChannelMessageParams-typed channel that registerChannel observes, so the
     * observer is found under the same key and type.
     */
    private static void unregisterLiveBusObserver(String eventId, Observer observer) {
        ThingLiveBus.with(eventId, EventChannelMessageParams.class).removeObserver(observer);
    }

    private void openH5(String url, Uri uri, Bundle bundle, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String scheme = uri.getScheme();
        // The domain check runs only when AbsCheckDomainService is registered, and a result of 1
        // rejects the host before any scheme check.
        AbsCheckDomainService absCheckDomainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        if (absCheckDomainService != null) {
            if (absCheckDomainService.checkDomain(uri.getHost()) == 1) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR);
                return;
            }
        }

        // Accepts http, https and file schemes. The checks use uri, but H5Service receives the
        // original url string. For a wrapped thingweb link these are the inner target and the
        // outer link respectively.
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
            H5Service h5Service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.execute(getActivity(), url, bundle);
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "H5Service not found");
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID);
        }
    }

    /**
     * Fetches the latest version through the 2.0 upgrade API, then opens the panel as
     * "uiId_version". A failed request is ignored, and openRNPanel has already reported success
     * before this completes.
     */
    private void requestVersionAndGoPanel(@NonNull PanelBean bean, DeviceBean deviceBean, AbsPanelCallerService service, boolean isUseUiInfoBeanPropertiesFirst) {
        Business business = new Business();
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("s.m.ui.upgrade", "2.0", true);
        apiParams.putPostData("uiId", bean.uiId);
        // When the flag is false, uiType and uiPhase come from the product's UiInfo, so the
        // device's product bean and its UiInfo must be present.
        apiParams.putPostData("uiType", isUseUiInfoBeanPropertiesFirst ? bean.panelUiInfoBean.type : deviceBean.getProductBean().getUiInfo().getType());
        apiParams.putPostData("uiPhase", isUseUiInfoBeanPropertiesFirst ? bean.panelUiInfoBean.phase : deviceBean.getProductBean().getUiInfo().getPhase());

        business.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, @Nullable JSONObject jsonObject, String s) {
                try {
                    // A null response object throws here and lands in the catch below, so no panel
                    // is opened in that case.
                    String version = jsonObject.getString("version");
                    PanelUiInfoBean panelUiInfoBean = bean.panelUiInfoBean;
                    PanelUiBean panelUiBean = new PanelUiBean();
                    // With a PanelUiInfoBean, each field falls back to the device or product value
                    // when it is null. Without one, the whole product UiInfo is copied and only ui
                    // is replaced.
                    if (panelUiInfoBean != null) {
                        panelUiBean.setPid(panelUiInfoBean.pid != null ? panelUiInfoBean.pid : deviceBean.getProductId());
                        panelUiBean.setI18nTime(panelUiInfoBean.i18nTime != null ? panelUiInfoBean.i18nTime.longValue() : deviceBean.i18nTime);
                        UiInfo uiInfo = new UiInfo();
                        uiInfo.setUi(bean.uiId + "_" + version);
                        // When the product has no UiInfo, phase, type, RN version, name, config
                        // and rnFind are not set at all, even if the PanelUiInfoBean supplies
                        // them.
                        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                            uiInfo.setPhase(panelUiInfoBean.phase != null ? panelUiInfoBean.phase : deviceBean.getProductBean().getUiInfo().getPhase());
                            uiInfo.setType(panelUiInfoBean.type != null ? panelUiInfoBean.type : deviceBean.getProductBean().getUiInfo().getType());
                            uiInfo.setAppRnVersion(panelUiInfoBean.appRnVersion != null ? panelUiInfoBean.appRnVersion : deviceBean.getProductBean().getUiInfo().getAppRnVersion());
                            uiInfo.setName(panelUiInfoBean.name != null ? panelUiInfoBean.name : deviceBean.getProductBean().getUiInfo().getName());
                            uiInfo.setUiConfig(panelUiInfoBean.uiConfig != null ? panelUiInfoBean.uiConfig : deviceBean.getProductBean().getUiInfo().getUiConfig());
                            uiInfo.setRnFind(panelUiInfoBean.rnFind != null ? panelUiInfoBean.rnFind : deviceBean.getProductBean().getUiInfo().getRnFind());
                        }
                        panelUiBean.setUiInfo(uiInfo);
                    } else {
                        panelUiBean.setPid(deviceBean.getProductId());
                        panelUiBean.setI18nTime(deviceBean.i18nTime);
                        String json = JSON.toJSON(deviceBean.getProductBean().getUiInfo()).toString();
                        final UiInfo uiInfo = JSON.parseObject(json, UiInfo.class);
                        uiInfo.setUi(bean.uiId + "_" + version);
                        panelUiBean.setUiInfo(uiInfo);
                    }
                    Bundle bundle = OpenPageUtils.mapToBundle(bean.initialProps, getUniContext());
                    service.goPanel(getUniContext().getActivity(), bean.deviceId, panelUiBean, bundle, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 请求面板UI版本号并记录，首次记录时打开面板
     */
    private void updatePanelInfoAndGoPanel(String deviceId, PanelUiBean panelUiBean, Map<String, Object> initPros, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Uses the 3.0 upgrade API, whose response is parsed straight into a UiInfo. The request
        // is keyed by the panel's biz client id, type and phase.
        Business business = new Business();
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("s.m.ui.upgrade", "3.0", true);
        apiParams.putPostData("uiId", panelUiBean.getUiInfo().getBizClientId());
        apiParams.putPostData("uiType", panelUiBean.getUiInfo().getType());
        apiParams.putPostData("uiPhase", panelUiBean.getUiInfo().getPhase());
        business.asyncRequest(apiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UiInfo uiInfo, String error) {
                ThingLogUtil.e(TAG, "request error in TUNIOpenPageManager");
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR,
                        businessResponse.errorCode,
                        businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UiInfo uiInfo, String s) {

                try {
                    // The response's ui must have the form "id_version", and the version part
                    // becomes the value stored in preferences.
                    final Pair<String, String> uiInfos = getUiInfos(uiInfo);
                    if (uiInfos == null) {
                        ThingLogUtil.e(TAG, "uiversion is null");
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "uiversion is null");
                        return;
                    }

                    // The old version is read under the panel's biz client id, while the new one
                    // is written under the response's biz client id. The write happens before the
                    // first-record check.
                    String oldVersion = PreferencesUtil.getString(panelUiBean.getUiInfo().getBizClientId());
                    String newVersion = uiInfos.second;
                    PreferencesUtil.set(uiInfo.getBizClientId(), newVersion);

                    // Only a first record opens the panel, and then the panel's UiInfo is replaced
                    // wholesale by the response. checkVerionAndGoPanel clears the stored version
                    // before falling back here, so a cache miss normally reaches this branch.
                    if (TextUtils.isEmpty(oldVersion)) {
                        panelUiBean.setUiInfo(uiInfo);
                        goPanel(panelUiBean, deviceId, initPros, null);
                        TUNIResultUtil.success(success);
                    } else {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "panel version already recorded");
                    }
                } catch (Exception e) {

                    ThingLogUtil.e(TAG, e.getMessage());
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR,
                            businessResponse.errorCode,
                            businessResponse.errorCode);
                }
            }
        });
    }

    /**
     * 表示回到首页并且自动打开某设备的面板页面
     */
    @Override
    public void backToHomeAndOpenPanel(@NonNull BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Other activities are finished before the panel is launched, so the panel opens on top of
        // the remaining home activity.
        dealWithHomeActivity();
        // With removeUIInfo set, the product cache is cleared and goPanel runs with a null
        // PanelUiBean plus the created bundle. Otherwise the request is forwarded unchanged to
        // openPanel.
        if (params.removeUIInfo) {
            clearProductInfo();
            Bundle bundle = a_2.createBooleanBundle("ignoreProductCache", true);
            if (goPanel(null, params.deviceId, params.initialProps, bundle)) {
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "open panel failed");
            }
        } else {
            PanelParams panelParams = new PanelParams();
            panelParams.deviceId = params.deviceId;
            panelParams.extraInfo = params.extraInfo;
            panelParams.initialProps = (params.initialProps);
            openPanel(panelParams, success, fail);
        }

    }

    @Override
    public void emitChannel(@NonNull EventEmitChannelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The event name is the bus key, and only the event payload is copied. eventId is left
        // unset here and is stamped by each receiving observer from its own registration.
        String eventName = params.eventName;
        EventChannelMessageParams eventChannelParams = new EventChannelMessageParams();
        eventChannelParams.event = params.event;
        // Every observer subscribed under this name receives the message, including observers
        // registered by other plugin instances.
        ThingLiveBus.with(eventName, EventChannelMessageParams.class).send(eventChannelParams);
        TUNIResultUtil.success(success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class. Results for request code 10002 are not handled in this
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceiveMessage(EventChannelMessageParams params) {
        // All channels share one outgoing event name, so the receiving side tells them apart by
        // params.eventId, which the observer in registerChannel sets.
        TUNIEvent<EventChannelMessageParams> tuniEvent = new TUNIEvent<>();
        tuniEvent.eventName = "TUNIOpenPageManager.onReceiveMessage";
        tuniEvent.data = params;
        TUNIEventBus.sendEvent(getUniContext(), tuniEvent);
    }

    @Override
    public void openAppSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty scope fails before any intent is built or any activity is checked.
        if (TextUtils.isEmpty(settingPageBean.scope)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Intent intent = new Intent();
        // Example: "App-Settings-Ignore-Battery-Optimization" asks the system to exempt this
        // package. The notification scope is handled entirely by OpenPageUtils with the same
        // request code, and any unknown scope opens this app's details page.
        switch (settingPageBean.scope) {
            case "App-Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                break;
            case "App-Settings-Notification":
                OpenPageUtils.openAppNotificationSetting(getActivity(), 10002);
                return;
            default:
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                break;
        }
        // Success only means the settings activity was started; whatever the user changes there is
        // not reported back through these callbacks.
        getActivity().startActivityForResult(intent, 10002);
        TUNIResultUtil.success(success);
    }

    @Override
    public void openInnerH5(WebViewBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || TextUtils.isEmpty(params.url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The bundle stays null unless a non-empty title is given, and the title is stored under
        // the key "Title".
        Bundle bundle = null;
        if (!TextUtils.isEmpty(params.title)) {
            bundle = new Bundle();
            bundle.putString("Title", params.title);
        }
        Uri uri = Uri.parse(params.url);
        String scheme = uri.getScheme();
        // Plain http and https URLs go straight to openH5, while file URLs are accepted only as
        // the inner target of a thingweb link.
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme)) {
            openH5(params.url, uri, bundle, success, fail);
        } else if ("thingweb".equals(uri.getHost())) {
            String uriAfter = uri.getQueryParameter("Uri");
            if (!TextUtils.isEmpty(uriAfter)) {
                Uri uri2 = Uri.parse(uriAfter);
                openH5(params.url, uri2, bundle, success, fail);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
        }
    }

    @Override
    public void openPanel(@NonNull PanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        // Chooses one of three routes: no extraInfo goes to the legacy goDevPanel, type
        // SMART_MINIPG goes straight to goPanel, and any other type tries the cached version
        // before fetching one.
        String deviceId = params.deviceId;
        //若extrainfo为空，则以旧版本的方式打开面板
        if (params.extraInfo == null) {
            if (goDevPanel(deviceId, params.initialProps)){
                TUNIResultUtil.success(success);
            }else {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR,"open penal by extraInfo failed");
            }
            return;
        }

        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        // The device bean is used only for the null check below. The product is looked up later by
        // the pid resolved from the sources, which the extras may have replaced.
        DeviceBean deviceBean = service.getDevListCacheManager().getDev(params.deviceId);
        PanelUiBean panelUiBean = collectPanelUiInfo(params.deviceId, params.extraInfo);

        // extraInfo is non-null here, so the collected bean always has a UiInfo. The type is
        // compared case-sensitively here, whereas preloadPanel ignores case.
        if ("SMART_MINIPG".equals(panelUiBean.getUiInfo().getType())) {
            // Mini-app panels reject a "groupId" initial prop before anything is opened.
            if(params.initialProps!=null && params.initialProps.containsKey("groupId")){
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR,"groupId is not allowed in initialProps");
                return;
            }
            if(goPanel(panelUiBean, deviceId,params.initialProps, null )){
                TUNIResultUtil.success(success);
            }else {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR,"open miniapp penal failed");
            }
            return;
        }

        ProductBean productBean = service.getThingDeviceDataInstance().getProductBean(panelUiBean.getPid());
        
        // Both the cached device and a product for the resolved pid are needed. Otherwise the call
        // fails with raw code 0 and neither the cache nor the network path runs.
        if (deviceBean != null && productBean != null) {
            boolean isHit = checkVerionAndGoPanel(deviceId, productBean, panelUiBean, params.initialProps);
            if (isHit) {
                TUNIResultUtil.success(success);
            } else {
                updatePanelInfoAndGoPanel(deviceId, panelUiBean, params.initialProps, success, fail);
            }
        } else {
            ThingLogUtil.e(TAG, "deviceBean or productBean or uiInfo is null");
            TUNIResultUtil.error(fail, 0, "deviceBean or productBean or uiInfo is null");
        }
    }

    @Deprecated
    @Override
    public void openRNPanel(PanelBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks run in order: device id, uiId, device plugin, panel caller service, activity and
        // cached device. The first failure reports its own error and returns.
        if (bean == null || TextUtils.isEmpty(bean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        if (TextUtils.isEmpty(bean.uiId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_UIID_INVALID);
            return;
        }
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        AbsPanelCallerService panelService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        DeviceBean deviceBean = service.getDevListCacheManager().getDev(bean.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        final PanelUiInfoBean panelUiInfoBean = bean.panelUiInfoBean;
        // When a version is supplied, no request is made. For example, uiId "abc" with version
        // "1.3" builds ui "abc_1.3" and calls the panel service directly on the calling thread.
        if (panelUiInfoBean != null && panelUiInfoBean.version != null) {
            PanelUiBean mUiInfo = new PanelUiBean();

            mUiInfo.setPid(panelUiInfoBean.pid != null ? panelUiInfoBean.pid : deviceBean.getProductId());
            mUiInfo.setI18nTime(panelUiInfoBean.i18nTime != null ? panelUiInfoBean.i18nTime.longValue() : deviceBean.i18nTime);
            UiInfo uiInfo = new UiInfo();
            uiInfo.setUi(bean.uiId + "_" + panelUiInfoBean.version);
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                uiInfo.setPhase(panelUiInfoBean.phase != null ? panelUiInfoBean.phase : deviceBean.getProductBean().getUiInfo().getPhase());
                uiInfo.setType(panelUiInfoBean.type != null ? panelUiInfoBean.type : deviceBean.getProductBean().getUiInfo().getType());
                uiInfo.setAppRnVersion(panelUiInfoBean.appRnVersion != null ? panelUiInfoBean.appRnVersion : deviceBean.getProductBean().getUiInfo().getAppRnVersion());
                uiInfo.setName(panelUiInfoBean.name != null ? panelUiInfoBean.name : deviceBean.getProductBean().getUiInfo().getName());
                uiInfo.setUiConfig(panelUiInfoBean.uiConfig != null ? panelUiInfoBean.uiConfig : deviceBean.getProductBean().getUiInfo().getUiConfig());
                uiInfo.setRnFind(panelUiInfoBean.rnFind != null ? panelUiInfoBean.rnFind : deviceBean.getProductBean().getUiInfo().getRnFind());
            }
            mUiInfo.setUiInfo(uiInfo);
            //支持扩展参数
            Bundle bundle = OpenPageUtils.mapToBundle(bean.initialProps, getUniContext());

            panelService.goPanel(getUniContext().getActivity(), bean.deviceId, mUiInfo, bundle, null, false);
        } else {
            // The flag is true only when both type and phase are supplied, and success is reported
            // below before the request finishes.
            requestVersionAndGoPanel(bean, deviceBean, panelService, panelUiInfoBean != null && panelUiInfoBean.type != null && panelUiInfoBean.phase != null);
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void openSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(settingPageBean.scope)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Intent intent = new Intent();
        // Each scope maps to one settings action. For example, "Settings-WiFi" opens Wi-Fi
        // settings, and any unlisted scope opens the general settings screen.
        switch (settingPageBean.scope) {
            case "Settings-Bluetooth":
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case "Settings-WiFi":
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                break;
            case "Settings-Location":
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case "Settings-Wireless":
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                break;
            case "Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            default:
                intent.setAction(Settings.ACTION_SETTINGS);
                break;
        }
        getActivity().startActivityForResult(intent, 10002);
        TUNIResultUtil.success(success);
    }

    @Override
    public void openThirdApp(@NonNull ThirdAppBean bean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Failure to launch arrives as isCanOpen false through the success callback; the fail
        // callback is not used here.
        CanOpenThirdAppBean canOpenAppBean = new CanOpenThirdAppBean();
        canOpenAppBean.isCanOpen = canOpenThirdApp(bean);
        TUNIResultUtil.success(success, canOpenAppBean);
    }

    @Override
    public ThingPluginResult openThirdAppSync(@NonNull ThirdAppBean bean) {
        CanOpenThirdAppBean canOpenAppBean = new CanOpenThirdAppBean();
        canOpenAppBean.isCanOpen = canOpenThirdApp(bean);
        return TUNIResultUtil.syncSuccess(canOpenAppBean);
    }

    @Override
    public void openUrlForceDefaultBrowser(@NonNull OpenDefaultBrowserUrlBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
            // When no browser component is found, the intent stays implicit and the system
            // resolves it as usual.
            ComponentName componentName = getDefaultBrowser(getActivity());
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                L.e(TAG, "Aamazon_login_use_another_account error componentName = null");
            }
            getActivity().startActivity(intent);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            ExceptionLogger.logError(e, CommonUtils.printStackTraceToBuilder(e, "Aamazon_login_use_another_account error:"), TAG);
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN);
        }
    }

    @Override
    public void preloadPanel(@NonNull PreloadPanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The silent-update service is looked up under the AbsPanelSilentUpdateService name and
        // used through its interface, and both services must be present before any work starts.
        final IPanelSilentUpdateService panelSilentUpdateService = (IPanelSilentUpdateService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelSilentUpdateService.class.getName());

        AbsMiniAppPreService absMiniAppPreService = (AbsMiniAppPreService) MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (absMiniAppPreService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMiniAppPreService is null");
            return;
        }
        if (panelSilentUpdateService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPanelSilentUpdateService is null");
            return;
        }
        final PanelUiBean panelUiBean = collectPanelUiInfo(params.deviceId, params.extraInfo);
        final UiInfo uiInfo = panelUiBean.getUiInfo();
        // I18n resources are refreshed for every panel type before the type-specific preload.
        panelSilentUpdateService.updateI18n(panelUiBean.getPid(), panelUiBean.getPidVer(), panelUiBean.getI18nTime());
        // Mini-app types ignore case here. Other types download the JS bundle: when rnFind is
        // false, the latest UiInfo is fetched first, and when it is true the local UiInfo is used
        // directly.
        if(panelUiBean.getUiInfo().getType().equalsIgnoreCase("SMART_MINIPG")){
            absMiniAppPreService.preloadMiniApp(uiInfo.getBizClientId(),null, params.deviceId);
        }else if (!uiInfo.getRnFind()) {
            Business business = new Business();
            ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("s.m.ui.upgrade", "3.0", true);
            apiParams.putPostData("uiId", uiInfo.getBizClientId());
            apiParams.putPostData("uiType", uiInfo.getType());
            apiParams.putPostData("uiPhase", uiInfo.getPhase());
            business.asyncRequest(apiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, UiInfo info, String s) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, UiInfo info, String s) {
                    try {
                        // The bundle is keyed by the local biz client id but uses the RN version
                        // and UiInfo from the response.
                        panelSilentUpdateService.downloadJsBundle(uiInfo.getBizClientId(), info.getAppRnVersion(), info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            panelSilentUpdateService.downloadJsBundle(uiInfo.getBizClientId(), uiInfo.getAppRnVersion(), uiInfo);
        }
        // Success is reported as soon as the work is dispatched, without waiting for the downloads
        // or the network request.
        TUNIResultUtil.success(success);
    }

    @Override
    public void registerChannel(@NonNull EventChannelParams event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The observer finds its event id in observerEvenIdMap at delivery time. Once
        // unRegisterChannel removes that entry, any delivery still in flight is dropped instead of
        // being forwarded.
        final Observer<EventChannelMessageParams> eventObserver = new Observer<EventChannelMessageParams>() {
            @Override
            public void onChanged(EventChannelMessageParams params) {
                ThingLogUtil.e("eventObserver", "event");
                String eventId = observerEvenIdMap.get(this);
                if (eventId != null) {
                    // The same message object reaches every observer of that name, so each
                    // observer stamps its own id just before forwarding it.
                    params.eventId = eventId;
                    onReceiveMessage(params);
                }
            }
        };
        // The maps are filled on the caller's thread before the subscription is posted, so an
        // early delivery already finds its id.
        eventMap.put(event.eventId, eventObserver);
        observerStringMap.put(eventObserver, event.eventName);
        observerEvenIdMap.put(eventObserver, event.eventId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // observeForever has no lifecycle owner, so the subscription lasts until
                // unRegisterChannel removes it.
                ThingLiveBus.with(event.eventName, EventChannelMessageParams.class).observeForever(eventObserver);
            }
        });
        TUNIResultUtil.success(success);
    }

    @Override
    public void setActivityResult(@NonNull ActivityResultBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The result is only set on the host activity, which applies it when it finishes; this
        // method does not finish the activity.
        Intent intent = OpenPageUtils.mapToIntent(params.data);
        getActivity().setResult(params.resultCode.intValue(), intent);
        TUNIResultUtil.success(success);
    }

    @Override
    public void unRegisterChannel(@NonNull EventOffChannelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The observer is found by event id, and then the bus name by observer. An unknown id
        // fails with "event is not registered".
        Observer observer = eventMap.get(params.eventId);
        String eventName = observerStringMap.get(observer);
        if (observer != null) {
            // Bus removal is posted to the UI thread, while the map entries are cleared
            // immediately. A message delivered in between finds no event id and is dropped.
            getActivity().runOnUiThread(() -> removeChannelObserver(eventName, observer));
            eventMap.remove(params.eventId);
            observerStringMap.remove(observer);
            observerEvenIdMap.remove(observer);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "event is not registered");
        }
    }
}
