/*
 * Runs the language-resource step and the package step of a mini-app or widget launch side by
 * side, and merges both into one result. doCheck first picks a language strategy, which either
 * succeeds at once or starts an async language request. It then runs the package step for a full
 * mini-app or for a widget, which either succeeds at once from local data or starts a download on
 * the thread pool. Both steps share the atomic pendingCount: each success takes one off, and the
 * success that brings it to zero calls finishLaunch. The first failure is passed on once, and
 * after it no later success can finish the launch.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并行化国际化步骤 与 获取/加载小程序包 步骤
 * 1. 尝试获取多语言，如果命中直接返回成功
 * 2. 没有命中时根据小程序Id和渠道号更新语言 (并发)
 * 3. 校验或下载小程序包 （并发）
 */
public class ParallelI18nAndPackageCheck extends BaseEntranceCheck {

    /**
     * Number of steps still outstanding, starting at 2 (language and package). It is set to -1
     * after the first failure, so later decrements go negative and never reach 0 again.
     */
    public final AtomicInteger pendingCount;

    /**
     * Does the local package check and the downloads, and finally runs the mini-app in
     * finishLaunch; each instance gets its own from the no-arg constructor.
     */
    public final GZLMiniAppPackage miniAppPackage;


    /**
     * Panel language data from the async request, kept only when the response succeeds and is
     * non-empty; otherwise it keeps its earlier value and is passed as is to requestLangFile.
     */
    public String panelLangData = null;

    /**
     * Created and started in doCheck for non-widget launches only; resetChain removes it from the
     * close-event observers.
     */
    public GZLExperienceCheck experienceCheck;

    /**
     * Used as the download target when a widget launch has no builder.appInfo; it is null when the
     * no-arg constructor was used.
     */
    public MiniAppInfo miniAppInfo;

    /**
     * Chains to the no-arg constructor first so the counter and package helper are set up.
     */
    public ParallelI18nAndPackageCheck(MiniAppInfo miniAppInfo) {
        this();
        this.miniAppInfo = miniAppInfo;
    }

    public ParallelI18nAndPackageCheck() {
        pendingCount = new AtomicInteger(2);
        this.miniAppPackage = new GZLMiniAppPackage();
    }

    /**
     * Returns WAITING if either step went async, and SUCCESS only when both finished
     * synchronously; in that case finishLaunch has already run inside the package step.
     */
    @Override
    public final CheckAction doCheck(CheckBuilder builder, IGZLResultCallback callback) {
        /**
         * 获取多语言和小程序包是可以并行的
         * 但是依然要保证其中一个失败之后都直接回调失败，不能在两个都回调成功后才回调最后结果
         */
        IGZLResultCallback finalCallback = new IGZLResultCallback() {
            @Override
            public void callback(Object obj) {
                // A null result takes the failure branch.
                GZLCheckResult result = (GZLCheckResult) obj;
                /**
                 * 1. 成功需要结果两都都成功，才算成功
                 * 2. 有失败直接抛失败，并且后续不再有回调
                 */
                if (result == null || !result.isSuccess) {
                    // Example: the language step already succeeded (counter 1) and the download
                    // then fails. getAndSet returns 1, so the failure is reported and the counter
                    // becomes -1. A second failure then gets -1 back and is dropped.
                    GZLLog.e("launch step", "----atomicInteger in error val: " + pendingCount.get(), null);
                    // 回调失败，并且在处理过一次后将值设置为负值，保证下次回调失败的时候不再回调callback
                    if (pendingCount.getAndSet(-1) > 0) {
                        if (callback != null) callback.callback(result);
                    }
                } else if (pendingCount.decrementAndGet() == 0) {
                    // Example: the counter starts at 2, the async language success brings it to 1,
                    // and the download success brings it to 0, so only the second success
                    // launches. After a failure, a success turns -1 into -2 and never launches.
                    finishLaunch(builder, callback);
                }
            }
        };
        MiniWidgetDelegate delegate = builder.widgetDelegate;
        MiniApp miniApp = builder.miniApp;
        // A widget delegate on the builder sends the package step to runWidgetPackageStep instead
        // of the mini-app path.
        boolean isWidgetLaunch = delegate != null;
        boolean isDebug = GZLWrapper.INSTANCE.isDebugOpen();

        MiniAppInfo launchInfo = builder.appInfo;
        // Preview covers experience versions and version type 1; decideI18nStrategy uses it to
        // force a fresh language download.
        boolean isPreview = launchInfo != null
                && (GZLMiniAppUtil.isExperienceVersion(launchInfo) || launchInfo.getVersionType() == 1);

        // 尝试获取语言，如果已经存在语言，直接完成i18n步骤
        CheckAction i18nAction;
        // For panel devices outside debug mode, this call rewrites builder.entranceCode and
        // builder.groupId, and the panel request below reads the new values.
        int decision = decideI18nStrategy(builder, miniApp, delegate, isPreview, isDebug);
        // 国际化步骤
        if (decision == I18N_ACTION_SUCCESS) {
            // The language step counts as done right away, which leaves only the package step on
            // the counter.
            pendingCount.decrementAndGet();
            i18nAction = CheckAction.SUCCESS;
            if (miniApp != null && !miniApp.isNavigating) {
                // 打点
                StartStepTrack.logStep(StartStepTrack.SuccessStep.I18N_SUCCESS);
            }
        } else {
            // Every async language outcome below goes through this wrapper into finalCallback, and
            // each path calls it once.
            WidgetUpdateCallback checkCallback = new WidgetUpdateCallback(isWidgetLaunch, builder, finalCallback);
            if (decision == I18N_ACTION_DOWNLOAD_PANEL || decision == I18N_ACTION_PANEL_EXTRA) {
                // Two-stage panel fetch: this request returns the language data, and
                // requestLangFile then fetches the file using it. doCheck handles PANEL_EXTRA the
                // same way as DOWNLOAD_PANEL.
                GZLAtopRequest.requestI18nAsync(builder.entranceCode, new OnResponseListener() {
                    @Override
                    public void onFailure(BusinessResponseWrapper responseWrapper, Object data, String method) {
                        MiniApp miniApp2 = builder.miniApp;
                        /**
                         * 获取语言失败时，处理业务行为的回调
                         */
                        GZLCheckResult r = new GZLCheckResult(false, responseWrapper.getErrorCode(), responseWrapper.getErrorMsg());
                        // The failure code and message come from the response wrapper, and the
                        // error report is sent after the result is passed on.
                        checkCallback.callback(r);
                        if (miniApp2 != null) {
                            GZLMiniAppTrackUtils.reportRuntimeError(miniApp2.miniAppId, responseWrapper.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponseWrapper responseWrapper, Object data, String method) {
                        // A failed or empty response still goes on to requestLangFile; only
                        // panelLangData stays unchanged.
                        if (responseWrapper.isSuccess() && !TextUtils.isEmpty((String) data)) {
                            panelLangData = (String) data;
                        }
                        GZLPanelI18n.requestLangFile(builder.getMiniAppId(), builder.entranceCode, builder.groupId, panelLangData, builder.getAppKey(), new IGZLResultCallback2<String>() {
                            @Override
                            public void onFail(String errorMsg) {
                                GZLLog.i("launch step", "--Waiting-- lang download fail. Because lang data is null. panelLangData: " + panelLangData);
                                MiniApp miniApp2 = builder.miniApp;
                                // A language file failure is reported with the fixed code 10007
                                // and no message.
                                checkCallback.callback(new GZLCheckResult(false, String.valueOf(10007), null));
                                if (miniApp2 != null) {
                                    GZLMiniAppTrackUtils.reportRuntimeError(miniApp2.miniAppId, null);
                                }

                            }

                            @Override
                            public void onSuccess(String data) {
                                GZLLog.i("launch step", "lang download success.");
                                MiniApp miniApp2 = builder.miniApp;
                                if (miniApp2 != null && !miniApp2.isNavigating) {
                                    StartStepTrack.logStep(StartStepTrack.SuccessStep.I18N_SUCCESS);
                                }
                                MiniWidgetDelegate widgetDelegate = builder.widgetDelegate;
                                if (widgetDelegate != null) {
                                    // The widget is given GZLPanelI18n.cachedLangData before the
                                    // success is passed on.
                                    widgetDelegate.setLangData(GZLPanelI18n.cachedLangData);
                                }
                                checkCallback.callback(new GZLCheckResult(true));
                            }
                        });
                    }
                });
            } else {
                // Inline path, taken for UPDATE_INLINE and DOWNLOAD_INLINE. Panel devices also
                // reach it when the final override in decideI18nStrategy forced UPDATE_INLINE.
                String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
                String langVersion = null;
                // For DOWNLOAD_INLINE (preview) langVersion stays null; otherwise the version
                // stored for this app, channel and language is sent.
                if (decision != I18N_ACTION_DOWNLOAD_INLINE) {
                    String miniAppId = builder.getMiniAppId();
                    String channelId = builder.getChannelId();
                    langVersion = GZLMiniAppI18n.getLangVersion(ResourceDownloadType.MINIAPP, miniAppId,
                            channelId, lang);
                }
                // Debug mode replaces any version with "0".
                if (GZLWrapper.INSTANCE.isDebugOpen()) {
                    langVersion = "0";
                }
                GZLMiniAppI18n.updateI18n(builder.getMiniAppId(), builder.getChannelId(), langVersion, lang, builder.getAppKey(), new IGZLResultCallback2<GZLCheckResult<Object>>() {
                    @Override
                    public void onSuccess(GZLCheckResult<Object> result) {
                        GZLLog.i("launch step", "not panel lang download success.");
                        MiniApp miniApp2 = builder.miniApp;
                        if (miniApp2 != null && !miniApp2.isNavigating) {
                            StartStepTrack.logStep(StartStepTrack.SuccessStep.I18N_SUCCESS);
                        }
                        MiniWidgetDelegate widgetDelegate = builder.widgetDelegate;
                        if (widgetDelegate != null) {
                            widgetDelegate.setLangData(GZLMiniAppI18n.INSTANCE.getI18nJson());
                        }
                        // The updateI18n result is forwarded unchanged, both here and in onFail.
                        checkCallback.callback(result);
                    }

                    @Override
                    public void onFail(GZLCheckResult<Object> result) {
                        GZLLog.e("launch step", "--Waiting-- not panel lang download fail.", null);
                        checkCallback.callback(result);
                    }
                });
            }
            // The language step stays on the counter until one of the callbacks above runs.
            i18nAction = CheckAction.WAITING;
        }

        // 包下载步骤
        CheckAction packageStepAction;
        // Only full mini-app launches start the experience check; widget launches leave
        // experienceCheck null.
        if (!isWidgetLaunch) {
            packageStepAction = runMiniAppPackageStep(builder, miniApp,
                    new ResultForwardCallback(finalCallback), callback);
            experienceCheck = new GZLExperienceCheck();
            experienceCheck.startExperience(miniApp);
        } else {
            packageStepAction = runWidgetPackageStep(builder, new ResultForwardCallback(finalCallback),
                    callback);
        }

        return (i18nAction == CheckAction.WAITING || packageStepAction == CheckAction.WAITING)
                ? CheckAction.WAITING : CheckAction.SUCCESS;
    }

    /**
     * Language strategies: SUCCESS needs no download, DOWNLOAD_PANEL goes to the panel request,
     * and UPDATE_INLINE and DOWNLOAD_INLINE go to updateI18n, the latter without a version.
     */
    private static final int I18N_ACTION_SUCCESS = 0;
    private static final int I18N_ACTION_DOWNLOAD_PANEL = 1;
    private static final int I18N_ACTION_UPDATE_INLINE = 2;
    private static final int I18N_ACTION_PANEL_EXTRA = 3;
    private static final int I18N_ACTION_DOWNLOAD_INLINE = 4;

    /**
     * 决定国际化步骤的处理方式
     **/
    private int decideI18nStrategy(CheckBuilder cb, MiniApp miniApp, MiniWidgetDelegate delegate,
                                 boolean isPreview, boolean isDebug) {
        // Checks run in this order: a panel device (debug, then preview, then the cache check),
        // then a non-debug inline app (preview, then needUpdateI18n), then a debug inline app. A
        // final override can replace any of these results.
        String miniAppId = cb.getMiniAppId();
        String channelId = cb.getChannelId();
        String appKey = cb.getAppKey();
        long grId = cb.groupId;
        int strategy;
        if (miniApp != null && GZLPanelUtils.isPanelDevice(appKey, grId, miniApp.devType)) {
            if (isDebug) {
                strategy = I18N_ACTION_DOWNLOAD_PANEL;
            } else {
                // Side effect on the builder: entranceCode and groupId are replaced by the panel
                // product id and panel i18n time, and every later panel call reads these values.
                cb.entranceCode = GZLWrapper.INSTANCE.getPanelProductId(appKey, grId);
                cb.groupId = GZLWrapper.INSTANCE.getPanelI18nTime(appKey, grId);

                String langFilePath = GZLPanelI18n.getLangFilePath(cb.groupId, miniAppId, cb.entranceCode);
                // finishLaunch checks the path stored in extraBundle; the debug branches here
                // never store it.
                miniApp.contextManager.extraBundle.putString("langFilePath", langFilePath);
                if (isPreview) {
                    strategy = I18N_ACTION_DOWNLOAD_PANEL;
                } else if (GZLPanelI18n.checkLangUpdate(cb.groupId, miniAppId,
                        cb.entranceCode, appKey) == GZLPanelI18n.UpdateStatus.NO_NEED) {
                    //这里要把本地语言缓存设置一遍，数据源要保持一致。
                    if (delegate != null) {
                        // On a cache hit no download callback runs, so the widget is given the
                        // cached panel data here.
                        delegate.setLangData(GZLPanelI18n.cachedLangData);
                    }
                    strategy = I18N_ACTION_SUCCESS;
                } else {
                    // 只要不是NO_NEED，全部都继续下载
                    strategy = I18N_ACTION_DOWNLOAD_PANEL;
                }
            }
        } else if (!isDebug) {
            // The path is computed and stored even for preview, where the language is downloaded
            // again anyway.
            String langFilePath = GZLMiniAppI18n.getLangFilePathByApp(miniAppId, channelId,
                    GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
            if (miniApp != null) {
                miniApp.contextManager.extraBundle.putString("langFilePath", langFilePath);
            }
            if (isPreview) {
                strategy = I18N_ACTION_DOWNLOAD_INLINE;
            } else {
                String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
                // 用现有语言版本的信息去检查更新
                String langVersion = GZLMiniAppI18n.getLangVersion(ResourceDownloadType.MINIAPP, miniAppId,
                        channelId, lang);
                // If needUpdateI18n is false, the result is SUCCESS and the widget gets the
                // current JSON. If it is true, the result is UPDATE_INLINE, and doCheck sends the
                // same stored version again.
                boolean needUpdateI18n = GZLMiniAppI18n.needUpdateI18n(miniAppId, channelId, langVersion, lang, appKey);
                if (!needUpdateI18n && delegate != null) {
                    delegate.setLangData(GZLMiniAppI18n.INSTANCE.getI18nJson());
                }
                strategy = (needUpdateI18n) ? I18N_ACTION_UPDATE_INLINE : I18N_ACTION_SUCCESS;
            }
        } else {
            strategy = I18N_ACTION_UPDATE_INLINE;
        }
        // Runs last, so it overrides even a panel result. For example, a panel device with a cache
        // hit still gets UPDATE_INLINE and goes through updateI18n instead of the panel request.
        if (miniApp != null && miniApp.isIgnoreAiPtChannelCache() && !TextUtils.isEmpty(miniApp.sessionId)) {
            // 忽略渠道缓存时总是更新多语言
            strategy = I18N_ACTION_UPDATE_INLINE;
        }
        return strategy;
    }

    /**
     * 处理插件工程的下载/获取逻辑
     */
    private CheckAction runMiniAppPackageStep(CheckBuilder builder, MiniApp miniApp,
                                              IGZLResultCallback packageCallback, IGZLResultCallback callback) {
        // With builder.appInfo the given info is used or refreshed; without it, the locally stored
        // package is checked through checkLocalPackage.
        MiniAppInfo previewInfo = builder.appInfo;
        boolean flowResult;
        if (previewInfo != null) {
            // A refresh needs a non-null miniApp. It downloads with the given info on the thread
            // pool and leaves the step pending.
            if (miniApp != null && GZLMiniAppUtil.needsPreviewRefresh(previewInfo, builder.getChannelId(),
                    miniApp.getPagePath(), miniApp.isIgnoreAiPtChannelCache())) {
                MiniAppInfo miniAppInfo = builder.appInfo;
                String inlineVersionCode = builder.miniprogramVersion;
                if (miniApp != null) {
                    ThreadPoolManager.executeTask(() -> miniAppPackage.downloadMiniAppPackage(builder, miniAppInfo,
                            inlineVersionCode, false, packageCallback));
                }
                flowResult = false;
            } else if (miniApp != null) {
                // When no refresh is needed, the given info is applied directly and the step
                // succeeds synchronously.
                miniApp.setMiniAppInfo(builder.appInfo, null);
                flowResult = true;
            } else {
                flowResult = true;
            }
        } else {
            // miniApp非空的时候再进入小程序包检查流程才有意义
            if (miniApp != null) {
                // Any status other than 2 starts a download, and status 1 is passed to it as
                // isNewVersion. Ignoring the channel cache with a non-empty session id also
                // downloads when the status is 2.
                int status = miniAppPackage.checkLocalPackage(builder);
                if (status != 2 || (!TextUtils.isEmpty(miniApp.sessionId) && miniApp.isIgnoreAiPtChannelCache())) {
                    GZLLog.i("launch step", "downloadMiniAppPackage: status=" + status + ", channelId=" + miniApp.sessionId + ", isIgnoreAiPtChannelCache=" + miniApp.isIgnoreAiPtChannelCache());
                    final String inlineVersionCode = builder.miniprogramVersion;
                    final boolean isNewVersion = status == 1;
                    if (miniApp != null) {
                        ThreadPoolManager.executeTask(() -> miniAppPackage.downloadMiniAppPackage(builder, null,
                                inlineVersionCode, isNewVersion, packageCallback));
                    }
                    flowResult = false;
                } else {
                    flowResult = true;
                }
            } else {
                // With no mini-app there is nothing to check, so the step counts as done.
                flowResult = true;
            }
        }
        // A synchronous success counts the package step as done. If i18n has also finished, the
        // counter is now 0 and the launch finishes here; otherwise the i18n callback finishes it.
        if (flowResult) {
            // 标记小程序元信息获取成功
            if (pendingCount.decrementAndGet() == 0) {
                finishLaunch(builder, callback);
            }
        }
        return flowResult ? CheckAction.SUCCESS : CheckAction.WAITING;
    }

    /**
     * 处理小组件插件工程的下载/获取逻辑。
     */
    private CheckAction runWidgetPackageStep(CheckBuilder builder,
                                             IGZLResultCallback packageCallback, IGZLResultCallback callback) {
        // Widget counterpart: with builder.appInfo it compares against the preview-cached info;
        // otherwise it uses the stored record for the delegate's id and channel.
        boolean flowResult;
        MiniAppInfo widgetMiniAppInfo = builder.appInfo;
        MiniWidgetDelegate widgetDelegate = builder.widgetDelegate;
        if (widgetMiniAppInfo != null) {
            final MiniAppInfo preMiniAppInfo = MiniAppPreviewUtil.getMiniAppInfo(widgetMiniAppInfo.getMiniProgramId(),
                    GZLMiniAppUtil.getMiniAppEnvType(widgetMiniAppInfo), widgetMiniAppInfo.getChannelId());
            MiniWidgetInfo preWidgetInfo = preMiniAppInfo == null ? null : preMiniAppInfo.getWidgetInfoVO();
            MiniWidgetInfo widgetInfo = widgetMiniAppInfo.getWidgetInfoVO();
            // Missing widget info on either side, an empty or differing random number, or a
            // missing widget config forces a download. Only a matching non-empty random number
            // with a config reuses the cache.
            if (preWidgetInfo == null
                    || widgetInfo == null
                    || TextUtils.isEmpty(preWidgetInfo.getRandomNumber())
                    || !TextUtils.equals(preWidgetInfo.getRandomNumber(), widgetInfo.getRandomNumber())
                    || !GZLMiniAppConfigManager.hasWidgetConfig(widgetMiniAppInfo)) {
                MiniAppInfo miniAppInfo = builder.appInfo;
                String inlineVersionCode = builder.miniprogramVersion;
                ThreadPoolManager.executeTask(() -> miniAppPackage.downloadWidgetPackage(miniAppInfo, widgetDelegate,
                        inlineVersionCode, packageCallback));
                flowResult = false;
            } else {
                /**
                 * 使用缓存中的数据
                 */
                if (widgetDelegate != null) {
                    widgetDelegate.setMiniAppInfo(builder.appInfo);
                }
                flowResult = true;
            }
        } else {
            if (widgetDelegate != null) {
                String inlineVersionCode = builder.miniprogramVersion;
                MiniAppInfo cur = GZLStorageManager.getMiniAppInfo(widgetDelegate.getMiniAppId(), widgetDelegate.getChannelId());
                // A missing record, or one marked removed, is downloaded again.
                if (cur == null || cur.isRemoved()) {
                    // 如果是数据库找不到的，或者标记是已删除
                    MiniAppInfo checkInfo = this.miniAppInfo;
                    // Downloads with the constructor's miniAppInfo, not the stored record.
                    ThreadPoolManager.executeTask(() -> miniAppPackage.downloadWidgetPackage(checkInfo, widgetDelegate,
                            inlineVersionCode, packageCallback));
                    flowResult = false;
                } else {
                    String curVersionCode = cur.getVersionCode();
                    // Example: no version is passed and a config exists, so the cache is used and
                    // refreshed in the background. If "5" is stored and "6" is passed, the widget
                    // is downloaded.
                    if ((TextUtils.isEmpty(inlineVersionCode) || TextUtils.equals(curVersionCode, inlineVersionCode)) && GZLMiniAppConfigManager.hasWidgetConfig(cur)) {
                        flowResult = true;
                        widgetDelegate.setMiniAppInfo(cur);
                        if (TextUtils.isEmpty(inlineVersionCode)) {
                            // 没有传版本号信息时，使用本地缓存并在后台更新本地小组件包
                            ThreadPoolManager.executeTask(() -> miniAppPackage.updateLocalWidgetPackage(widgetDelegate, cur));
                        }
                        // Marks this widget id in the tracking map whenever the stored record is
                        // used here.
                        GZLWidgetTrackUtils.widgetKeys.put(widgetDelegate.getWidgetId(), true);
                    } else {
                        MiniAppInfo checkInfo = this.miniAppInfo;
                        ThreadPoolManager.executeTask(() -> miniAppPackage.downloadWidgetPackage(checkInfo, widgetDelegate,
                                inlineVersionCode, packageCallback));
                        flowResult = false;
                    }
                }
            } else {
                // miniApp和widgetDelegate同时为空时，下载失败
                packageCallback.callback(new GZLCheckResult(false));
                // flowResult is still true after the failure is sent, so the counter decrement
                // below also runs.
                flowResult = true;
            }
        }
        if (flowResult) {
            // 标记小程序元信息获取成功
            if (pendingCount.decrementAndGet() == 0) {
                finishLaunch(builder, callback);
            }
        }
        return flowResult ? CheckAction.SUCCESS : CheckAction.WAITING;
    }

    /**
     * Besides the base reset, detaches experienceCheck from the mini-app close events.
     */
    @Override
    public final void resetChain() {
        super.resetChain();
        if (experienceCheck != null) {
            ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().removeObserver(experienceCheck);
        }
    }

    /**
     * Called once both steps are done, from the merged callback or from a synchronous package
     * step. A navigating mini-app only gets the success callback; otherwise the app is run with
     * the callback, and the language file is checked afterwards.
     */
    public final void finishLaunch(CheckBuilder builder, IGZLResultCallback callback) {
        MiniApp miniApp = builder.miniApp;
        if (miniApp != null) {
            /**
             * 小程序已关闭时，清除js环境中注入的插件常量
             */
            if (miniApp.isClosed && miniApp.jsEnv != null) {
                // A closed mini-app that has a JS environment gets its injected plugin constant
                // cleared before any callback.
                builder.miniApp.jsEnv.injectPluginConstant(null);
            }
            if (builder.miniApp.isNavigating) {
                if (callback != null) {
                    callback.callback(new GZLCheckResult(true));
                }
            } else {
                // 打点
                StartStepTrack.logStep(StartStepTrack.SuccessStep.MINIAPP_PACKAGE_SUCCESS);
                miniAppPackage.runMiniApp(builder.miniApp, callback);
                String langFilePath = builder.miniApp.contextManager.extraBundle.getString("langFilePath");
                // Reports when the path set in decideI18nStrategy is absent, as on the debug
                // paths, or when the file is not on disk. The launch has already been started by
                // then.
                if (TextUtils.isEmpty(langFilePath) || !GZLFileUtils.fileExists(langFilePath)) {
                    GZLMiniAppTrackUtils.reportRuntimeError(builder.miniApp.miniAppId, "langFilePath is null or file not exist");
                }
            }
        } else {
            // With no mini-app, the merged success goes straight to the caller.
            if (callback != null) {
                callback.callback(new GZLCheckResult(true));
            }
        }
    }

}
