/*
 * Bridges a React Native panel to native navigation and to a cross-page message bus. It opens
 * device panels either by UI package id (pushWithUIID, which combines a locally cached UI version
 * with a server upgrade query) or by device id (pushWithDevID, limited to devices in the current
 * group). Every panel launch is posted to the current activity's UI thread. Broadcasts travel as
 * NavPageEvent objects on the SDK event bus. broadcastReceiverRegister must run before onEvent can
 * deliver anything, and onHostDestroy undoes that registration and cancels the pending request.
 */
package com.calverex.smart.rnplugin.trctnavmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Iterator;
import java.util.List;

import app.matter.tlv.TlvUtils;

/**
 * JS sees this module as "TYRCTNavManager". Lifecycle callbacks arrive because initialize adds it
 * as a listener.
 */
public class TRCTNavManager extends ReactContextBaseJavaModule implements ITRCTNavManagerSpec, LifecycleEventListener {
    public static final String TAG = "TRCTNavManager";
    /**
     * Set only by broadcastReceiverRegister. Events are forwarded only when their id equals this
     * value, and a non-empty value tells onHostDestroy that the module is on the bus.
     */
    private String mBroadcastId;
    /**
     * Replaced on every pushWithUIID call, so onHostDestroy cancels only the most recent request
     * object.
     */
    private Business mBussiness;

    // ui format: uiId_uiVersion
    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiInfo) {
        // The ui string is split on underscores, so "abc_1.2.0" yields ("abc", "1.2.0"). A null
        // uiInfo or an empty ui gives null, and callers treat that as "no usable UI".
        if (null != uiInfo && !TextUtils.isEmpty(uiInfo.getUi())) {
            String[] args = uiInfo.getUi().split("_");
            String uiId = args[0];
            String uiVersion = args[1];
            return new Pair(uiId, uiVersion);
        } else {
            return null;
        }
    }

    private void goPanel(final PanelUiBean panelUiBean, final String devId, final ReadableMap initPros) {
        final DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        final AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        // Returns silently if the device is unknown, no activity is in front, or no panel caller
        // service is registered.
        if (null == deviceBean || null == this.getCurrentActivity() || null == service) {
            return;
        }
        DeviceBean deviceBeanClone = JSON.parseObject(JSON.toJSON(deviceBean).toString(), DeviceBean.class);
        UiInfo newUiInfo = deviceBeanClone.getProductBean().getUiInfo();
        newUiInfo.setUi(panelUiBean.getUiInfo().getUi());

        this.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                // With no initial props, the panel gets an empty bundle rather than null.
                Bundle bundle1 = initPros != null ? Arguments.toBundle(initPros) : bundle;
                // The optional boolean "isImmediate" prop picks the final flag passed to goPanel.
                // A missing key counts as false.
                if (initPros != null && initPros.hasKey("isImmediate") && initPros.getBoolean("isImmediate")) {
                    service.goPanel(getCurrentActivity(), devId, panelUiBean, bundle1, null, true);
                } else {
                    service.goPanel(getCurrentActivity(), devId, panelUiBean, bundle1, null, false);
                }
            }
        });
    }

    public TRCTNavManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTNavManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this registration, onHostDestroy would never run and the bus subscription and
        // request would outlive the bridge.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters only when broadcastReceiverRegister actually registered this module.
        if (!TextUtils.isEmpty(mBroadcastId)) {
            ThingSmartSdk.getEventBus().unregister(this);
        }
        if (null != this.mBussiness) {
            this.mBussiness.cancelAll();
        }
    }

    @Override
    @ReactMethod
    public void broadcastMessage(String broadcastId, ReadableMap data) {
        // Posts to the shared event bus. Every registered module whose mBroadcastId equals
        // broadcastId, including this one, forwards data to its JS side.
        NavPageEvent navPageEvent = new NavPageEvent();
        navPageEvent.broadcastId = broadcastId;
        navPageEvent.data = data;
        ThingSmartSdk.getEventBus().post(navPageEvent);
    }

    @ReactMethod
    @Override
    public void pushWithUIID(String uiId, ReadableMap initialProps) {
        // The device comes from the parameters of the panel activity currently in front. Without
        // one, nothing is opened or requested.
        final String devId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // The cached version is stored under the uiId itself as the preference key.
        String uiVersion = PreferencesUtil.getString(uiId);
        final DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        if (!TextUtils.isEmpty(uiVersion) && null != deviceBean && null != deviceBean.getProductBean()) {
            /// 先根据本地UI的版本号进入面板  再更新
            final PanelUiBean panelUiBean = new PanelUiBean();
            panelUiBean.setPid(deviceBean.getProductId());
            panelUiBean.setI18nTime(deviceBean.i18nTime);
            UiInfo uiInfo = deviceBean.getProductBean().getUiInfo();
            Pair<String, String> uiInfos = getUiInfos(uiInfo);
            // The cached version is used only when the device's own UI package has the same id.
            // For example, a device ui "abc_1.0.1", uiId "abc" and a cached "1.0.3" open the panel
            // at once with "abc_1.0.3".
            if (null != uiInfos && uiInfos.first.equals(uiId)) {
                //更改ui版本号
                UiInfo uiInfoClone = JSON.parseObject(JSON.toJSON(uiInfo).toString(), UiInfo.class);
                uiInfoClone.setUi(uiId + "_" + uiVersion);
                panelUiBean.setUiInfo(uiInfoClone);
                goPanel(panelUiBean,devId,initialProps);
            } else {
                //UI包ID不一致，清空缓存
                PreferencesUtil.set(uiId, "");
            }
        }
        mBussiness = new Business();
        // The upgrade query runs even after the panel was opened from cache, so that the cache is
        // refreshed for next time.
        ThingApiParams mApi = BleManagerCallbackHelper.createKeyedSessionParams("s.m.ui.upgrade", "3.0", "uiId", uiId, true);
        // Without product UI info, the request is built but never sent.
        if (null == deviceBean || null == deviceBean.getProductBean() || null == deviceBean.getProductBean().getUiInfo()) {
            ThingLogUtil.e("pushWithUIID", "deviceBean or productBean or uiInfo is null");
            return;
        }
        mApi.putPostData("uiType", deviceBean.getProductBean().getUiInfo().getType());
        mApi.putPostData("uiPhase", deviceBean.getProductBean().getUiInfo().getPhase());
        mBussiness.asyncRequest(mApi, UiInfo.class, new Business.ResultListener<UiInfo>() {
            public void onFailure(BusinessResponse response, UiInfo result, String err) {
                ThingLogUtil.e(TAG, "request error in pushWithUIID");
            }

            public void onSuccess(BusinessResponse response, UiInfo result, String msgInfo) {
                try {
                    Pair<String, String> uiInfoPair = getUiInfos(result);
                    if (null == uiInfoPair) {
                        ThingLogUtil.e(TAG, "uiversion is null");
                        return;
                    }
                    // Re-read at callback time, because the cache may have been cleared above or
                    // opened from. Only an empty value triggers navigation, so the panel is never
                    // opened twice per call.
                    String uiVersion = PreferencesUtil.getString(uiId);
                    if (TextUtils.isEmpty(uiVersion)) {
                        //本地无缓存版本，进入面板
                        PanelUiBean panelUiBean2 = new PanelUiBean();
                        panelUiBean2.setPid(deviceBean.getProductId());
                        panelUiBean2.setI18nTime(deviceBean.i18nTime);
                        panelUiBean2.setUiInfo(result);
                        goPanel(panelUiBean2,devId,initialProps);
                    }
                    // The newest version is cached in every successful case. For example, a server
                    // ui "abc_1.0.5" stores "1.0.5" under "abc".
                    String cacheEd = uiInfoPair.second;
                    PreferencesUtil.set(uiId, cacheEd);
                } catch (Exception e) {
                    ThingLogUtil.e("pushWithUIID", e.getMessage());
                }
            }
        });

    }

    @ReactMethod
    @Override
    public void closeAllPanels() {
        Activity activity = this.getCurrentActivity();
        if (null != activity) {
            // Routes to "home". It uses the application context when no activity is in front.
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "home"));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext(), "home"));
        }
    }

    @ReactMethod
    @Override
    public void pushWithDevID(final String devId, final ReadableMap initialProps) {
        boolean flag = false;
        // The flag becomes true only if devId is found in the device list of the relation
        // service's current group. If the service is missing or devId is null, the panel is never
        // opened.
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (null != relationService) {
            List<DeviceBean> list = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
            if (null != devId) {
                Iterator<DeviceBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (devId.equals(iterator.next().getDevId())) {
                        flag = true;
                        break;
                    }
                }
            }
        }

        final DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        final AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());

        if (null == deviceBean || null == getCurrentActivity() || null == service || !flag) {
            return;
        }
        // 跳转到设备面板
        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                Bundle mRnBundle = new Bundle();
                if (initialProps != null) {
                    mRnBundle = Arguments.toBundle(initialProps);
                }
                if (initialProps != null && initialProps.hasKey("isImmediate") && initialProps.getBoolean("isImmediate")) {
                    // "isImmediate" selects the five-argument goPanel with a true flag. Otherwise
                    // the three-argument overload is used.
                    service.goPanel(getCurrentActivity(), deviceBean, mRnBundle, null, true);
                } else {
                    service.goPanel(getCurrentActivity(), deviceBean, mRnBundle);
                }
            }
        });
    }


    @Override
    public void receiveBroadcast(ReadableMap data) {
        if (null == getReactApplicationContext()) {
            return;
        }
        WritableMap params = Arguments.createMap();
        // Copies the broadcast payload into a fresh map before emitting it to JS as the
        // "receiveBroadcast" device event.
        params.merge(data);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("receiveBroadcast", params);
    }

    @ReactMethod
    @Override
    public void broadcastReceiverRegister(String broadcastId) {
        // An empty id is ignored, so the module stays off the bus and mBroadcastId keeps its
        // earlier value.
        if (!TextUtils.isEmpty(broadcastId)) {
            mBroadcastId = broadcastId;
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    /**
     * Called by the event bus for each posted NavPageEvent. Matching events are dropped while no
     * activity is in front.
     */
    public void onEvent(NavPageEvent event) {
        if (!TextUtils.isEmpty(event.broadcastId) && event.broadcastId.equals(mBroadcastId)) {
            if (null != getCurrentActivity()) {
                receiveBroadcast(event.data);
            }
        }
    }
}
