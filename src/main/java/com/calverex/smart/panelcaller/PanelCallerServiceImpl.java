/*
 * Opens device, group and universal panels by building a chain of BaseClickDeal checks with
 * ClickDealFactory and running deal() on it. Most public goPanel and goPanelWithCallback overloads
 * feed goDevicePanel or goGroupPanel. Those two drop a repeated tap on the same id within
 * TIME_INTERVAL, splice the registered custom checks around the factory chain, and release the
 * chain at once when deal() returns 1. A chain still pending stays in mBaseClickDeal until
 * cancel() runs, which happens on a cancel event, on destroy of the activity that started it, or
 * on onDestroy(). When a device or group is not cached yet, the check-and-tip paths poll for it
 * behind a full-page loading dialog. Event-bus registration happens lazily in init() and is undone
 * in onDestroy().
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.matter.tlv.TlvUtils;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.basic.split.LargeScreen;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.ClickDealFactory;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.manager.AbsWaitForDataManager;
import com.calverex.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.calverex.smart.panelcaller.manager.WaitForDevDataManager;
import com.calverex.smart.panelcaller.manager.WaitForGroupDataManager;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.event.type.PageCloseEventModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerService")
public class PanelCallerServiceImpl extends AbsPanelCallerService implements PanelLoadCancelEvent, PanelOpenEvent {

    private static final String TAG = "PanelCallerServiceImpl";
    /**
     * Head of the check chain for the request in progress; it is non-null only while that chain
     * has not finished, and cancel() or a status of 1 clears it.
     */
    private BaseClickDeal mBaseClickDeal;
    /**
     * Polling subscription from runWaitingForDataAndGoPanel; each new poll disposes the previous
     * one first, so at most one runs.
     */
    private Disposable mDisposable;
    /**
     * Guards event-bus registration so register(this) runs once; onDestroy resets it so a later
     * request registers again.
     */
    private boolean mHasInit = false;
    /**
     * Id and start time of the last accepted device request, read by isDuplicateReq; mLastDeviceId
     * is also handed to the loading activity in show().
     */
    private String mLastDeviceId;
    private long mLastDeviceStart;
    /**
     * Group id kept as a string so the same isDuplicateReq comparison works; show() parses it back
     * to a Long.
     */
    private String mLastGroupId;
    private long mLastGroupStart;
    /**
     * Milliseconds used both as the duplicate-tap window and as the delay before callRetry runs
     * ServiceStartRunnable.
     */
    private static final long TIME_INTERVAL = 1500;
    /**
     * Notified in registration order whenever a PaneOpenEventModel arrives; a listener registered
     * twice is called twice.
     */
    private List<OnPanelOpenListener> mPanelOpenListerList = new ArrayList<>();

    /**
     * Custom checks set through insertFirstClickDeal and insertLastClickDeal; they are spliced
     * ahead of and after the factory chain for every non-mini-app device or group request.
     */
    private BaseClickDeal mFirstClickDealForDevice;
    private BaseClickDeal mLastClickDealForDevice;
    private BaseClickDeal mFirstClickDealForGroup;
    private BaseClickDeal mLastClickDealForGroup;

    /**
     * Static so the static runRetryCallback and callRetry can reach it; every goDevicePanel,
     * goGroupPanel and universal call replaces it, so a retry replays only the most recent request
     * with its original arguments.
     */
    private static IRetryCallback retryCallback;
    /**
     * Context that started the pending request; the lifecycle callback compares destroyed
     * activities against it by identity.
     */
    private Context currentActivity;
    private IThingLoadingToastController loadingToastController;

    public interface IRetryCallback {
        void retry();
    }

    /**
     * 发起跳转的页面销毁时取消当前检查
     */
    private MyActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Installs the global loading delegate and registers the lifecycle callbacks on the
     * application; onDestroy unregisters the callbacks.
     */
    public PanelCallerServiceImpl() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
                RNLog.i(TAG, "show pre activity");
                PanelCallerLoadingActivity.has_pre_loading_showed = true;
                // When mLastGroupId is null, as after device-only requests, Long.valueOf throws
                // NumberFormatException and groupId becomes null; a value of "42" gives 42L.
                Long groupId;
                try {
                    groupId = Long.valueOf(mLastGroupId);
                } catch (Exception e) {
                    RNLog.e(TAG, "groupId parse error");
                    groupId = null;
                }
                // The context is cast to Activity, so the delegate must be given an Activity;
                // large screens shown as a normal pad get the HD loading page with a slide-up
                // transition.
                if (LargeScreen.showAsNormalPad(context)) {
                    PanelCallerLoadingHDActivity.startActivity((Activity) context, groupId, mLastDeviceId);
                    ((Activity) context).overridePendingTransition((R.anim.slide_bottom_to_top), R.anim.slide_none_medium_time);
                } else {
                    PanelCallerLoadingActivity.startActivity((Activity) context, groupId, mLastDeviceId);
                }
            }

            @Override
            public void showError(String groupId, String deviceId, String gid, boolean fromPowerSaveMode) {
                // The preload error event is sent on the UI thread 300 ms after the call, not at
                // once.
                ThreadEnv.ui().executeDelay(() -> EventSender.sendRreLoadErrorEvent(groupId, deviceId, fromPowerSaveMode), 300);
            }

            @Override
            public void hide() {
            }
        });
        // Only the destruction of the activity that started the current request cancels it; other
        // activities finishing do not touch the chain.
        lifecycleCallbacks = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                if (currentActivity == activity) {
                    cancel();
                }
            }
        };
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Splices the custom checks around mBaseClickDeal. The tail of the first chain is linked to
     * the current head and the first deal becomes the head. Then lastClickDeal is appended after
     * the new tail. With factory chain A→B, first chain F1→F2 and last L, the result is
     * F1→F2→A→B→L. Appending the last deal walks from mBaseClickDeal, so that field must be
     * non-null when lastClickDeal is given.
     */
    private void addCustomClickDeal(BaseClickDeal firstClickDeal, BaseClickDeal lastClickDeal) {
        //开始处插入
        if (firstClickDeal != null) {
            BaseClickDeal mLastClickDeal = firstClickDeal;
            while (mLastClickDeal.getNextDeal() != null) {
                mLastClickDeal = mLastClickDeal.getNextDeal();
            }
            mLastClickDeal.setNextDeal(mBaseClickDeal);
            mBaseClickDeal = firstClickDeal;
        }

        //结尾插入
        if (lastClickDeal != null) {
            BaseClickDeal mLastClickDeal = mBaseClickDeal;
            while (mLastClickDeal.getNextDeal() != null) {
                mLastClickDeal = mLastClickDeal.getNextDeal();
            }
            mLastClickDeal.setNextDeal(lastClickDeal);
        }
    }

    /**
     * Calls retryCallback directly, so at least one panel request must have set it first.
     */
    public static void runRetryCallback() {
        retryCallback.retry();
    }

    /**
     * Does nothing before any request has set retryCallback; otherwise it schedules
     * ServiceStartRunnable on the global executor after TIME_INTERVAL.
     */
    public static void callRetry() {
        if (retryCallback == null) return;
        ThreadEnv.global().executeDelay(new ServiceStartRunnable(), TIME_INTERVAL);
    }

    /**
     * Clearing currentActivity first stops the lifecycle callback from matching again; the
     * debounce ids are left as they are, so a quick repeat tap is still dropped.
     */
    @Override
    public void cancel() {
        RNLog.w(TAG, "cancel()");
        currentActivity = null;
        if (mBaseClickDeal != null) {
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Posts a page-close event, then releases the mini-app service only when one is registered.
     */
    public void closePanel() {
        ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
        AbsMiniAppInterfaceService absMiniAppInterfaceService = (AbsMiniAppInterfaceService) MicroContext.getServiceManager().findServiceByInterface(AbsMiniAppInterfaceService.class.getName());
        if (absMiniAppInterfaceService != null) {
            absMiniAppInterfaceService.release();
        }
    }

    /**
     * Passes isMiniApp as true, so the custom first and last checks are not spliced into the
     * chain.
     */
    @Override
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle extraBundle, String source) {
        goDevicePanel(activity, deviceBean, null, extraBundle, null, source, false, true, null);
    }

    @Override
    public void goMiniAppPanel(Activity activity, GroupBean deviceBean, boolean isAdmin, Bundle extraBundle, String source) {
        goGroupPanel(activity, deviceBean, isAdmin, extraBundle, null, source, false, true, null);
    }

    /**
     * The device comes only from TlvUtils; when it is not found, goDevicePanel logs and returns,
     * with no waiting or tip, unlike goPanelWithCheckAndTip.
     */
    @Override
    public void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle bundle, Bundle map, boolean force) {
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        goDevicePanel(activity, deviceBean, panelUiBean, bundle, map, null, force, null);
    }

    /**
     * Admin is true only when the device-list service and its relation manager both exist and
     * report admin; a null group bean is logged and ignored by goGroupPanel.
     */
    @Override
    public void goPanelWithCallback(Activity activity, long groupId, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        GroupBean gb = LogUtils.loadGroupBean(groupId);
        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        boolean admin = absDeviceListService != null && absDeviceListService.getDeviceListConfig().getRelationManager() != null && absDeviceListService.getDeviceListConfig().getRelationManager().isAdmin();
        goPanelWithCallback(activity, gb, admin, bundle, map, callback);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        goPanel(activity, devId, R.string.device_not_exist);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle bundle) {
        goPanel(activity, devId, R.string.device_not_exist, bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int tipResId) {
        goPanel(activity, devId, tipResId);
    }

    /**
     * Opens the group directly when it is cached; otherwise polls with WaitForGroupDataManager and
     * shows device_not_exist if it never appears.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin) {
        init();
        GroupBean groupBean = LogUtils.loadGroupBean(groupId);
        if (groupBean != null) {
            goPanel(activity, groupBean, isAdmin);
            return;
        }
        runWaitingForDataAndGoPanel(activity, new WaitForGroupDataManager(groupId, this, isAdmin), R.string.device_not_exist);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle) {
        goPanel(activity, deviceBean, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle map) {
        goPanel(activity, deviceBean, bundle, map, false);
    }

    /**
     * force set to true skips the duplicate-tap check; every other goPanel overload for devices
     * passes false.
     */
    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle map, boolean force) {
        goDevicePanel(activity, deviceBean, null, bundle, map, null, force, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
        goPanel(activity, groupBean, isAdmin, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle) {
        goPanel(activity, groupBean, isAdmin, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map) {
        goPanel(activity, groupBean, isAdmin, bundle, map, false);
    }

    /**
     * Final group overload; the shorter ones fill in null bundles and force false.
     */
    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map, boolean force) {
        goGroupPanel(activity, groupBean, isAdmin, bundle, map, null, force, null);
    }

    private void goPanel(Activity activity, String devId, int tipResId) {
        goPanel(activity, devId, tipResId, null);
    }

    /**
     * Resolves the device and, for a bundle flagged isPanelOS, first makes sure the id belongs to
     * the current home. A cached device opens through goPanel with the bundle; an uncached one is
     * polled for with WaitForDevDataManager.
     */
    private void goPanel(Activity activity, String devId, int tipResId, Bundle bundle) {
        init();
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        // The membership check runs only when the flag is set, the relation service exists and
        // devId is non-null; a failed match shows tipResId and stops before any panel or polling.
        if (bundle != null && bundle.getBoolean("isPanelOS")) {
            IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            if (relationService != null) {
                // Device list of the home whose gid the relation service reports as current; a
                // linear scan compares each device id with devId.
                List<DeviceBean> deviceList = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
                if (devId != null) {
                    // 设备不在当前家庭时提示并返回
                    boolean inCurrentHome = false;
                    for (DeviceBean item : deviceList) {
                        if (devId.equals(item.getDevId())) {
                            inCurrentHome = true;
                            break;
                        }
                    }
                    if (!inCurrentHome) {
                        ToastUtil.shortToast(activity, tipResId);
                        return;
                    }
                }
            }
        }
        if (deviceBean != null) {
            goPanel(activity, deviceBean, bundle);
            return;
        }
        // Reached when the device is not cached yet; the manager polls for devId and opens the
        // panel once it exists.
        runWaitingForDataAndGoPanel(activity, new WaitForDevDataManager(devId, this), tipResId, bundle);
    }

    @Override
    public void goPanelWithCallback(Activity activity, String devId, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, TlvUtils.getDeviceBean3(devId), bundle, map, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, String devId, PanelUiBean panelUiBean, Bundle bundle, Bundle map, boolean force, IPanelCallerCallback callback) {
        goDevicePanel(activity, TlvUtils.getDeviceBean3(devId), panelUiBean, bundle, map, null, force, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean deviceBean, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, deviceBean, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean deviceBean, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, deviceBean, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, deviceBean, bundle, map, false, callback);
    }

    /**
     * Every device callback overload ends here; the callback is handed to the chain built by
     * ClickDealFactory.
     */
    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle map, boolean force, IPanelCallerCallback callback) {
        goDevicePanel(activity, deviceBean, null, bundle, map, null, force, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean groupBean, boolean isAdmin, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, groupBean, isAdmin, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, groupBean, isAdmin, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, groupBean, isAdmin, bundle, map, false, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map, boolean force, IPanelCallerCallback callback) {
        goGroupPanel(activity, groupBean, isAdmin, bundle, map, null, force, callback);
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String panelName, long bizId, Bundle bundle, Bundle map) {
        goUniversalPanelByContext(activity, uiInfo, panelName, bizId, bundle, map);
    }

    @Override
    public void goUniversalPanelByContext(Context activity, UiInfo uiInfo, String panelName, long bizId, Bundle bundle, Bundle map) {
        goUniversalPanelByContextWithCallback(activity, uiInfo, panelName, bizId, bundle, map, null);
    }

    /**
     * Universal panels skip the duplicate-tap check and the custom checks. A result of 1 from
     * deal() means the chain finished at once and is released. Any other result leaves it in
     * mBaseClickDeal so cancel() or the lifecycle callback can stop it.
     */
    @Override
    public void goUniversalPanelByContextWithCallback(Context activity, UiInfo uiInfo, String panelName, long bizId, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        this.currentActivity = activity;
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goUniversalPanel");
            goUniversalPanelByContextWithCallback(activity, uiInfo, panelName, bizId, bundle, map, callback);
        };
        mBaseClickDeal = ClickDealFactory.generateUniversalPanelClickDeal(activity, panelName, bizId, bundle, map, callback);
        if (mBaseClickDeal.deal(uiInfo) == 1) {
            RNLog.i("goUniversalPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    @Override
    public void goUniversalPanelWithCallback(Activity activity, UiInfo uiInfo, String panelName, long bizId, Bundle bundle, Bundle map, IPanelCallerCallback callback) {
        goUniversalPanelByContextWithCallback(activity, uiInfo, panelName, bizId, bundle, map, callback);
    }

    /**
     * Only stores the deal; it takes effect on the next device or group request, and a later call
     * replaces the previous one for the same kind.
     */
    @Override
    public void insertFirstClickDeal(boolean isDevice, BaseClickDeal deal) {
        if (isDevice) mFirstClickDealForDevice = deal;
        else mFirstClickDealForGroup = deal;
    }

    @Override
    public void insertLastClickDeal(boolean isDevice, BaseClickDeal deal) {
        if (isDevice) mLastClickDealForDevice = deal;
        else mLastClickDealForGroup = deal;
    }

    /**
     * Tears down in order: cancels the chain, clears the progress view, unregisters from the event
     * bus and the listener list, resets mHasInit so init() registers again, stops any poll and
     * removes the lifecycle callbacks.
     */
    @Override
    public void onDestroy() {
        RNLog.i(TAG, "onDestroy()");
        cancel();
        PanelLoadProgressViewManager.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        mPanelOpenListerList.clear();
        mHasInit = false;
        cancelDisposable();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Main-thread event hook that ends the pending check chain when a load-cancel event is posted.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PanelLoadCancelEventModel model) {
        cancel();
    }

    /**
     * Fans the open event out to every registered listener with its device id and group id.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaneOpenEventModel model) {
        notifyOpenPanel(model.getDevId(), model.getGroupId());
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        mPanelOpenListerList.add(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        mPanelOpenListerList.remove(listener);
    }

    /**
     * Safe to call repeatedly; the reference is kept after disposal and only replaced by the next
     * poll.
     */
    private void cancelDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Entry used by the non-mini-app paths, fixing isMiniApp to false.
     */
    private void goDevicePanel(Activity activity, DeviceBean deviceBean, PanelUiBean panelUiBean, Bundle bundle, Bundle map, String source, boolean force, IPanelCallerCallback callback) {
        this.goDevicePanel(activity, deviceBean, panelUiBean, bundle, map, source, force, false, callback);
    }

    /**
     * Core device flow. The retry callback is set before any validation, so even a rejected
     * request becomes the one a retry replays. When deformPanelUiParams() reports true,
     * ThingRCTUpdateUtil's check runs instead of the panel. Debounce state is recorded only after
     * both gates pass.
     */
    private void goDevicePanel(Activity activity, DeviceBean deviceBean, PanelUiBean panelUiBean, Bundle bundle, Bundle map, String source, boolean force, boolean isMiniApp, IPanelCallerCallback callback) {
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goDevicePanel");
            goDevicePanel(activity, deviceBean, panelUiBean, bundle, map, source, force, isMiniApp, callback);
        };
        if (deviceBean == null) {
            RNLog.e("error", "goDevicePanel, deviceBean == null");
            return;
        }
        // With the same id, a tap at 1000 ms and another at 2200 ms differ by 1200 < 1500, so the
        // second is dropped; at 2600 ms the gap is 1600 and it proceeds.
        if (!force && isDuplicateReq(deviceBean.getDevId(), mLastDeviceId, mLastDeviceStart)) {
            RNLog.w("error", "goDevicePanel, isDuplicate click，return");
            return;
        }
        RNLog.i(RNLog.TAG_PRE, "deviceBean.i18nTime = " + deviceBean.getI18nTime() + ",panelUiBean.i18nTime = " + (panelUiBean == null ? null : Long.valueOf(panelUiBean.getI18nTime())));
        PanelBean panelBean = new PanelBean(deviceBean, panelUiBean);
        if (panelBean.deformPanelUiParams()) {
            ThingRCTUpdateUtil.getInstance(activity).check();
            return;
        }
        this.currentActivity = activity;
        // Cuts the first custom chain off the previous factory chain before it is spliced onto a
        // new one, so old checks are not reached again.
        resetNextDeal();
        mLastDeviceId = deviceBean.getDevId();
        mLastDeviceStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateDeviceDeal(activity, panelBean, bundle, map, source, callback);
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForDevice, mLastClickDealForDevice);
        }
        // Stays 0 when the chain is null or deal() throws; the exception is only printed, and the
        // chain remains in mBaseClickDeal.
        int status = 0;
        try {
            if (mBaseClickDeal != null) {
                RNLog.i("start checks:", "{ devId = " + deviceBean.getDevId() + " }\n-- checks:" + mBaseClickDeal.toString());
                status = mBaseClickDeal.deal(deviceBean);
            } else {
                RNLog.e("error", "mBaseClickDeal is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 1 means the checks completed synchronously, so the chain is cancelled and
        // detached; any other status keeps it alive for a later cancel.
        if (status == 1) {
            RNLog.i("goDevicePanel", "success and cancel");
            if (mBaseClickDeal != null) {
                mBaseClickDeal.cancel();
            }
            resetNextDeal();
            mBaseClickDeal = null;
        }
    }

    private void goGroupPanel(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map, String source, boolean force, IPanelCallerCallback callback) {
        this.goGroupPanel(activity, groupBean, isAdmin, bundle, map, source, force, false, callback);
    }

    /**
     * Same flow as goDevicePanel without the UI-params gate or the exception guard, so an
     * exception from deal() propagates to the caller.
     */
    private void goGroupPanel(Activity activity, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle map, String source, boolean force, boolean isMiniApp, IPanelCallerCallback callback) {

        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goGroupPanel");
            goGroupPanel(activity, groupBean, isAdmin, bundle, map, source, force, isMiniApp, callback);
        };
        if (groupBean == null) {
            RNLog.e("error", "goGroupPanel, deviceBean == null");
            return;
        }
        // The numeric id becomes a string by concatenation, so id 42 is compared as "42" against
        // mLastGroupId.
        if (!force && isDuplicateReq(groupBean.getId() + "", mLastGroupId, mLastGroupStart)) {
            RNLog.w("error", "goGroupPanel, isDuplicate click，return");
            return;
        }
        this.currentActivity = activity;
        resetGroupNextDeal();
        mLastGroupId = groupBean.getId() + "";
        mLastGroupStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateGroupClickDeal(activity, groupBean, isAdmin, bundle, map, source, callback);
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForGroup, mLastClickDealForGroup);
        }
        // The chain from generateGroupClickDeal is used without a null check.
        RNLog.i("start checks:", mBaseClickDeal.toString());
        if (mBaseClickDeal.deal(groupBean) == 1) {
            resetGroupNextDeal();
            RNLog.i("goGroupPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Registers this service for PanelLoadCancelEventModel and PaneOpenEventModel only once per
     * lifetime.
     */
    private void init() {
        if (!mHasInit) {
            ThingSmartSdk.getEventBus().register(this);
            mHasInit = true;
        }
    }

    /**
     * A null newId never counts as a duplicate; abs() also treats a clock moved back by less than
     * TIME_INTERVAL as within the window; with lastStart still 0 the gap is huge, so the first
     * request passes.
     */
    private boolean isDuplicateReq(String newId, String lastId, long lastStart) {
        return newId != null && newId.equals(lastId)
                && (Math.abs(System.currentTimeMillis() - lastStart) < TIME_INTERVAL);
    }

    private void notifyOpenPanel(String devId, long groupId) {
        for (OnPanelOpenListener listener : mPanelOpenListerList) {
            listener.onOpenPanel(devId, groupId);
        }
    }

    /**
     * Walks from the first custom group deal while its successor reports isCustomDeal(), then cuts
     * the link. With F1→F2→A→B, the walk stops at F2 because A is not custom, leaving F1→F2.
     */
    private void resetGroupNextDeal() {
        if (mFirstClickDealForGroup != null) {
            BaseClickDeal mLastClickDeal = mFirstClickDealForGroup;
            while (mLastClickDeal.getNextDeal() != null && mLastClickDeal.getNextDeal().isCustomDeal()) {
                mLastClickDeal = mLastClickDeal.getNextDeal();
            }
            mLastClickDeal.setNextDeal(null);
        }
    }

    /**
     * Device counterpart of resetGroupNextDeal, run before a new chain is built and again after a
     * synchronous success.
     */
    private void resetNextDeal() {
        if (mFirstClickDealForDevice != null) {
            BaseClickDeal mLastClickDeal = mFirstClickDealForDevice;
            while (mLastClickDeal.getNextDeal() != null && mLastClickDeal.getNextDeal().isCustomDeal()) {
                mLastClickDeal = mLastClickDeal.getNextDeal();
            }
            mLastClickDeal.setNextDeal(null);
        }
    }

    private void runWaitingForDataAndGoPanel(Activity activity, AbsWaitForDataManager manager, int messageId) {
        runWaitingForDataAndGoPanel(activity, manager, messageId, null);
    }

    /**
     * Returns without any dialog when the activity is null, finishing or destroyed. Cancelling the
     * dialog stops the poll, and any earlier poll is disposed before the new one starts.
     */
    private void runWaitingForDataAndGoPanel(Activity activity, AbsWaitForDataManager manager, int messageId, Bundle bundle) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        Dialog mProgressDialog = ProgressUtils.showLoadingViewFullPageWithDialog(activity);
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDisposable();
                }
            });
        }
        // 每 100ms 轮询一次数据，最多 500 次
        cancelDisposable();
        // Emits 0 through 499, the first at once and then every 100 ms on the computation
        // scheduler; the map shifts them to 1 through 500, so the tick reaching 500 is the last
        // one, about 49.9 s in.
        Observable<Long> o = Observable.intervalRange(0, 500, 0, 100, TimeUnit.MILLISECONDS, Schedulers.computation());

        mDisposable = o.map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return aLong + 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // A finishing or destroyed activity stops the poll silently, with no toast and no
                // panel.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    cancelDisposable();
                    return;
                }
                // Once the manager reports the data, polling stops, the loader hides and the panel
                // opens, with the bundle when one was given.
                if (manager.isDataExist()) {
                    cancelDisposable();
                    ProgressUtils.hideLoadingViewFullPage();
                    if (bundle != null) {
                        manager.goPanel(activity, bundle);
                    } else {
                        manager.goPanel(activity);
                    }
                } else if (aLong >= 500) {
                    cancelDisposable();
                    ProgressUtils.hideLoadingViewFullPage();
                    ToastUtil.shortToast(activity, messageId);
                }
            }
        });
    }

}
