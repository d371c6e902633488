/*
 * Hosts a React Native device or group control panel inside a fragment and wires its launch,
 * timing reports, crash handling and back navigation. newInstance fills screen and window sizes
 * into the arguments and stamps the shared start time. onCreate checks the arguments and JS bundle
 * paths, registers for event-bus callbacks, reports the page start and notifies panel lifecycle
 * listeners. onViewCreated then either starts React Native through the base class or routes home,
 * and createReactDelegate builds the launch options through a launch-option service or a
 * presenter. Load completion, crashes and back presses are reported and forwarded to the host's
 * OnFragmentEventListener.
 */
package com.calverex.smart.panel.react_native.ui;

import app.device.TextAndConfigUtils;
import app.matter.tlv.TlvUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.login.core.impl.LoginUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider;
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService;
import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.event.RNCrashEventModel;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.RNStackEventModel;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate;
import com.calverex.smart.panel.react_native.utils.ConstructLocalInfoHelper;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNContainerUtils;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Page-tracking params reach the tracker through the callback stored by setPageParamsCallback and
 * are pushed again on each resume.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
public class ThingReactFragment extends BaseThingReactNativeFragment
        implements BackPressObserver, AsyncPageParamsProvider {

    /**
     * Arguments read in onCreate and used by nearly every method afterwards; several methods
     * dereference it without a null check, so they assume onCreate got a bundle.
     */
    private Bundle mArgs;
    /**
     * Set by RNStackEventModel events; when true in tab mode, onBackPressed returns false so the
     * host handles back.
     */
    private boolean isRNTabHome;
    /**
     * Set by crash events; like isRNTabHome, makes onBackPressed return false in tab mode.
     */
    private boolean isCrash;
    /**
     * True when pageStartEvent recorded an "error" key (device or group not found); onViewCreated
     * then routes home instead of loading the panel.
     */
    private boolean isDataIsNull;
    private String mDevId;
    /**
     * -1 marks a single-device panel: pageStartEvent and report look up one device for -1 and a
     * group for any other value.
     */
    private long mGroupId;
    private List<PanelLifecycleListener> mLifecycleListeners;
    private IThingReactNativeReport mThingReactNativeReport;
    /**
     * String of this fragment's hashCode, stamped into reports; report clears it after the first
     * Java exception report, so later exceptions are logged but not reported again.
     */
    private String mFragmentHashCode;
    protected boolean mLoadInfoFromMemory;
    /**
     * Set when a JS bundle path fails the check in onCreate, so onViewCreated does not start React
     * Native.
     */
    private boolean mBundlePathRejected;
    /**
     * Registered in onViewCreated and removed from the React instance manager in onDestroy.
     */
    private ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;

    /**
     * Callbacks to the hosting screen: error receives crash exceptions, complete fires when the
     * root view finishes loading, back fires when React Native leaves back handling to the
     * default.
     */
    public static interface OnFragmentEventListener {
        void error(NativeException e);

        void complete();

        void back();
    }

    private OnFragmentEventListener mOnFragmentEventListener;
    /**
     * Set only on the presenter path in getOriginBundle; onDestroy destroys it and clears it.
     */
    private ThingRCTPanelPresenter mPresenter;

    /**
     * Filled by pageStartEvent together with uiVersion and mPid; reports join the first two as
     * "uiId_version".
     */
    private String mUiId;
    private String uiVersion;
    private String mPid;

    /**
     * Reads the UI id and "uiVERSION" from destBundle and writes them into the "devInfo" bundle
     * nested in orginBundle, changing the caller's bundle in place. Example: uiId "abc" and
     * version "1.2" store uiId "abc" and ui "abc_1.2"; a missing version gives "abc_null". Nothing
     * happens when orginBundle has no devInfo or destBundle is null.
     */
    private void bundleUIKeyHook(Bundle destBundle, Bundle orginBundle) {
        if (orginBundle == null || orginBundle.getBundle("devInfo") == null) {
            return;
        }
        Bundle devInfoBundle = orginBundle.getBundle("devInfo");
        if (destBundle != null) {
            String uiId = PanelActivityParameterUtil.getUIID(destBundle);
            String uiVersion = destBundle.getString("uiVERSION");
            devInfoBundle.putString("uiId", uiId);

            String uiVER = uiId + "_" + uiVersion;
            devInfoBundle.putString("ui", uiVER);
        }
    }

    /**
     * Picks a presenter by panel type: 1 and 2 share the mesh presenter, 3 builds a group
     * presenter, 4 a smart presenter, and 5 a universal presenter that takes the whole bundle. Any
     * other type returns null, which getOriginBundle treats as a failed launch.
     */
    private ThingRCTPanelPresenter genPresenter(PanelConfig config, Bundle bundle) {
        FragmentActivity activity = getActivity();
        switch (config.getPanelType()) {
            case 1:
            case 2:
                return BlueMeshServiceManager.getThingRCTMeshPanelPresenter(activity, config.getDeviceID());
            case 3:
                return new ThingRCTSmartGroupPanelPresenter(activity, config.isVDevice(), config.getDeviceID(), config.getGroupID());
            case 4:
                return new ThingRCTSmartPanelPresenter(activity, config.isVDevice(), config.getDeviceID(), config.getGroupID());
            case 5:
                return new ThingRCTSmartUniversalPanelPresenter(activity, bundle);
        }

        return null;
    }

    /**
     * 获取原生重构的启动参数
     */
    @Deprecated
    @Nullable
    private Bundle getOriginBundle() {
        // Only the device id, group id and virtual-device flag from the arguments go into the
        // config.
        PanelConfig config = new PanelConfig.Builder().
                setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mArgs)).
                setGroupID(PanelActivityParameterUtil.getGroupId(mArgs)).
                setIsVDevice(PanelActivityParameterUtil.isVDevice(mArgs)).
                build();
        // The presenter is kept in the field so onDestroy can release it.
        ThingRCTPanelPresenter presenter = genPresenter(config, mArgs);
        mPresenter = presenter;
        if (presenter != null) {
            Bundle reqBundle = presenter.getLaunchOptions();
            bundleUIKeyHook(reqBundle, mArgs);
            Bundle extraBundle = mArgs.getBundle("extraInfo");
            if (extraBundle != null) {
                reqBundle.putBundle("extraInfo", extraBundle);
            }
            // The diagnostic keys go into a copy that only feeds the native crash report; the
            // returned launch options stay without them.
            Bundle bundle = new Bundle(reqBundle);
            bundle.putString("presenter", mPresenter.toString());
            bundle.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            bundle.putString("fragmentHash", mFragmentHashCode);
            bundle.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
            // Device info is reported to the native crash manager for every presenter except the
            // universal one.
            if (!(mPresenter instanceof ThingRCTSmartUniversalPanelPresenter)) {
                NativeCrashManager.getInstance().reportDevInfo(getActivity(), bundle);
            }
            return reqBundle;
        } else {
            // With no presenter there are no launch options: the user sees a crash toast, the
            // activity closes, and createReactDelegate returns null.
            ToastUtil.showToast(MicroContext.getApplication(),
                    MicroContext.getApplication().getString(R.string.thing_device_crash_tips));
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }

            return null;
        }

    }

    /**
     * A missing "isTab" key reads as false.
     */
    private boolean isTab() {
        return mArgs.getBoolean("isTab");
    }

    /**
     * Returns true when the panel cannot run: arguments are null, no loader managers exist, no
     * loader matches "panel_required_id", or that loader has no React instance manager. onCreate
     * and onViewCreated return early on true.
     */
    private boolean isValidated() {
        return mArgs == null || MultiJsLoaderManager.getInstance().getManagers() == null
                || MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id")) == null
                || MultiJsLoaderManager.getInstance()
                .getJsLoaderManager(mArgs.getString("panel_required_id"))
                .getReactIM(MicroContext.getApplication()) == null;
    }

    /**
     * Builds launch options on one of two paths, chosen by the "demotionDeviceInfo" flag. On the
     * service path the service's bundle goes under "devInfo", and the activity is finished with
     * null returned when the service is missing or marks "panel_device_is_null". The other path
     * takes its options from getOriginBundle. If the activity is already gone, neither finish
     * check returns and the delegate is still built.
     */
    @Override
    public BaseThingReactDelegate createReactDelegate() {
        Bundle launchOptions = null;
        Activity activity;
        if (DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {
            AbsPanelLaunchOptionService service = (AbsPanelLaunchOptionService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelLaunchOptionService.class.getName());
            launchOptions = new Bundle();
            Bundle nativeBundle = null;
            if (service != null) {
                nativeBundle = service.generateLaunchOption(mArgs);
                launchOptions.putBundle("devInfo", nativeBundle);
            }
            bundleUIKeyHook(launchOptions, mArgs);
            Bundle extraBundle = mArgs.getBundle("extraInfo");
            if (extraBundle != null) {
                launchOptions.putBundle("extraInfo", extraBundle);
            }
            // Copy used only for the crash-manager report, so launch time and hash keys stay out
            // of the launch options.
            Bundle bundle = new Bundle(launchOptions);
            bundle.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            bundle.putString("fragmentHash", mFragmentHashCode);
            bundle.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), bundle);
            activity = getActivity();
            if (nativeBundle != null) {
                if (nativeBundle.getBoolean("panel_device_is_null") && activity != null) {
                    activity.finish();
                    return null;
                }
            } else if (activity != null) {
                activity.finish();
                return null;
            }
        } else {
            launchOptions = getOriginBundle();
            if (launchOptions == null) {
                return null;
            }
        }
        // The delegate gets the root view, the launch options, the raw arguments and the reporter.
        return new ThingReactNativeDelegate(getActivity(), mThingReactRootView, launchOptions, mArgs, mThingReactNativeReport);
    }

    /**
     * Set by newInstance and shared by all instances, so every duration below counts from the most
     * recent newInstance call.
     */
    public static long start;

    /**
     * Static entry that hands a ready React context to the fragment's own reporting.
     */
    public static void onReactContextReady(ThingReactFragment fragment, ReactApplicationContext context) {
        fragment.reportReactInstanceLoaded(context);
    }

    /**
     * Reports bridge start time since start, e.g. newInstance at 1000 ms and context ready at 1800
     * ms gives "800". It then marks the JS bundle load as successful under the same pid and
     * "uiId_version" key that pageStartEvent passed to startLoadBundleJS.
     */
    private void reportReactInstanceLoaded(ReactContext context) {
        long now = System.currentTimeMillis();
        long cost = now - start;
        RNLog.i(RNLog.TAG_LAUNCH, "RN Bridge time cost:" + cost + "ms");
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(cost));
        StatePanelReport.getInstance(mArgs).eventReportReactInstanceLoaded(mArgs, map);
        StatePanelReport.getInstance(mArgs).loadBundleJSSuccess(mPid, mUiId + "_" + uiVersion);
    }

    /**
     * Large screens shown as a normal pad get a dedicated layout; all others use the base class's
     * root view.
     */
    @Override
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (LargeScreen.showAsNormalPad(requireContext())) {
            return inflater.inflate(R.layout.fragment_panel_pad, container, false);
        } else {
            return super.getReactRootView(inflater, container);
        }
    }

    /**
     * On first render, reports total load time from start, tells the host via complete, shows
     * marketing content and posts a load-success event carrying the device id.
     */
    @Override
    public ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener() {
        return new ThingReactRootView.ReactRootViewLoadedListener() {
            @Override
            public void onLoadComplete() {
                long now = System.currentTimeMillis();
                long cost = now - start;
                RNLog.d(RNLog.TAG_LAUNCH, "RN panel load total time cost:" + cost + "ms");
                HashMap<String, String> map = new HashMap<>();
                map.put("duration", String.valueOf(cost));
                StatePanelReport.getInstance(mArgs).eventReportReactViewLoaded(mArgs, map);
                loadComplete();
                loadMarketingBooth();
                ThingBaseSdk.getEventBus().post(new RNPanelLoadSuccessEvent(mDevId));
            }
        };
    }

    /**
     * 面板加载成功
     */
    private void loadComplete() {
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.complete();
        }
    }

    /**
     * 面板加载成功后,功能运营相关数据处理
     */
    private void loadMarketingBooth() {
        // Home id stays 0 when no relation service is registered.
        long gid = 0;
        AbsRelationService absRelationService = (AbsRelationService) MicroServiceManager
                .getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        if (absRelationService != null) {
            gid = absRelationService.getCurrentGid();
        }
        // Without a marketing booth service nothing is shown; the root view, device, group,
        // product and UI ids go to the service.
        AbsMarketingBoothService service = (AbsMarketingBoothService) MicroServiceManager.getInstance().findServiceByInterface(AbsMarketingBoothService.class.getName());
        if (service != null) {
            service.showMarketingBoothPop(getActivity(),mThingReactRootView, gid, mDevId, mGroupId, mPid, mUiId);
        }
    }

    /**
     * Called when React Native does not consume back; the host decides what back means through its
     * listener.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.back();
        }
    }

    /**
     * Returning false leaves back to the host. That happens in tab mode when the RN stack is at
     * its first screen or the panel crashed, and whenever no delegate exists. Otherwise the report
     * instance is destroyed before the delegate handles the press.
     */
    @Override
    public boolean onBackPressed() {
        if (isRNTabHome && isTab()) {
            return false;
        }
        if (isCrash && isTab()) {
            return false;
        }
        if (getDelegate() == null) {
            return false;
        }
        StatePanelReport.getInstance(mArgs).onDestroy();
        return getDelegate().onBackPressed();
    }

    /**
     * The bundle must be non-null. Screen size comes from the real display metrics and window size
     * from the app-window metrics. Each pair is filled only when its width key is missing (-1
     * default), so a caller's values win. A null context falls back to the application.
     */
    public static ThingReactFragment newInstance(@Nullable Context context, Bundle bundle) {
        start = System.currentTimeMillis();
        ThingReactFragment fragment = new ThingReactFragment();
        int screenWidth = bundle.getInt("screen_width", -1);
        if (screenWidth == -1) {
            DisplayMetrics dm = PanelProfileUtil.getRealDisplayMetrics(context == null ? MicroContext.getApplication() : context);
            if (dm != null) {
                bundle.putInt("screen_width", dm.widthPixels);
                bundle.putInt("screen_height", dm.heightPixels);
            }
        }
        int windowWidth = bundle.getInt("window_width", -1);
        if (windowWidth == -1) {
            DisplayMetrics dm = PanelProfileUtil.getDisplayMetrics(context == null ? MicroContext.getApplication() : context);
            if (dm != null) {
                bundle.putInt("window_width", dm.widthPixels);
                bundle.putInt("window_height", dm.heightPixels);
            }
        }
        // Same value as hashCode() in onCreate, so both report hashes match.
        bundle.putInt("fragmentHashCode", fragment.hashCode());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mArgs = getArguments();

        // Stops before any registration, so onDestroy later unregisters a fragment that never
        // registered.
        if (isValidated()) {
            return;
        }

        this.mThingReactNativeReport = StatePanelReport.getInstance(mArgs);
        mFragmentHashCode = String.valueOf(this.hashCode());
        Activity activity = getActivity();
        if (mArgs == null && activity != null) {
            finishActivity();
            return;
        }
        if (null != mArgs) {
            // Every bundle path is checked before the event bus or lifecycle listeners are
            // touched, so a rejected panel leaves nothing registered.
            List<ThingBundleInfo> bundleInfoList = MultiJsLoaderManager.getThingBundleInfos(mArgs);
            for (ThingBundleInfo info : bundleInfoList) {
                String filePath = info.getJsBundleFilePath();
                // an empty path or one that walks up directories aborts the panel
                if (TextUtils.isEmpty(filePath)
                        || filePath.contains("..") || filePath.contains(".\\.")
                        || filePath.contains("\\.\\.") || filePath.contains(".\".\"")) {
                    if (activity != null) {
                        activity.finish();
                    }
                    // Read by onViewCreated to skip starting React Native.
                    mBundlePathRejected = true;
                    return;
                }
            }
            // Activity.getDisplay exists only from API 30.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
                int width = mArgs.getInt("window_width");
                int height = mArgs.getInt("window_height");
                // When the rotation equals Display.DEFAULT_DISPLAY and width exceeds height, the
                // window pair is swapped, e.g. 2340x1080 becomes 1080x2340.
                if (activity.getDisplay().getRotation() == Display.DEFAULT_DISPLAY &&
                        width > height) {
                    //竖屏，互换参数
                    mArgs.putInt("window_width", height);
                    mArgs.putInt("window_height", width);
                }
            }
            // Enables the three onEvent handlers; onDestroy unregisters.
            ThingSdk.getEventBus().register(this);
            mDevId = PanelActivityParameterUtil.getPanelDeviceID(mArgs);
            mGroupId = PanelActivityParameterUtil.getGroupId(mArgs);
            // Must run after mFragmentHashCode is set, because the start report includes it; it
            // also fills mUiId, uiVersion and mPid.
            pageStartEvent();
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "pageStartEvent");
            // Listeners are fetched once here and reused for pause, resume and destroy.
            AbsPanelLifecycleService panelLifecycleService = (AbsPanelLifecycleService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelLifecycleService.class.getName());
            if (panelLifecycleService != null) {
                mLifecycleListeners = panelLifecycleService.getPanelLifecycleListeners();
            }
            if (mLifecycleListeners != null) {
                for (PanelLifecycleListener listener : mLifecycleListeners) {
                    if (listener != null) {
                        listener.onCreate(mDevId, mGroupId);
                    }
                }
            }
        }
    }

    /**
     * Builds the page-start report. A non-empty device id with group -1 looks up the single
     * device; otherwise the group's first device supplies uiPhase and product id. A missing device
     * or group adds an "error" key, which decides isDataIsNull. A group with an empty device list
     * adds no error but leaves mPid null.
     */
    private void pageStartEvent() {
        HashMap map = new HashMap<>();
        Bundle args = mArgs;
        String devId = PanelActivityParameterUtil.getPanelDeviceID(args);

        this.mUiId = PanelActivityParameterUtil.getUIID(args);
        map.put("uiId", mUiId);

        this.uiVersion = PanelActivityParameterUtil.getUIVersion(args);
        map.put("uiVersion", uiVersion);

        map.put("mode", "0");
        map.put("fragmentHash", mFragmentHashCode);
        long now = System.currentTimeMillis();
        map.put("RnPageStartTime", String.valueOf(now));

        DeviceBean deviceBean = null;
        long groupId = PanelActivityParameterUtil.getGroupId(args);
        if (!TextUtils.isEmpty(devId)) {
            if (groupId == -1) {
                deviceBean = TlvUtils.getDeviceBean3(devId);
                if (deviceBean == null) {
                    map.put("error", "deviceBean is null, devId=" + devId);
                }
            } else {
                GroupBean groupBean = LogUtils.loadGroupBean(groupId);
                if (groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
                map.put("groupId", String.valueOf(groupId));
                if (groupBean == null) {
                    map.put("error", "groupBean is null, groupId=" + groupId);
                }
            }
            if (deviceBean != null) {
                String uiPhase = deviceBean.getUiPhase();
                map.put("uiPhase", uiPhase);

                this.mPid = deviceBean.getProductId();
                map.put("pId", mPid);
            }
        } else {
            map.put("devMsg", "deviceId is empty");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            map.put("rnActivityHash", String.valueOf(activity.hashCode()));
        }
        StatePanelReport.getInstance(args).eventReportRNPageStart(getArguments(), map);
        // Starts bundle-load timing under the product and "uiId_version" key; mPid may still be
        // null here.
        StatePanelReport.getInstance(mArgs).startLoadBundleJS(mPid, mUiId + "_" + uiVersion);

        isDataIsNull = map.containsKey("error");
    }

    /**
     * Undoes onCreate and onViewCreated: notifies and drops lifecycle listeners, destroys the
     * presenter, drops the host listener, detaches the React instance listener while the delegate
     * still exists, unregisters from the event bus and releases the JS loader for this panel's
     * required id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onDestroy(mDevId, mGroupId);
                }
            }
            mLifecycleListeners = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        mOnFragmentEventListener = null;
        if (this.reactInstanceEventListener != null) {
            if (getDelegate() != null && getDelegate().getReactInstanceManager() != null) {
                getDelegate().getReactInstanceManager().removeReactInstanceEventListener(
                        this.reactInstanceEventListener
                );
            }
            this.reactInstanceEventListener = null;
        }
        ThingSdk.getEventBus().unregister(this);
        MultiJsLoaderManager.getInstance().onDestroy(PanelActivityParameterUtil.getRequiredId(mArgs));
    }

    /**
     * Position 0 means the RN navigation stack is at its first screen; any other position clears
     * the flag.
     */
    public void onEvent(RNStackEventModel model) {
        if (model != null) {
            isRNTabHome = model.getPosition() == 0;
        }
    }

    /**
     * Only crashes whose required id matches this panel's "panel_required_id" count. The exception
     * text is "requiredId,errorMsg", and the load-failure report is sent only when a host listener
     * is set.
     */
    public void onEvent(RNCrashEventModel model) {
        if (model != null && model.requiredId.equals(mArgs.getString("panel_required_id"))) {
            isCrash = true;
            if (mOnFragmentEventListener != null) {
                NativeException exception = new NativeException(model.requiredId + "," + model.errorMsg);
                mOnFragmentEventListener.error(exception);
                StatePanelReport.getInstance(mArgs).loadJSFailed(mPid, LoginUtils.concatThree(mUiId, "_", uiVersion), exception.getCode(), exception.getDesc());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onPause(mDevId, mGroupId);
                }
            }
        }
    }

    /**
     * Besides lifecycle listeners, pushes the tracking page id: the UI id, or "" when none was
     * found.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onResume(mDevId, mGroupId);
                }
            }
        }
        if (pageParamsCallback != null) {
            HashMap pageParams = new HashMap<>();
            pageParams.put("pageId", TextUtils.isEmpty(mUiId) ? "" : mUiId);
            pageParamsCallback.syncParams(pageParams);
        }
    }

    /**
     * Does nothing when no delegate exists.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (getDelegate() != null) {
            getDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Marks the state as a restore and prepares the helper's memory; onViewCreated checks both.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("restore", true);
        ConstructLocalInfoHelper.getInstance().setupMemory();
        super.onSaveInstanceState(outState);
    }

    /**
     * mLoadInfoFromMemory is false only when restoring from saved state with the "restore" flag
     * and no valid memory; any other start counts as loadable. Loading goes ahead only when that
     * holds and pageStartEvent found its device. E.g. a restore after process death with invalid
     * memory routes to "home" instead.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isValidated() || mBundlePathRejected) {
            return;
        }

        this.mLoadInfoFromMemory = savedInstanceState == null
                || ConstructLocalInfoHelper.getInstance().isMemoryValidated()
                || !savedInstanceState.getBoolean("restore", false);
        if (mLoadInfoFromMemory && !isDataIsNull) {
            super.onViewCreated(view, savedInstanceState);
            if (getDelegate() != null && getDelegate().getReactInstanceManager() != null) {
                // The listener lets the fragment report when the React context becomes ready.
                reactInstanceEventListener = new ReactContextInitListener(this, 1);
                getDelegate().getReactInstanceManager().addReactInstanceEventListener(reactInstanceEventListener);
            }
        } else {
            UrlRouter.execute(new UrlBuilder(getActivity(), "home"));
        }
    }

    public void setOnFragmentBackListener(OnFragmentEventListener listener) {
        this.mOnFragmentEventListener = listener;
    }

    @Nullable
    private AutoPageParamsCallback pageParamsCallback;

    @Override
    public void setPageParamsCallback(@NonNull AutoPageParamsCallback autoPageParamsCallback) {
        pageParamsCallback = autoPageParamsCallback;
    }

    /**
     * Marks the panel as crashed and reports the wrapped exception, then overwrites the exception
     * code before handing it to the host.
     */
    public void onEvent(NativeException e) {
        if (e != null) {
            isCrash = true;
            report(e.getException());
            if (mOnFragmentEventListener != null) {
                e.setCode("10005");
                mOnFragmentEventListener.error(e);
            }
        }
    }

    /**
     * Builds a crash report like pageStartEvent's but with device id, RN version and thread name.
     * It needs a live activity and a non-null exception. A missing device adds an "error" key
     * without stopping the report.
     */
    private void report(Exception e) {
        if (e != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                HashMap<String, Object> map = new HashMap<>();
                Bundle args = mArgs;
                String devId = PanelActivityParameterUtil.getPanelDeviceID(args);
                String uiId = PanelActivityParameterUtil.getUIID(args);
                if (uiId != null) {
                    map.put("uiId", uiId);
                }

                String uiVersion = PanelActivityParameterUtil.getUIVersion(args);
                if (uiVersion != null) {
                    map.put("uiVersion", uiVersion);
                }

                map.put("mode", "0");
                long groupId = PanelActivityParameterUtil.getGroupId(args);

                DeviceBean deviceBean = null;
                if (devId != null && !TextUtils.isEmpty(devId)) {
                    map.put("devId", devId);
                    if (groupId == -1) {
                        deviceBean = TlvUtils.getDeviceBean3(devId);

                    } else {
                        GroupBean groupBean = LogUtils.loadGroupBean(groupId);
                        if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                            deviceBean = groupBean.getDeviceBeans().get(0);
                        }

                    }
                    if (deviceBean != null) {
                        String rnVersion = deviceBean.getAppRnVersion();
                        map.put("rnVersion", rnVersion);

                        String pid = deviceBean.getProductId();
                        map.put("pId", pid);
                    } else {
                        map.put("error", "deviceBean is null");
                    }
                } else {
                    map.put("error", "deviceId is empty");
                }

                String threadName = Thread.currentThread().getName();
                map.put("errorThread", threadName);

                // Alive time is whole seconds since start, e.g. 125400 ms gives "125".
                String runningTime = TextAndConfigUtils.appendLongAndString(new StringBuilder(), (System.currentTimeMillis() - start) / 1000, "");
                map.put("rnPageAliveTime", runningTime);

                map.put("fragmentHash", mFragmentHashCode);

                String exceptionMessage = RNContainerUtils.getExceptionStack(e);

                RNLog.e("RN Modules Crash", exceptionMessage);
                // Debug builds also write the stack to a crash file.
                if (GlobalConfig.DEBUG) {
                    NativeCrashManager.getInstance().writeCrashFile(activity, exceptionMessage);
                }
                // The empty hash after the first report blocks later reports from this fragment.
                if (!TextUtils.isEmpty(mFragmentHashCode)) {
                    StatePanelReport.getInstance(mArgs).eventReportJavaException(activity, map, exceptionMessage);
                    mFragmentHashCode = "";
                }
            }
        }
    }
}
