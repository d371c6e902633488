/*
 * Hosts a React Native panel, covering the loading screen, translation and JS bundle preparation,
 * and the child ThingReactFragment. Control runs from loadPanel through the translation check,
 * then loadJsBundle, then PanelLoadManager's onSuccess, then openReactFragment and
 * openPanelContainer. The React fragment's complete or error callback ends the launch. One status
 * FrameLayout serves as both the loading and the error screen, and its tag, visibility and child
 * count are the state shared by the show and hide methods. Two main-thread handlers manage timing:
 * loadHandler holds a 10-second fallback, and mHandler makes the loading layer appear after a
 * delay. Permission results, activity results and back presses are forwarded to the React fragment
 * once it exists.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.I18nUpdateModel;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.panel.performance.ThingPanelPerformanceManager;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil;
import com.calverex.smart.panel.utils.RNI18nDebugUtils;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @describe 控制面板容器
 */
public class ThingPanelContainerFragment extends BaseFragment implements BackPressObserver {

    /**
     * Callback told when a React context becomes available. It is checked only in
     * openPanelContainer, so it must be set before that runs to have any effect.
     */
    OnReactContextCreated mOnReactContextCreated;
    private final String TAG = "ThingPanelContainerFragment";
    /**
     * 前端mini程序
     */
    ThingReactFragment mThingReactFragment;
    /**
     * Set once the React fragment reports complete and never reset, even by retryLoadPanel. After
     * that, showLoadingView returns early and showErrorView only logs, so late errors cannot cover
     * a working panel.
     */
    private boolean renderSuccess = false;
    /**
     * 返回按钮事件监听，可以在外部处理back事件
     */
    private OnFragmentBackListener mOnFragmentBackListener;
    /**
     * Main-thread handler used only for the 10-second fallback posted in openReactFragment.
     * Completion, showErrorView and onDestroy clear everything on it.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the download start timestamp from loadPanel until openReactFragment turns it into an
     * elapsed time. For example, a start at 1000 and an openReactFragment call at 3500 leaves 2500
     * ms.
     */
    private long prepareResourceTime;
    /**
     * First holds the render start timestamp set in openReactFragment, then the render duration
     * computed in complete and shown by showPerformance.
     */
    private long time;
    private AbsPanelFragmentContainerService.OnLoadCallback onLoadCallback;
    /**
     * loading view
     */
    private View mLoading;
    /**
     * Single overlay reused for loading and error screens. Its tag ("loading" or "error"),
     * visibility and child count decide what showLoadingView and showErrorViewInternal do.
     */
    private FrameLayout mStatusLayout;
    private PanelLoadManager mPanelLoadManager;
    private I18NLoadManager mI18NLoadManager;
    /**
     * 更多
     */
    private String devId;
    /**
     * Null when the arguments lack extra_group_id, so goToDevDetail can tell a missing group from
     * a stored 0.
     */
    private Long groupId;
    /**
     * 面板pid
     */
    private String pid;

    private static void progressUpdateNoop() {
        return;
    }

    @Override
    public String getPageName() {
        return "ThingPanelContainerFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. When there are no arguments, it asks the back listener to
        // leave, if newInstance already set one.
        isArgumentsNull();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thing_panel_container, container, false);
        mStatusLayout = view.findViewById(R.id.panel_status_layout);
        mStatusLayout.setOnClickListener(null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the fragment is hosted and a child tagged ThingReactFragment already exists, as after
        // the child manager restores state, loading is skipped so the panel is not launched twice.
        if (isValidated()) {
            return;
        }
        RNLog.i(RNLog.TAG_LAUNCH, "start");
        loadPanel();
    }

    private void initLoadingView() {
        //loadingView
        int loadingLayoutId = R.layout.fragment_thing_panel_container_loading;
        // The loading tag clears any earlier error state, so showErrorViewInternal can build a
        // fresh error screen on a later failure.
        mStatusLayout.setTag("loading");
        mStatusLayout.removeAllViews();
        // A non-zero custom layout id in extraInfo replaces the default. That path returns early,
        // so no background color, Lottie animation or back button is set up for it.
        if (getArguments() != null && getArguments().getBundle("extraInfo") != null && getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id") != 0) {
            loadingLayoutId = getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id");
            mLoading = LayoutInflater.from(getActivity()).inflate(loadingLayoutId, null);
            mStatusLayout.addView(mLoading);
            return;
        }
        mLoading = LayoutInflater.from(getActivity()).inflate(loadingLayoutId, null);
        LottieAnimationView largeLoading = mLoading.findViewById(R.id.panel_loading_anim_view_large);
        LottieAnimationView loading = mLoading.findViewById(R.id.panel_loading_anim_view);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            largeLoading.setRenderMode(RenderMode.SOFTWARE);
            loading.setRenderMode(RenderMode.SOFTWARE);
        }

        boolean isDark = PanelProfileUtil.isAppCurrentDark();
        if (isDark) {
            loading.setAnimation("loading_launchpage_dark.json");
        } else {
            loading.setAnimation("loading_launchpage_light.json");
        }
        mStatusLayout.addView(mLoading);
        // The background is black in dark mode and light grey otherwise. Visibility is not touched
        // here; showLoadingView decides when the overlay appears.
        int backgroundColor = Color.parseColor(PanelProfileUtil.isAppCurrentDark() ? "#000000" : "#F5F6F9");
        mStatusLayout.setBackgroundColor(backgroundColor);
        ImageView backImageView = mStatusLayout.findViewById(R.id.panel_loading_back);
        backImageView.setOnClickListener(v -> onBack());
        showBackView(backImageView);
    }

    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        mOnFragmentBackListener = onFragmentBackListener;
    }

    /**
     * Posts PanelFragmentRunnable with selector 0 to the UI thread. Nothing is posted when
     * getActivity() is null, as after detach.
     */
    public void removeLoadingView() {
        RNLog.i(RNLog.TAG_LAUNCH, "removeLoadingView");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new PanelFragmentRunnable(this, 0));
        }
    }

    public void setOnReactContextCreated(OnReactContextCreated onReactContextCreated) {
        this.mOnReactContextCreated = onReactContextCreated;
    }

    private boolean isArgumentsNull() {
        if (getArguments() == null) {
            if (mOnFragmentBackListener != null) {
                mOnFragmentBackListener.back(getActivity());
            }
            return true;
        }
        return false;
    }

    private boolean isValidated() {
        return getHost() != null && getChildFragmentManager().findFragmentByTag("ThingReactFragment") != null;
    }

    private void hideLoadingView() {
        // The pending delayed-show message is dropped first, so an earlier showLoadingView(delay)
        // cannot make the overlay visible again after it was hidden.
        mHandler.removeMessages(HANDLE_MSG_LOADING);
        if (mStatusLayout != null) {
            mStatusLayout.setVisibility(View.GONE);
        }
    }

    private void onBack() {
        if (mOnFragmentBackListener != null) {
            mOnFragmentBackListener.back(getActivity());
        } else {
            RNLog.w(TAG, "please implement OnFragmentBackListener");
        }
    }

    /**
     * The bundle here is the rnInfo delivered by PanelLoadManager.onSuccess, not the fragment
     * arguments.
     */
    private void openReactFragment(@NonNull Bundle arguments, String pid, String ui) {
        RNLog.i(RNLog.TAG_LAUNCH, "openReactFragment start " + "10s loadHandler");
        // Fallback: unless complete, showErrorView or onDestroy clears loadHandler within 10
        // seconds, PanelFragmentRunnable with selector 1 runs.
        loadHandler.postDelayed(new PanelFragmentRunnable(this, 1), 10000);
        prepareResourceTime = System.currentTimeMillis() - prepareResourceTime;
        time = System.currentTimeMillis();
        // 全面屏模式下先取得根布局尺寸再打开容器
        if (!LargeScreen.isSplitOrPad(getContext()) && Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            final View rootView = ((View) this.getView()).findViewById(R.id.panel_container_root);
            rootView.post(() -> {
                int h = rootView.getHeight();
                int w = rootView.getWidth();
                arguments.putInt("window_width", w);
                arguments.putInt("window_height", h);
                openPanelContainer(arguments, pid, ui);
            });
        } else {
            openPanelContainer(arguments, pid, ui);
        }
    }

    private void removeLoadingViewDelayed() {
        RNLog.w(RNLog.TAG_LAUNCH, "removeLoadingView after 10s in loadHandler");
        removeLoadingView();
    }

    private void openPanelContainer(@NonNull Bundle arguments, String pid, String ui) {
        // Every call replaces the field with a new React fragment, so identity checks and
        // lifecycle callbacks follow the latest instance.
        this.mThingReactFragment = ThingReactFragment.newInstance(getContext(), arguments);
        if (mOnReactContextCreated != null) {
            ReactContext reactContext = getReactContext();
            // If a context already exists, the callback fires now. Otherwise a non-recursive
            // lifecycle callback on the child manager waits until this fragment's view is created.
            if (reactContext != null) {
                mOnReactContextCreated.onContextAttached(reactContext);
            } else {
                getChildFragmentManager().registerFragmentLifecycleCallbacks(new ReactFragmentLifecycleCallbacks(this), false);
            }
        }
        mThingReactFragment.setOnFragmentBackListener(new ThingReactFragment.OnFragmentEventListener() {
            @Override
            public void back() {
                onBack();
            }

            @Override
            public void error(NativeException e) {
                // Render errors are reported as code 99999, overriding the exception's own code,
                // both to onLoadCallback and in the error screen title.
                if (onLoadCallback != null) {
                    onLoadCallback.onError("99999", e.toString());
                }
                e.setCode("99999");
                showErrorView(pid, ui, e);
            }

            @Override
            public void complete() {
                // Completion reports success and records the render time. It then cancels the
                // 10-second fallback and sets renderSuccess, which blocks later loading or error
                // screens. Finally it removes the loading layer and shows the timings.
                if (onLoadCallback != null) {
                    onLoadCallback.onSuccess();
                }
                time = System.currentTimeMillis() - time;
                RNLog.i(RNLog.TAG_LAUNCH, "success: render cost:" + time + "ms");
                StatePanelReport.getInstance(arguments).loadSuccess(pid, ui);
                renderSuccess = true;
                loadHandler.removeCallbacksAndMessages(null);
                removeLoadingView();
                showPerformance(ui);
            }
        });
        // The listener is attached first, but the fragment is only added while this container
        // still has a host; otherwise the new instance is dropped.
        if (getHost() == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int panel_container_root = R.id.panel_container_root;
        transaction.replace(panel_container_root, mThingReactFragment, "ThingReactFragment");
        // This commit can arrive from asynchronous download callbacks after state is saved;
        // commitAllowingStateLoss does not throw in that case, as commit would.
        transaction.commitAllowingStateLoss();
    }

    private void loadJsBundle(@NonNull Bundle arguments, @NonNull UiInfo uiInfo) {
        // Reports that package preparation has started. PanelLoadManager then answers through the
        // callbacks built in loadPanel.
        RNLog.i(RNLog.TAG_LAUNCH, "loadJsBundle");
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-start-load");
        StatePanelReport.getInstance(arguments).startPrepareRNPkg(pid, uiInfo.getUi());
        mPanelLoadManager.loadJsBundle(arguments, uiInfo);
    }


    /**
     * Impl
     */
    public static ThingPanelContainerFragment newInstance(Bundle bundle, OnFragmentBackListener onFragmentBackListener) {
        // Each instance gets a fresh random panel_required_id stored into the passed bundle
        // itself. A null bundle becomes an empty one, which loadPanel later rejects with 10006
        // because it has no UiInfo.
        ThingPanelContainerFragment fragment = new ThingPanelContainerFragment();
        String panelRequiredId = UUID.randomUUID().toString();
        Bundle arguments = bundle == null ? new Bundle() : bundle;
        arguments.putString("panel_required_id", panelRequiredId);
        fragment.setArguments(arguments);
        fragment.setOnFragmentBackListener(onFragmentBackListener);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Destroys both loaders and drops all pending work on both handlers, so no delayed show or
        // fallback runs after destruction. It then hides the performance overlay.
        super.onDestroy();
        RNLog.i(RNLog.TAG_LAUNCH, "onDestroy");
        if (mI18NLoadManager != null) {
            mI18NLoadManager.destroy();
        }
        if (mPanelLoadManager != null) {
            mPanelLoadManager.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        ThingPanelPerformanceManager.instance().hidePerformance(getActivity());
    }

    private void updateProgress(int progress) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    ThingPanelContainerFragment::progressUpdateNoop
            );
        }
    }
    //设置缺省空状态showBackView

    private void showBackView(ImageView backImageView) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The back button shows unless extraInfo sets panel_show_back_button to false. Missing
            // arguments or a missing extraInfo both mean visible.
            boolean isShowBack = arguments.getBundle("extraInfo") != null ? arguments.getBundle("extraInfo").getBoolean("panel_show_back_button", true) : true;
            if (isShowBack) {
                backImageView.setVisibility(View.VISIBLE);
            } else {
                backImageView.setVisibility(View.GONE);
            }
        } else {
            backImageView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView(String pid, String ui, @Nullable NativeException e) {
        // Cancels the 10-second fallback first. A null exception shows nothing, and after a
        // successful render errors are only logged.
        loadHandler.removeCallbacksAndMessages(null);
        if (e != null) {
            RNLog.e("launch error", e.toString());
            if (!renderSuccess && getActivity() != null) {
                getActivity().runOnUiThread(() -> showErrorViewInternal(pid, ui,e));
            }
        }
    }

    private void showErrorViewInternal(String pid, String ui,@NonNull NativeException e) {
        // The tag check makes repeated failures idempotent: the first error screen stays until
        // loadPanel resets the tag to loading. Without a host, nothing is built.
        if ("error".equals(mStatusLayout.getTag())) return;
        if(getHost()==null)return;
        var layoutId = R.layout.fragment_thing_panel_container_error;
        StatePanelReport.getInstance(getArguments()).eventPanelLoadResult(getArguments(), pid, ui, 0, e.toString());
        // 移除已加载的RN页面
        Fragment reactFragment = getChildFragmentManager().findFragmentByTag("ThingReactFragment");
        if (reactFragment instanceof ThingReactFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(reactFragment);
            transaction.commitAllowingStateLoss();
        }
        mStatusLayout.removeAllViews();
        View mError = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        int backgroundColor = Color.parseColor(PanelProfileUtil.isAppCurrentDark() ? "#333333" : "#fafafa");
        mStatusLayout.setBackgroundColor(backgroundColor);
        //设置返回按钮，更多按钮
        ImageView backImageView = mError.findViewById(R.id.panel_exception_back);
        ImageView editImageView = mError.findViewById(R.id.panel_exception_edit);
        backImageView.setOnClickListener(new PanelFragmentClickListener(this, 0));
        editImageView.setOnClickListener(new PanelFragmentClickListener(this, 1));
        //设置文字
        showBackView(backImageView);
        TextView titleTextView = mError.findViewById(R.id.panel_exception_title);
        // The title ends with the error code, for example the loading-failed text followed by
        // (10006) when UiInfo is missing.
        titleTextView.setText(getString(R.string.thing_loading_failed_please_try_again_later) + "(" + e.getCode() + ")");
        TextView buttonTextView = mError.findViewById(R.id.panel_exception_button);
        buttonTextView.setText(R.string.gzl_miniapp_retry);
        // Retry reruns loadPanel, which rebuilds the loading view and creates both load managers
        // again.
        buttonTextView.setOnClickListener(l -> retryLoadPanel());
        mStatusLayout.setTag("error");
        mStatusLayout.addView(mError);
        // Made visible directly, bypassing the delay and guards of showLoadingView.
        mStatusLayout.setVisibility(View.VISIBLE);
        RNLog.i(RNLog.TAG_LAUNCH, "showErrorView " + getViewStatusLog());
    }


    /**
     * devId 	设备Id, 若需拉起群组面板，请传入空字符串
     * groupId 群id,仅仅当不传devId时候，需要进入更多页，groupid必传才有作用
     */
    private void goToDevDetail() {
        // Needs a group id or a non-empty devId. The dev id extra is written even when it is null
        // or empty, and the name is always empty.
        if (groupId == null && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle extras = new Bundle();
        if (groupId != null) {
            extras.putLong("extra_panel_group_id", groupId);
        }
        extras.putString("extra_panel_dev_id", devId);
        extras.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "panelMore").putExtras(extras));
    }

    /**
     * Example output: "VISIBLE error childCount=1", or "mStatusLayout == null" before
     * onCreateView.
     */
    private String getViewStatusLog() {
        String visibility;
        if (mStatusLayout != null) {
            if (mStatusLayout.getVisibility() == View.GONE) {
                visibility = "GONE ";
            } else {
                visibility = "VISIBLE ";
            }
            String tag = mStatusLayout.getTag() + " ";
            int childCount = mStatusLayout.getChildCount();
            return visibility + tag + "childCount=" + childCount;
        }
        return "mStatusLayout == null";
    }

    //loadpannel
    private void loadPanel() {

        // The loading layer is built before any argument check, so every failure below replaces it
        // with the error screen.
        initLoadingView();
        Bundle arguments = getArguments();
        if (arguments == null) {
            String msg = "arguments is null";
            // Error codes used here: 10008 for missing arguments, 10006 for missing or wrong-typed
            // UiInfo, 10001 for a translation download failure.
            NativeException e = new NativeException(msg, "10008");
            RNLog.e(RNLog.TAG_LAUNCH, "error:" + msg);
            showErrorView(null, null, e);
            return;
        }
        this.devId = arguments.getString("devId");
        this.groupId = arguments.containsKey("extra_group_id") ? Long.valueOf(arguments.getLong("extra_group_id")) : null;
        this.pid = arguments.getString("extra_panel_pid");
        String pidVer = arguments.getString("extra_panel_pidVer");
        if (RNI18nDebugUtils.INSTANCE.isI18NDebug()) {
            arguments.putLong("extra_panel_i18time", 0);
        }
        long i18TimeStamp = arguments.getLong("extra_panel_i18time");
        Serializable uiInfoSerializa = arguments.getSerializable("extra_panel_uiinfo");
        // instanceof also rejects null, so an absent extra_panel_uiinfo ends here.
        if (!(uiInfoSerializa instanceof UiInfo)) {
            String msg = "uiInfo is null";
            NativeException e = new NativeException(msg, "10006");
            RNLog.e(RNLog.TAG_LAUNCH, "error:" + msg);
            showErrorView(this.pid, null, e);
            return;
        }
        UiInfo uiInfo = (UiInfo) uiInfoSerializa;
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "launch_params = {devId=" + this.devId + ", pid=" + this.pid + ", ui=" + uiInfo.getUi() + "}");
        prepareResourceTime = System.currentTimeMillis();//资源下载开始时间
        StatePanelReport.getInstance(arguments).startPrepareAssets(pid, uiInfo.getUi());//[状态上报]准备面板资源
        mI18NLoadManager = new I18NLoadManager();//多语言下载对象
        // In the download callbacks, onStartLoad shows the overlay at once and onFailure shows the
        // error screen with the loader's code. onSuccess schedules a device-dependent delayed
        // show, then opens the React container with the returned bundle.
        mPanelLoadManager = new PanelLoadManager(getActivity(), new PanelLoadManager.OnLoadCallback() {
            @Override
            public void onFailure(NativeException errorInfo) {
                String msg = "RNDownload-error:" + errorInfo.getMessage() + "(" + errorInfo.getCode() + ")";
                RNLog.e(RNLog.TAG_LAUNCH_STEP, msg);
                showErrorView(pid, uiInfo.getUi(), errorInfo);
                StatePanelReport.getInstance(arguments).prepareRNPkgError(pid, uiInfo.getUi(), msg);

            }

            @Override
            public void onProgress(int progress) {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "onProgress = " + progress);
            }

            @Override
            public void onStartLoad() {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-start");
                showLoadingView(0);
            }

            @Override
            public void onSuccess(Bundle rnInfo) {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-success");
                showLoadingView(loadingDelayed()); //重新延时等待
                //open rn container
                openReactFragment(rnInfo, pid, uiInfo.getUi());
            }
        });
        StatePanelReport.getInstance(arguments).startPrepareI18N(pid, uiInfo.getUi());//[状态上报]多语言下载开始
        // Translations are fetched only when needUpdateI18n asks for it. Either way
        // setLoaded(true) comes before loadJsBundle, so the bundle loads only after translations
        // are fetched or cached. A translation failure stops the launch before any bundle
        // download.
        if (mI18NLoadManager.needUpdateI18n(pid, pidVer, i18TimeStamp)) {//是否需要更新多语言
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start");
            showLoadingView(0);
            mI18NLoadManager.load(pid, pidVer, i18TimeStamp, new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success");
                    mI18NLoadManager.setLoaded(true);
                    loadJsBundle(arguments, uiInfo);
                }

                @Override
                public void onFailure(String code, String message) {
                    String msg = "i18n-error:" + message + "(" + code + ")";
                    RNLog.e(RNLog.TAG_LAUNCH_STEP, msg);
                    showErrorView(pid, uiInfo.getUi(), new NativeException(message, "10001"));
                    Map<String, String> map = new HashMap<>();
                    map.put("pid", pid);
                    map.put("pid_ver", pidVer);
                    map.put("timestamp", String.valueOf(i18TimeStamp));
                    StatePanelReport.getInstance(arguments).prepareI18NError(pid, uiInfo.getUi(), msg);
                }
            });
        } else {
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start (cache)");
            mI18NLoadManager.setLoaded(true);
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success (cache)");
            loadJsBundle(arguments, uiInfo);
        }
    }

    private long loadingDelayed() {
        // Delay before the overlay appears once the bundle is ready: 500 ms on high-level devices,
        // 350 ms on middle ones, 0 otherwise. A delay of 0 makes showLoadingView show it
        // immediately instead of scheduling it.
        return switch (DeviceUtil.getDeviceLevel(getContext())) {
            case HIGH -> 500;
            case MIDDLE -> 350;
            default -> 0;
        };
    }

    private void showLoadingView(long delayTime) {
        RNLog.i(RNLog.TAG_LAUNCH, "showLoadingView delay: " + delayTime + "ms");
        // Guards in order: nothing after a successful render, and nothing if the overlay is
        // already visible. A zero delay shows it only if it has children. Any other delay sends
        // HANDLE_MSG_LOADING to mHandler.
        if (this.renderSuccess) {
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView renderSuccess=true ,return ");
            return;
        }
        if (mStatusLayout.getVisibility() == View.VISIBLE) {
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView is VISIBLE , return ");
            return;
        }
        if (0 == delayTime) {
            if (mStatusLayout.getChildCount() > 0) {
                mStatusLayout.setVisibility(View.VISIBLE);
                RNLog.i(RNLog.TAG_LAUNCH, "delayTime==0 childCount>0 " + getViewStatusLog());
            } else {
                RNLog.w(RNLog.TAG_LAUNCH, "warn: " + "delayTime==0 childCount=0 " + getViewStatusLog());
            }
        } else {
            mHandler.sendEmptyMessageDelayed(HANDLE_MSG_LOADING, delayTime);
        }
    }


    private void showPerformance(String ui) {

        if (getArguments() == null) return;

        // Stays 0 when extraInfo lacks launchStartTimeStamp, and the launch cost then prints as
        // "/".
        long launchStartTimeStamp = 0;
        Bundle extraBundle = getArguments().getBundle("extraInfo");
        if (extraBundle != null && extraBundle.containsKey("launchStartTimeStamp")) {
            launchStartTimeStamp = extraBundle.getLong("launchStartTimeStamp");
        }

        Map<String, Object> startPageParams = new HashMap<>();
        startPageParams.put("WEB_START_PAGE_TIME", launchStartTimeStamp);
        if (!TextUtils.isEmpty(ui)) {
            // Only a ui containing an underscore yields WEB_ENV_ID, taken from the part before the
            // first underscore. For example, "ab_12" gives "ab", while "ab" adds nothing.
            String[] uiParts = ui.split("_");
            if (uiParts.length > 1) {
                startPageParams.put("WEB_ENV_ID", uiParts[0]); //目前只能获取envId
            }
        }
        // A negative download time is shown as 0.
        ThingPanelPerformanceManager.instance().showPerformance(this.getActivity(), startPageParams, String.format("launch cost: %s ms", launchStartTimeStamp == 0 ? "/" : System.currentTimeMillis() - launchStartTimeStamp), "resource download cost: " + (prepareResourceTime >= 0 ? prepareResourceTime : 0) + " ms", "render cost: " + time + " ms");
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Permission requests and results are forwarded only once a React fragment exists; before
        // that they are dropped.
        if (mThingReactFragment != null) {
            mThingReactFragment.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mThingReactFragment != null) {
            mThingReactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the React fragment after the default handling.
        if (mThingReactFragment != null) {
            mThingReactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public boolean onBackPressed() {
        // Returns the React fragment's answer. If the fragment does not consume the press, onBack
        // still runs, so the listener can close the panel while this method returns false. Without
        // a React fragment, onBack runs only when a listener is set, and false is returned.
        if (mThingReactFragment != null) {
            boolean doSomething = mThingReactFragment.onBackPressed();
            if (!doSomething) {
                //drop back to handle
                onBack();
            }
            return doSomething;
        }

        if (mOnFragmentBackListener != null) {
            onBack();
        }
        return false;
    }

    @Nullable
    public ReactContext getReactContext() {
        // Every link is null-checked, so this returns null before openPanelContainer runs or while
        // the instance manager has no current context.
        if (mThingReactFragment != null && mThingReactFragment.getDelegate() != null && mThingReactFragment.getDelegate().getReactInstanceManager() != null) {
            return mThingReactFragment.getDelegate().getReactInstanceManager().getCurrentReactContext();
        }
        return null;
    }

    /**
     * 加载panle RN
     */
    public void retryLoadPanel() {
        // Runs the whole launch again from loadPanel, including the translation check.
        RNLog.i(RNLog.TAG_LAUNCH, "start(retry)");
        this.loadPanel();
    }

    public void setOnLoadCallback(AbsPanelFragmentContainerService.OnLoadCallback loadCallback) {
        this.onLoadCallback = loadCallback;
    }

    public void onPanelBack(View view) {
        onBack();
    }

    private void onErrorEditClick(View view) {
        goToDevDetail();
    }

    /**
     * Static, package-visible bridges to private instance methods, callable from other classes in
     * this package.
     */
    static void removeLoadingViewOn(ThingPanelContainerFragment fragment) {
        fragment.hideLoadingView();
    }

    static void removeLoadingViewAfterDelay(ThingPanelContainerFragment fragment) {
        fragment.removeLoadingViewDelayed();
    }

    static void onErrorEditClick(ThingPanelContainerFragment fragment, View view) {
        fragment.onErrorEditClick(view);
    }

    /**
     * Main-thread handler for the delayed loading display. The message makes the overlay visible
     * without checking renderSuccess, so hideLoadingView and onDestroy remove it to prevent a
     * stale show.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case HANDLE_MSG_LOADING:
                    mStatusLayout.setVisibility(View.VISIBLE);
                    RNLog.i(RNLog.TAG_LAUNCH, "show Loading by delay " + getViewStatusLog());
                    return false;
            }
            return true;
        }
    });

    /**
     * Message code shared by showLoadingView, hideLoadingView and mHandler for the delayed loading
     * display.
     */
    public static final int HANDLE_MSG_LOADING = 1;

    /**
     * Lets the host decide how to leave. It receives the current activity, which is null once the
     * fragment is detached.
     */
    public interface OnFragmentBackListener {
        void back(Activity activity);
    }

    /**
     * Receives the React context, either at once from openPanelContainer or after the React
     * fragment's view is created.
     */
    public interface OnReactContextCreated {
        public void onContextAttached(ReactContext context);
    }

}
