/*
 * Routes requests to one of two panel openers depending on the integer in the bundle's type key: 1
 * opens a product-level universal panel from panel info looked up by pid and version, 2 opens a
 * device panel. For device panels it first makes sure the requested home is current; if not, it
 * finds that home in the home list, registers a one-shot shift observer, switches the family and
 * polls the device list until the device appears. Results flow back through VoidCallback, whose
 * success and error paths may run on different threads, and failures end in a log line or a
 * confirm dialog.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The router name in the annotation is the same string as RN_CONTAINER.
 */
@ThingRouter("rnContainer")
public class RNLinkRouterApp extends ModuleApp {
    private static final String TAG = "RNLinkRouterApp";
    /**
     * Keys read from the route bundle; every value, including homeId and type, is read as a string
     * and parsed where a number is needed.
     */
    private static final String PARAMS_HOME_ID = "homeId";
    private static final String PARAMS_DEVICE_ID = "deviceId";
    public static final String RN_CONTAINER = "rnContainer";
    private static final String PARAMS_TYPE = "type";
    private static final String PARAMS_PID = "pid";
    private static final String PARAMS_PID_VERSION = "pidVersion";
    /**
     * The only type values route accepts; any other number is logged and dropped.
     */
    private static final int PARAMS_TYPE_PANEL_PRODUCT = 1;
    private static final int PARAMS_TYPE_PANEL_DEVICE = 2;

    /**
     * When homeId is already current, the lookup runs synchronously on the caller's thread and
     * onSuccess may receive null for an unknown device. Otherwise it switches homes first, and
     * onError fires if homeId is absent from the home list or the device never appears after the
     * shift.
     */
    private void checkCurrentHome(String deviceId, long homeId, @NonNull VoidCallback<DeviceBean> callback) {
        if (homeId == getCurrentHomeId()) {
            //当前家庭已是目标home
            DeviceBean dev = getDeviceBean(deviceId);
            callback.onSuccess(dev);
            return;
        }
        //需要切换家庭
        getCurrentHomeList(new MyVoidCallback<>() {
            @Override
            public void onSuccess(List<HomeBean> homeBeanList) {
                String errMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                // Home ids are matched as strings, e.g. homeId 42 becomes "42" and matches a
                // HomeBean whose getHomeId() is 42.
                HomeBean targetHomeBean = isHomeIdInHomeList(homeBeanList, String.valueOf(homeId));
                if (targetHomeBean == null) {
                    //无目标家庭
                    callback.onError(errMsg);
                    return;
                }
                //最多尝试500次
                AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                // The observer is registered before the shift request below, so it is already in
                // place when a shift is reported; it removes itself on the first notification,
                // whatever home that names, so it handles one shift only.
                familyService.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                    @Override
                    public void onFamilyShift(long homeId, String name) {
                        familyService.unRegisterFamilyShiftObserver(this);
                        Scheduler execute = ThreadEnv.io();
                        execute.execute(() -> {
                            // The device list may not be filled yet right after the shift, so this
                            // polls on an io thread. 500 tries of 5 ms is at least 2.5 s before
                            // onError. onError then runs on that io thread; onSuccess is posted to
                            // the UI thread.
                            for (int count = 0; count < 500; count++) {
                                //每次等待5ms
                                RNLog.d(TAG, "try count=" + count);
                                DeviceBean dev = getDeviceBean(deviceId);
                                if (dev != null) {
                                    ThreadEnv.ui().execute(() -> callback.onSuccess(dev));
                                    return;
                                }
                                // An interrupt during the sleep ends the loop by throwing on the
                                // io thread, and then neither callback runs.
                                try {
                                    Thread.sleep(5);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            callback.onError(errMsg);
                        });
                    }
                });
                //切换家庭
                familyService.shiftCurrentFamily(targetHomeBean.getHomeId(), targetHomeBean.getName());
            }
        });
    }


    /**
     * Static lookup of the family service's current home id; routePanel also uses it as the
     * fallback when the bundle's homeId is missing or not a number.
     */
    public static long getCurrentHomeId() {

        return ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId();
    }

    /**
     * Delivers a list through onSuccess in both outcomes: the queried list on success, or the
     * family service's current home bean list when the query fails, so callers never see onError
     * from here.
     */
    private void getCurrentHomeList(@NonNull VoidCallback<List<HomeBean>> callback) {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        familyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {

                callback.onSuccess(list);
            }

            @Override
            public void onError(String s, String s1) {
                List<HomeBean> homeBeanList = familyService.getCurrentHomeBeanList();
                callback.onSuccess(homeBeanList);
            }
        });
    }

    /**
     * Returns null when the device plugin service is absent; otherwise returns whatever getDev
     * yields, which every caller checks for null.
     */
    private DeviceBean getDeviceBean(String deviceId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            return null;
        }
        IThingDeviceListManager deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        DeviceBean dev = deviceListManager.getDev(deviceId);
        return dev;
    }

    /**
     * Tries two synchronous lookups by pid and version before the asynchronous query, so onSuccess
     * runs on the caller's thread when either lookup hits. Query errors combine message and code,
     * e.g. message "timeout" with code "500" becomes "timeout(500)".
     */
    private void getProductPanelInfoBean(String pid, String pidVersion, @NonNull VoidCallback<ProductPanelInfoBean> callback) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            callback.onError("iThingDevicePlugin == null");
            return;
        }
        IThingDeviceListManager deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        if (deviceListManager == null) {
            callback.onError("deviceListManager == null");
            return;
        }
        ProductPanelInfoBean productPanelInfoBeanByVer = deviceListManager.getDeviceProductPanelInfoBeanByVer(pid, pidVersion);
        if (productPanelInfoBeanByVer != null) {
            callback.onSuccess(productPanelInfoBeanByVer);
            return;
        }
        ProductPanelInfoBean productPanelInfoBeanLocalByVer = deviceListManager.getDeviceProductPanelInfoBeanLocalByVer(pid, pidVersion);
        if (productPanelInfoBeanLocalByVer != null) {
            callback.onSuccess(productPanelInfoBeanLocalByVer);
            return;
        }
        deviceListManager.getProductPanelInfoBean(pid, pidVersion, new IThingDataCallback<>() {
            @Override
            public void onSuccess(ProductPanelInfoBean productPanelInfoBean) {
                callback.onSuccess(productPanelInfoBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorMessage + "(" + errorCode + ")");
            }
        });
    }

    /**
     * Parses type, finds AbsPanelCallerService and dispatches to routeUniversal for 1 or
     * routePanel for 2; every failure at this level is only logged.
     */
    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        RNLog.i(TAG, "route,bundle=" + bundle);
        int panelType;
        try {
            // A missing type key yields null, which Integer.parseInt rejects with
            // NumberFormatException, so it lands in the same catch as non-numeric text.
            String typeStr = bundle.getString(PARAMS_TYPE);
            panelType = Integer.parseInt(typeStr);
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "type is not Integer");
            return;
        }
        // The panel service is resolved once here and passed down to whichever route method runs.
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            RNLog.e(TAG, "error: panelCallerService == null");
            return;
        }
        if (panelType == PARAMS_TYPE_PANEL_PRODUCT) {
            //products panel
            routeUniversal(context, bundle, panelCallerService);
        } else if (panelType == PARAMS_TYPE_PANEL_DEVICE) {
            //device panel
            routePanel(context, bundle, panelCallerService);
        } else {
            RNLog.e(TAG, "type must 1 or 2");
        }
    }

    private void routeUniversal(Context context, Bundle bundle, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routeUniversal");
        String finalPid = bundle.getString(PARAMS_PID);
        // pidVersion falls back to "1.0.0" when the key is absent or null; pid has no fallback and
        // is passed on as read.
        String finalPidVersion = bundle.getString(PARAMS_PID_VERSION, "1.0.0");
        // Failures on this path are only logged; no dialog is shown.
        getProductPanelInfoBean(finalPid, finalPidVersion, new VoidCallback<>() {
            @Override
            public void onSuccess(ProductPanelInfoBean uiInfoBean) {
                // The route bundle is forwarded to the panel along with the pid and the bean's UI
                // info and i18n time.
                panelCallerService.goUniversalPanelByContext(context, uiInfoBean.getUiInfo(), finalPid, uiInfoBean.getI18nTime(), bundle, null);
            }

            @Override
            public void onError(String errMsg) {
                RNLog.e(TAG, "getProductPanelInfoBean error:" + errMsg);
            }
        });
    }


    private void routePanel(Context context, Bundle bundle, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routePanel");
        // Starts from the current home so a missing or unparsable homeId still proceeds; e.g.
        // homeId "abc" logs an error and keeps the current id, making checkCurrentHome take its
        // fast path.
        long paramsHomeId = getCurrentHomeId();
        try {
            String paramsHomeIdStr = bundle.getString(PARAMS_HOME_ID);
            paramsHomeId = Long.parseLong(paramsHomeIdStr);
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "homeId is not long");
        }

        String deviceId = bundle.getString(PARAMS_DEVICE_ID);
        // Both null and empty deviceId stop the route here, before any home switching.
        if (TextUtils.isEmpty(deviceId)) {
            RNLog.e(TAG, "deviceId cannot be empty");
            return;
        }
        checkCurrentHome(deviceId, paramsHomeId, new MyVoidCallback<>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // A null bean reaches here from the fast path when the current home has no such
                // device; the dialog's confirm action only logs.
                if (deviceBean == null) {
                    String errMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, errMsg, null, () -> {
                        RNLog.d(TAG, "onConfirmClick");
                    });
                    return;
                }
                // goPanel takes an Activity, so a plain Context only logs and opens nothing.
                if (context instanceof Activity) {
                    panelCallerService.goPanel((Activity) context, deviceBean, bundle);
                } else {
                    RNLog.e(TAG, "context is not activity");
                }
            }

            // onError can arrive on the io polling thread, so the dialog is posted to the UI
            // thread; onSuccess after a shift is already delivered on the UI thread.
            @Override
            public void onError(String errMsg) {
                RNLog.e(TAG, "checkCurrentHome onError=" + errMsg);
                ThreadEnv.ui().execute(() -> FamilyDialogUtils.showConfirmAndCancelDialog(context, errMsg, null, () -> {
                    RNLog.d(TAG, "onConfirmClick");
                }));
            }
        });
    }

    /**
     * Linear search comparing each home's id in string form; returns the first match, or null for
     * a null homeId or no match.
     */
    @Nullable
    private HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeBeanList, String homeId) {
        if (homeId != null) {
            for (HomeBean homeBean : homeBeanList) {
                if (homeId.equals(String.valueOf(homeBean.getHomeId()))) {
                    return homeBean;
                }
            }
        }
        return null;
    }

    /**
     * onSuccess may receive null, and onSuccess and onError may be called on different threads.
     */
    public interface VoidCallback<T> {
        void onError(String errMsg);

        void onSuccess(@Nullable T result);
    }

    /**
     * Leaves onError empty so a caller that only handles success overrides onSuccess alone.
     */
    public abstract class MyVoidCallback<T> implements VoidCallback<T> {

        @Override
        public void onError(String errMsg) {

        }
    }

}
