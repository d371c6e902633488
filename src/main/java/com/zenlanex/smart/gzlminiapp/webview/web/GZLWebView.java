/*
 * Hosts one mini-app page in a WebView and drives how its content is loaded. The constructor wires
 * the clients and the "nativeJSBridge" interface, and fixes once whether data is injected in
 * parallel; for a preloaded view it also starts loading the shared framework page. loadRenderView
 * binds the mini-app and page, then loadUrlAfterServiceLoaded either loads the page URL with a
 * timeout or, for a preloaded view, injects the constant scripts once isViewPreLoadedSuccess
 * reports success. The flags needPreLoad, preLoadSuccess and pendingLoadUrl plus the injecting
 * guard coordinate that order, and every script goes through evaluateJs so it runs on the main
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.offline.OfflineCheckCallback;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GZLWebView extends LoadMoreWebView implements IWebViewPage {
    public static final int DEFAULT_STATE = 0;
    public final CustomWebFontsProvider webFontsProvider;
    public final PlatformConfigServiceImpl platformConfigService;
    public GZLJsBridgeWeb jsBridge;
    public GZLWebViewClient webViewClient;
    public final Tag logTag = new Tag("GZLWebView(#{id})");
    /**
     * Volatile because it may be written from a thread other than the one that reads it through
     * isBackEventHandler.
     */
    public volatile boolean backEventHandler = false;
    public IOnScrollListener scrollListener;
    public String pageId;
    public String pagePath;
    public boolean fullScreen = false;
    /**
     * True while this view counts on the preloaded framework page; loadRenderView clears it when
     * the page id differs from webViewId, and loadFrameworkPage clears it when page-frame.html is
     * missing.
     */
    public volatile boolean needPreLoad = false;
    public final String webViewId;
    /**
     * Set only by isViewPreLoadedSuccess; loadRenderView and loadUrlAfterServiceLoaded check it to
     * decide whether injection can start now.
     */
    public volatile boolean preLoadSuccess = false;
    /**
     * One-shot guard for injectMiniAppData: its compareAndSet lets only the first caller build and
     * run the constant script, whichever path calls first.
     */
    public final AtomicBoolean injecting;
    /**
     * Records that the service finished loading before the framework preload did, so the load can
     * be resumed later by isViewPreLoadedSuccess or loadFrameworkPage.
     */
    public volatile boolean pendingLoadUrl = false;

    /**
     * Chosen once in the constructor; when true, constants are injected as soon as both the
     * preload and the page binding are known, not after a pending load.
     */
    public final boolean viewInjectParallel;
    /**
     * Main-looper handler shared by evaluateJs posts, the timeout task and the debounced resize
     * message (what == 1).
     */
    public final Handler handler;

    /**
     * Holds the most recently scheduled timeout task so release can remove it from the handler.
     */
    public WebViewDelayedTask timeoutTask;

    public OnPageLoadListener pageLoadListener;

    public GZLWebView(Application application, String id, boolean isFrameworkPreloaded) {
        super(application);
        loadMoreTrigger = -1;
        loadMoreThreshold = 50;
        GZLMiniAppGrayRule grayRule = GZLMiniAppGrayRule.INSTANCE;
        // in debug builds the IDE tools may override the gray switch
        Boolean debugInjectParallel = null;
        if (GZLWrapper.INSTANCE.isAppDebug()) {
            DToolsData toolsData = GZLDebugUtil.loadDToolsData();
            if (toolsData != null) {
                debugInjectParallel = toolsData.getViewInjectParallel();
            }
        }
        // A value from the debug tools wins over the gray rule; the gray rule decides only when
        // the app isn't a debug build, no tools data loads, or the tools value is null.
        final boolean injectParallel = debugInjectParallel != null
                ? debugInjectParallel
                : grayRule.isGrayHit("viewInjectParallelGray");
        if (grayRule.isEnabled(LogType.D)) {
            grayRule.logD("isViewInjectParallel=" + injectParallel);
        }
        this.viewInjectParallel = injectParallel;
        this.injecting = new AtomicBoolean(false);
        // Message 1 carries the page id captured in onSizeChanged and forwards it to onPageResize;
        // every message is reported as handled.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        String pageId = (String) obj;
                        miniApp.onPageResize(pageId);
                    }
                }
                return true;
            }
        });
        // The constructor flag marks the view as preloaded until loadRenderView or
        // loadFrameworkPage clears it.
        this.needPreLoad = isFrameworkPreloaded;
        this.webViewId = id;
        this.webFontsProvider = new CustomWebFontsProvider(getContext());
        this.webViewClient = new GZLWebViewClient(webFontsProvider);
        final GZLWebChromeClient gzlWebChromeClient = new GZLWebChromeClient();
        gzlWebChromeClient.webView = this;
        setWebChromeClient(gzlWebChromeClient);
        setWebViewClient(webViewClient);
        jsBridge = new GZLJsBridgeWeb(this);
        // Exposed to page scripts under this name; release removes it under the same name.
        addJavascriptInterface(jsBridge, "nativeJSBridge");
        platformConfigService = new PlatformConfigServiceImpl();
        if (needPreLoad) {
            logTag.logI("preloadFramework start : isNeedPreLoad ==" + needPreLoad);
            // Status 0 or 1 registers a download callback that later resumes this view; 2 loads
            // the framework page at once; any other value starts no load here.
            final int frameworkStatus = GZLFrameworkManager.status;
            logTag.logI("Framework status: " + frameworkStatus);
            switch (frameworkStatus) {
                case 0:
                case 1: {
                    logTag.logI("addDownloadCallback");
                    GZLFrameworkManager.addDownloadCallback(new OfflineCheckCallback(this, 2));
                    break;
                }
                case 2: {
                    loadFrameworkPage();
                }
            }
        }
    }

    /**
     * Returns null when no mini-app is bound or it has no page manager, and dispatchTouchEvent
     * then falls back to normal WebView handling.
     */
    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        DiffLayerBasicEventHandler basicEventHandler = DiffLayerBasicEventHandler.instance;
        MiniApp app = this.miniApp;
        if (app == null) {
            return null;
        }
        DiffLayerPageManager pageManager = basicEventHandler.getPageManager(app.miniAppId, app.panelId);
        return pageManager != null ? pageManager.getTouchDispatcher(this.pageId) : null;
    }

    /**
     * Returns an empty string when no mini-app is bound; otherwise fills the cached language
     * template with {"TUNILocalizationManager": langConfig} and appends one i18n block per
     * function app. For appId "abc" the block reads "window.gzlConstant.initialProperties.abc =
     * {};window.gzlConstant.initialProperties.abc.i18n = " then the language data between
     * newlines, then ";".
     */
    private String getLanguageJs() {
        if (miniApp == null) {
            return "";
        }
        JSONObject rootObj = new JSONObject();
        JSONObject uiInfoObj = miniApp.langConfig;
        rootObj.put("TUNILocalizationManager", uiInfoObj);
        String initProps = rootObj.toJSONString();
        // The template is read from assets once and kept in a static cache shared by every
        // instance.
        if (TextUtils.isEmpty(GZLJSCache.themeInfoJs)) {
            GZLJSCache.themeInfoJs = GZLFileUtils.readAssetAsString(GZLWrapper.INSTANCE.getApplication(), "mini_app_js/gzlUILanguage.js");
        }
        String schemeJs = GZLJSCache.themeInfoJs;
        schemeJs = schemeJs.replace("${initialProperties}", initProps);
        StringBuilder builder = new StringBuilder(schemeJs);
        for (Map.Entry<String, MiniFunctionApp> miniFunctionAppEntry : miniApp.getFunctionAppMap().entrySet()) {
            builder.append("window.gzlConstant.initialProperties." + miniFunctionAppEntry.getValue().getAppId() + " = {};");
            builder.append("window.gzlConstant.initialProperties." + miniFunctionAppEntry.getValue().getAppId() + ".i18n = ");
            builder.append("\n");
            builder.append(miniFunctionAppEntry.getValue().getLangData());
            builder.append("\n;\n");
        }
        return builder.toString();
    }

    /**
     * evaluateJavascript has to be called on the main thread, so calls from other threads are
     * posted to the main-looper handler; the callback may be null.
     */
    public final void evaluateJs(ValueCallback valueCallback, final String script) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(script, valueCallback);
        } else {
            handler.post(() -> evaluateJavascript(script, valueCallback));
        }
    }

    public final String buildPageUrl(String base, String webViewId) {
        if(miniApp != null && !TextUtils.isEmpty(base)){
            String functionalUrl = null;
            if(GZLFunctionalUtils.isFunctionalPath(base)) {
                String suffix = GZLFunctionalUtils.getFunctionalId(base);
                MiniFunctionApp miniFunctionApp = miniApp.findMiniFunctionApp(suffix);
                MiniAppInfo miniAppInfo = null;
                if (miniFunctionApp != null) {
                    miniAppInfo = miniFunctionApp.getMiniFunctionInfo();
                }
                if (miniAppInfo != null) {
                    int splitIndex = base.indexOf("?");
                    String pagePath = base;
                    if (splitIndex > -1) {
                        pagePath = base.substring(0, splitIndex);
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("https://pages.local.example/").append(miniAppInfo.getMiniProgramId()).append("/").append(miniAppInfo.getVersionCode()).append("/").append(pagePath);
                    builder.append(".html");
                    builder.append("?webviewId=").append(webViewId);
                    functionalUrl = builder.toString();
                }
            }
            // Reached with a null functionalUrl when the path isn't functional or the function app
            // or its info is missing, and the ordinary mini-app URL is built instead.
            if(!TextUtils.isEmpty(functionalUrl)) {
                logTag.logI(functionalUrl);
                return functionalUrl;
            }
            StringBuilder builder = new StringBuilder();
            String path = File.separator;
            if (!base.startsWith(path)) {
               base = path + base;
            }

            // The query stays after ".html", so webviewId joins it with '&'; without a query it
            // starts one with '?'.
            if(base.contains("?")){
                int firstQuery = base.indexOf("?");
                builder.append(base.substring(0, firstQuery)).append(".html");
                builder.append(base.substring(firstQuery));
                builder.append("&webviewId=").append(webViewId);
            } else {
                builder.append(base).append(".html").append("?webviewId=").append(webViewId);
            }

            // The host prefix is inserted only after the path and query are in place, so it always
            // comes first in the result.
            builder.insert(0, "https://pages.local.example/" + miniApp.miniAppId + "/" + miniApp.getVersionCode() + "/__miniapp__");
            base = builder.toString();
        }
        return base;
    }

    /**
     * Builds a single script in a fixed order: the gzlConstant script, the constant script with
     * ${referrer} and ${onIde} filled, the theme script with ${nativeStyles} set from the platform
     * config, the language script, then rateOn, usableTTTKits and globalConfig. It runs with a
     * WebViewResultCallback for pagePath. miniApp is dereferenced without a check, so a mini-app
     * must be bound first.
     */
    public final void injectMiniAppData(String pagePath, boolean isFullScreen) {
        if (!injecting.compareAndSet(false, true)) {
            return; // 如果已经是 true，则直接返回，防止重复注入
        }
        logTag.logI("injectMiniAppDataJs isFullScreen pagePath : " + isFullScreen + " " + pagePath);
        StringBuilder builder = new StringBuilder();
        final String gzlConstantJs = GZLMiniAppUtil.buildGzlConstantScript(miniApp);
        if (!TextUtils.isEmpty(gzlConstantJs)) {
            builder.append(gzlConstantJs).append("\n");
        }
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START, "onViewConstantLoaded start", null);
        final Map<String, ?> configMap = platformConfigService.getPlatformConfigMap(miniApp.miniAppId, miniApp.pageKey, miniApp.sessionId);
        String constantJs = GZLJSCache.buildConstantScript(miniApp.miniAppId, configMap, isFullScreen);
        // Single quotes in the previous page path are escaped so it can sit inside a quoted JS
        // string, e.g. it's becomes it\'s.
        constantJs = constantJs.replace("${referrer}", MiniAppStackUtil.Companion.getInstance(miniApp.miniAppId, miniApp.panelId).getPreviousPagePath().replace("'", "\\'"));
        MiniAppInfo miniAppInfo = miniApp.miniAppInfo;
        // ${onIde} becomes "true" only when app info exists and is of IDE type; otherwise it is
        // "false".
        constantJs = constantJs.replace("${onIde}", String.valueOf(miniAppInfo != null && miniAppInfo.isIDEType()));
        builder.append(constantJs).append("\n");
        String newThemeJs = AppThemeUtil.toCssRootString(configMap);
        GZLLog.logInfo("GZLJSCacheTheme", "getNewThemeJsReplaceByConfig");
        if (TextUtils.isEmpty(GZLJSCache.themeJs)) {
            GZLJSCache.themeJs = GZLFileUtils.readAssetAsString(GZLWrapper.INSTANCE.getApplication(), "mini_app_js/gzlTheme.js");
        }
        builder.append(GZLJSCache.themeJs.replace("${nativeStyles}", newThemeJs)).append("\n");
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWFUNCTIONALI18N_START, "onFunction Language ViewJSLoaded start", null);
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START_I18N, "onMiniapp Language ViewJSLoaded start", null);
        builder.append(getLanguageJs()).append("\n");
        builder.append("window.gzlConstant.rateOn = ").append(GZLExperienceManager.Companion.getOrCreate(miniApp.miniAppId, miniApp.getVersionCode(), miniApp.sessionId).isOpen()).append(";\n");
        List switchTTTConfig = GZLWebViewRule.INSTANCE.getListConfig("supportKit");
        // A missing kit list is serialized as an empty JSON array, so the page always receives an
        // array.
        String switchTTTConfigString = JSON.toJSONString(switchTTTConfig == null ? Collections.emptyList() : switchTTTConfig);
        String supportTTTSwitchJs = "window.gzlConstant.usableTTTKits = " + switchTTTConfigString;
        builder.append(supportTTTSwitchJs).append(";\n");
        builder.append("if(window.gzlConstant.globalConfig == undefined){\n    window.gzlConstant.globalConfig = {}\n");
        builder.append("}");
        builder.append("window.gzlConstant.globalConfig = ").append(GZLGlobalConfig.Companion.getGlobalConfigJson()).append(";\n");
        evaluateJs(new WebViewResultCallback(0, this, pagePath), builder.toString());
    }

    /**
     * If page-frame.html exists in the framework directory, the shared framework page is loaded
     * with this view's id. Otherwise a preloaded view drops its preload, resets the client's
     * frameworkInjected flag, and, if a load was pending, loads the page URL directly with a
     * timeout.
     */
    public final void loadFrameworkPage() {
        final String frameworkPath = GZLFrameworkManager.getFrameworkDir(GZLFrameworkManager.frameworkInfo);
        final boolean isPageFrameExist = !TextUtils.isEmpty(frameworkPath) && new File(frameworkPath, "page-frame.html").exists();
        logTag.logI("isPageFrameExist webViewId: " + isPageFrameExist + " " + webViewId);
        if (isPageFrameExist) {
            loadUrl("https://pages.local.example/framework/page-frame.html?webviewId=" + webViewId);
        } else if (needPreLoad){
            logTag.logI("reset isNeedPreLoad and startLoadUrlAfterServiceLoaded : " + pendingLoadUrl);
            needPreLoad = false;
            webViewClient.frameworkInjected = false;
            if (pendingLoadUrl) {
                // The page id is passed as the webviewId, matching the direct path in
                // loadUrlAfterServiceLoaded.
                loadUrl(buildPageUrl(pagePath, pageId));
                scheduleTimeout();
            }
        }
    }


    /**
     * When the dispatcher is active and a touch hits a native area but not a cover area, it goes
     * to the parent's first child if that child is a DLSVGParent and is consumed; every other
     * touch takes the normal WebView path.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        DiffLayerTouchEventDispatcher dispatcher = getCurrentPageTouchEventDispatcher();
        if (dispatcher == null || dispatcher.disabled) {
            return super.dispatchTouchEvent(event);
        }
        if (dispatcher.hitTestNativeAreas(event)) {
            boolean isHitCoverAreas = dispatcher.hitTestCoverAreas(event);
            // Assumes the parent is a ViewGroup whenever an active dispatcher exists for this
            // page.
            View view = ((ViewGroup) getParent()).getChildAt(0);
            if (!isHitCoverAreas && (view instanceof DLSVGParent)) {
                view.dispatchTouchEvent(event);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public Activity getActivity() {
        return miniApp != null ? miniApp.contextManager.getCurrentActivity() : null;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public IWebViewBridge getRenderBridge() {
        return jsBridge;
    }

    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    @Override
    public final boolean isBackEventHandler() {
        return backEventHandler;
    }

    @Override
    public final boolean isViewLoaded() {
        return jsBridge != null && jsBridge.isViewLoaded();
    }

    /**
     * Reports the current flag, which can turn false after construction if the page id doesn't
     * match or page-frame.html is missing.
     */
    @Override
    public final boolean isViewPreLoaded() {
        return needPreLoad;
    }

    /**
     * In parallel mode, injection starts as soon as a mini-app and page path are bound; if they
     * aren't yet, loadRenderView starts it later. In the other mode, a pending load resumes
     * through a delayed task run on the UI thread.
     */
    @Override
    public final void isViewPreLoadedSuccess() {
        logTag.logI("isViewPreLoadedSuccess startLoadUrlAfterServiceLoaded : " + pendingLoadUrl);
        this.preLoadSuccess = true;
        if (viewInjectParallel) {
            if (preLoadSuccess && miniApp != null && !TextUtils.isEmpty(pagePath)) {
                final boolean isFullScreen = this.fullScreen;
                injectMiniAppData(pagePath, isFullScreen);
            }
        } else {
            if (pendingLoadUrl) {
                final WebViewDelayedTask delayedTask = new WebViewDelayedTask(this, 0);
                ThreadEnv.ui().execute(delayedTask);
            }
        }
    }

    @Override
    public final void loadRenderView(MiniApp miniApp, String pageId, String pagePath, boolean isFullScreen) {
        this.miniApp = miniApp;
        this.pageId = pageId;
        this.pagePath = pagePath;
        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            logTag.logE("---miniApp obj is null, miniApp: " + miniApp + ". Or pagePath is null: " + pagePath);
            return;
        }
        if (jsBridge != null) {
            jsBridge.setMiniApp(miniApp);
        }
        // A preloaded view is used as preloaded only for the page whose id equals its own
        // webViewId; any other page falls back to loading its URL directly.
        if (!TextUtils.equals(webViewId, pageId)) {
            this.needPreLoad = false;
        }
        if (webViewClient != null) {
            webViewClient.miniApp = miniApp;
            webViewClient.pageId = pageId;
            webViewClient.fullScreen = isFullScreen;
            // The client's flag tracks needPreLoad after the id check above, so a view that
            // dropped its preload doesn't treat the framework as injected.
            webViewClient.frameworkInjected = needPreLoad;
            webViewClient.pagePath = pagePath;
            if (!TextUtils.isEmpty(pagePath)) {
                // The sub-package type, root and full root list let the client filter resource
                // paths to the page's package.
                webViewClient.pathFilterMode = GZLMiniAppPackage.getPageSubPackageType(webViewClient.miniApp.miniAppInfo, pagePath);
                webViewClient.pathFilter = GZLMiniAppPackage.getPageSubPackageRoot(webViewClient.miniApp.miniAppInfo, pagePath);
                webViewClient.pathFilterList = buildAppPackageRoot(webViewClient.miniApp.miniAppInfo);
                webViewClient.isFunctionApp = GZLFunctionalUtils.isFunctionalPath(pagePath);
                if (webViewClient.isFunctionApp) {
                    final Map<String, MiniFunctionApp> funcAppMap = webViewClient.miniApp.getFunctionAppMap();
                    String functionId = GZLFunctionalUtils.getFunctionalId(pagePath);
                    MiniFunctionApp miniFunctionApp = funcAppMap.get(functionId);
                    if (miniFunctionApp != null && miniFunctionApp.getMiniFunctionInfo() != null) {
                        // For a function-app page, the client gets that function app's package
                        // root directory in the sandbox.
                        webViewClient.functionInfoPath = GZLSandboxMiniApp.getInstance().getPkgRootDir(ResourceDownloadType.FUNCTIONAL, miniFunctionApp.getMiniFunctionInfo(), miniFunctionApp.getMiniFunctionInfo().getFunctionalInfoVO().getRandomNumber());
                    }
                }
            }
        }
        this.fullScreen = isFullScreen;
        // This covers the case where preload success arrived before the binding; the injecting
        // guard keeps a second trigger from injecting twice.
        if (viewInjectParallel) {
            if (preLoadSuccess && this.miniApp != null && !TextUtils.isEmpty(this.pagePath)) {
                final boolean shouldFullScreen = this.fullScreen;
                injectMiniAppData(this.pagePath, shouldFullScreen);
            }
        }
        logTag.logI("loadRenderView pageId isFullScreen isNeedPreLoad pagePath  : " + pageId + " " + isFullScreen + " " + needPreLoad + " " + pagePath);
    }

    @Override
    public final void loadUrlAfterServiceLoaded() {
        logTag.logI("loadUrlAfterServiceLoaded isNeedPreLoad: " + needPreLoad);
        if (needPreLoad) {
            logTag.logI("loadUrlAfterServiceLoaded isPreLoadSuccess: " + (preLoadSuccess));
            if (preLoadSuccess) {
                injectMiniAppData(pagePath, fullScreen);
            } else {
                pendingLoadUrl = true; // waiting for framework preload success and load url after
            }
        } else {
            loadUrl(buildPageUrl(pagePath, pageId));
            scheduleTimeout();
        }

        // Each function app's i18n block is sent at most once; the flag is set right after the
        // script is queued, not when it completes.
        String functionId = GZLFunctionalUtils.getFunctionalId(pagePath);
        if (!TextUtils.isEmpty(functionId)) {
            MiniFunctionApp app = miniApp.findMiniFunctionApp(functionId);
            if (app != null) {
                if (!app.isWebViewI18NLoaded()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("window.gzlConstant.initialProperties." + app.getAppId() + " = {};") ;
                    builder.append("window.gzlConstant.initialProperties." + app.getAppId() + ".i18n = ");
                    builder.append("\n");
                    builder.append(app.getLangData());
                    builder.append("\n");
                    builder.append(";\n");
                    evaluateJs(new WebViewI18nCallback(this), builder.toString());
                    app.setWebViewI18NLoaded(true);
                }
            }
        }
    }

    /**
     * Does nothing without a bound mini-app. The delay is 3000 ms on high-level devices and 5000
     * ms otherwise, plus 6000 ms in debug builds, e.g. a non-high device in debug waits 11000 ms.
     */
    public final void scheduleTimeout(){
        if(miniApp == null){
            return;
        }
        final boolean isHighDeviceLevel = (DeviceUtil.getDeviceLevel(getContext()) == DeviceUtil.LEVEL.HIGH);
        long delayTime = isHighDeviceLevel ? 3000 : 5000;
        if(GZLWrapper.INSTANCE.isAppDebug()){
            delayTime += 6000;
        }
        final WebViewDelayedTask task = new WebViewDelayedTask(this, 1);
        this.timeoutTask = task;
        handler.postDelayed(task, delayTime);
    }

    /**
     * Collects the non-empty root of each sub-package in the declared map; any missing piece of
     * app info yields an empty list, and null entries are skipped.
     */
    private static ArrayList<String> buildAppPackageRoot(MiniAppInfo miniAppInfo) {
        ArrayList<String> localList = new ArrayList<String>();
        if(miniAppInfo == null ||
                miniAppInfo.getSubPackages() == null ||
                miniAppInfo.getSubPackages().isEmpty() ||
                miniAppInfo.getPagesDeclare() == null ||
                miniAppInfo.getPagesDeclare().getPages() == null ||
                miniAppInfo.getPagesDeclare().getSubPackageMap() == null
        ){
            return localList;
        }
        Iterator<Map.Entry<String, MiniAppSubPackageInfo>> entryIterator = miniAppInfo.getPagesDeclare().getSubPackageMap().entrySet().iterator();
        while(entryIterator.hasNext()){
            Map.Entry<String, MiniAppSubPackageInfo> entry = entryIterator.next();
            MiniAppSubPackageInfo subPackageInfo = entry.getValue();
            if(subPackageInfo == null) {
                continue;
            }
            if(!TextUtils.isEmpty(subPackageInfo.getRoot())){
                localList.add(subPackageInfo.getRoot());
            }
        }

        return localList;
    }

    /**
     * The new sizes are written first, so window.onFoldStateChange already sees them when it runs.
     */
    @Override
    public final void onFoldStateChange(int screenWidth, int screenHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("window.gzlConstant.deviceInfo.screenWidth=").append(screenWidth).append(";\n");
        builder.append("window.gzlConstant.deviceInfo.screenHeight=").append(screenHeight).append(";");
        evaluateJs(null, builder.toString());
        evaluateJs(null, "javascript:window.onFoldStateChange()");
    }

    @Override
    public final void onOrientationChange(String orientation, int screenWidth, int screenHeight) {
        StringBuilder builder = new StringBuilder()
                .append("javascript:window.gzlConstant.deviceInfo.orientation=")
                .append("'").append(orientation).append("'").append(";\n")
                .append("window.gzlConstant.deviceInfo.screenWidth=").append(screenWidth)
                .append(";\nwindow.gzlConstant.deviceInfo.screenHeight=").append(screenHeight)
                .append(";");
        evaluateJs(null, builder.toString());
        // Besides the page script, the diff-layer page for this page id is told the new
        // orientation; miniApp must be bound here.
        evaluateJs(null, "javascript:window.onOrientationChange('" + orientation + "')");
        final DiffLayerBasicEventHandler handler = DiffLayerBasicEventHandler.instance;
        final DiffLayerPageManager pageManager = handler.getPageManager(miniApp.miniAppId, miniApp.panelId);
        if (pageManager != null) {
            DiffLayerPage page = pageManager.getPage(pageId);
            if(page != null){
                page.setPageOrientation(orientation);
            }
        }
    }

    /**
     * scrollTo(0, t) keeps the vertical offset but forces horizontal scroll back to zero before
     * the listener is told.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTo(0, t);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (!TextUtils.isEmpty(pageId)) {
            String pageId = this.pageId;
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1, pageId), 500);
        }
    }

    @Override
    public final void onThemeChange(boolean darkTheme) {
        if(miniApp.getMiniAppConfig().isCustomTheme()){
            // custom theme
            return;
        }
        if (jsBridge != null) {
            jsBridge.updateThemeJs();
        }
        final StringBuilder builder1 = new StringBuilder();
        final String theme = (darkTheme ? "dark" : "light");
        builder1.append("javascript:window.gzlConstant.systemInfo.theme=").append("'").append(theme).append("'");
        evaluateJs(null, builder1.toString());
        final StringBuilder builder3 = new StringBuilder();
        builder3.append("javascript:window.onThemeChange(").append("'").append(theme).append("')");
        evaluateJs(null, builder3.toString());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP; taking focus on them lets the web content
        // receive focus from a touch.
        if ((event.getAction() == 0 || event.getAction() == 1) && !hasFocus()) {
            requestFocus();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.webViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearCache(true);
        clearHistory();
        loadUrl("about:blank");
        removeJavascriptInterface("nativeJSBridge");
        if(timeoutTask != null){
            handler.removeCallbacks(timeoutTask);
        }
        this.jsBridge = null;
        destroy();
    }

    @Override
    public void setBackEventHandler(boolean handler) {
        backEventHandler = handler;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.pageLoadListener = onPageLoadListener;
    }

    @Override
    public void setOnScrollListener(IOnScrollListener listener) {
        this.scrollListener = listener;
    }
}
