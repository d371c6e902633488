/*
 * Creates mini app instances and starts their JS runtime preload when the framework is ready,
 * reporting outcomes to preload listeners. Each create path builds a WrapperV8 service environment
 * (null if construction throws) and makes the app through MiniAppFactory with a new page manager.
 * It then runs preloadCheck, and only a passing check leads to launchPreload, which hands the app
 * and this manager to a ResultCallbackDispatcher. A failed check is reported through
 * notifyPreloadFinish.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.preload;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.ide.check.ResultCallbackDispatcher;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预加载的管理类
 */
public class GZLPreloadManager implements IMiniAppPreload {
    /**
     * Single listener, replaced by preloadMiniApp and cleared only by clearListener, so it hears
     * every finish until cleared.
     */
    public volatile OnPreloadListener listener;
    /**
     * One-shot listeners: notifyPreloadFinish removes each one before calling it.
     */
    public final CopyOnWriteArrayList<OnPreloadListener> listeners = new CopyOnWriteArrayList<>();
    public final PlatformConfigServiceImpl configService = new PlatformConfigServiceImpl();

    public final void notifyPreloadFinish(int result) {
        if (listener != null) {
            listener.onPreloadFinish(result);
        }
        // Iteration runs over a copy-on-write snapshot, so removing inside the loop is allowed and
        // each added listener is called at most once. Listeners added during the loop wait for a
        // later finish.
        for (OnPreloadListener l : listeners) {
            listeners.remove(l);
            l.onPreloadFinish(result);
        }
    }

    @Override
    public final void addPreloadListener(OnPreloadListener listener) {
        listeners.add(listener);
    }

    public final void launchPreload(MiniApp mi) {
        GZLLog.logDebug("launch step", "preloadMiniApp status " + mi.navigationCount);
        // Reads the manager's framework info again at launch time rather than taking it from
        // preloadCheck.
        mi.frameworkInfo = GZLFrameworkManager.frameworkInfo;
        mi.createJSRuntime(mi, new ResultCallbackDispatcher(2, this, mi));
    }

    public final boolean preloadCheck(MiniApp mi) {
        GZLLog.logInfo("launch step", "---- preloadMiniAppCheck  onPreloadListener " + listener);
        // A debug override for this app id skips preload and reports 90909090 before the framework
        // is looked at.
        if (GZLDebugUtil.getBoolOverride(mi.miniAppId)) {
            notifyPreloadFinish(90909090);
            GZLLog.logInfo("launch step", "---- isIDEDebug, preloadMiniAppCheck is false ---");
            return false;
        }
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.frameworkInfo;
        int status = GZLFrameworkManager.status;
        boolean isFrameworkValid = GZLFrameworkManager.isFrameworkValid(frameworkInfo);
        // Passes only when status is 2 and the framework info is valid; anything else reports
        // 10001 and returns false.
        if (status == 2 && isFrameworkValid) {
            GZLLog.logInfo("launch step", "---- preloadMiniAppCheck is true ---");
            return true;
        } else {
            notifyPreloadFinish(10001);
            GZLLog.logError("launch step", "---- preload fail with framework is not exist, preloadMiniAppCheck is false ---", null);
            return false;
        }
    }


    @Override
    public final void clearListener() {
        listener = null;
    }

    @Override
    public final MiniApp createMiniApp() {
        GZLLog.logInfo("GZL_PRELOAD", "GZLPreloadManager createMiniApp preloadWebView ");
        // Posts an a_2 task with argument 12 to the main thread before the app is built;
        // preCreateMiniApp posts only this.
        ThreadPoolManager.runOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(12));
        GZLLog.logInfo("launch step", "---create---");
        GZLServiceEnvironment serviceEnv;
        try {
            // Any Throwable from building the engine is printed, and the app is then created with
            // a null service environment.
            serviceEnv = new GZLServiceEnvironment<>(new WrapperV8Engine());
        } catch (Throwable e) {
            e.printStackTrace();
            serviceEnv = null;
        }
        //构造引擎实例
        MiniApp mi = MiniAppFactory.createMiniApp(serviceEnv, new GZLWebViewPageManager(), null);
        mi.navigationCount = 0;
        // 初始化JSRuntime
        boolean isPreCheckOk = preloadCheck(mi);
        if (isPreCheckOk) {
            launchPreload(mi);
        }
        return mi;
    }

    @Override
    public final void preCreateMiniApp() {
        GZLLog.logInfo("GZL_PRELOAD", "GZLPreloadManager preCreateMiniApp preloadWebView ");
        // Only posts the main-thread task; no app is created and no preload starts.
        ThreadPoolManager.runOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(12));
    }

    @Override
    public final void preloadMiniApp(MiniApp mi, OnPreloadListener preLoadListener) {
        GZLLog.logInfo("launch step", "---start preloadMiniApp--- listener " + preLoadListener);
        // Set before preloadCheck, so a failed check is already reported to this listener.
        this.listener = preLoadListener;
        // 初始化JSRuntime
        boolean isPreCheckOk = preloadCheck(mi);
        if (isPreCheckOk) {
            launchPreload(mi);
        }
    }

    @Override
    public final MiniApp createMiniApp(String appId, String appTag, boolean onlyForTest, int requireLiveState, String bizSource) {
        ThreadPoolManager.runOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(12));
        GZLLog.logInfo("launch step", "---create--- miniAppId " + appId);
        GZLServiceEnvironment serviceEnv;
        try {
            serviceEnv = new GZLServiceEnvironment<>(new WrapperV8Engine());
        } catch (Throwable e) {
            e.printStackTrace();
            serviceEnv = null;
        }
        //构造引擎实例
        MiniApp mi = MiniAppFactory.createMiniApp(serviceEnv, new GZLWebViewPageManager(), null);
        mi.navigationCount = 0;
        // 初始化JSRuntime
        boolean isPreCheckOk = preloadCheck(mi);
        GZLLog.logDebug("GZLPreloadManager", "isPreCheckOk " + isPreCheckOk);
        if (isPreCheckOk) {
            // navigationCount becomes 1 only when the check passes; a failed check leaves it at 0.
            mi.navigationCount = 1;
        }

        // A requireLiveState of 3 is passed on as the isSpecial flag of the config request.
        boolean isSpecial = requireLiveState == 3;
        final boolean finalPreCheck = isPreCheckOk;
        // Returns whether a cached platform config exists. The listener starts the preload later
        // only when it reports that no update is needed and the check passed.
        boolean hasConfigCache = configService.getAndUpdatePlatformConfig(appId, appTag, onlyForTest, isSpecial, bizSource, new OnPlatformConfigGetListener() {
            @Override
            public void onError(boolean requireUpdate) {
                if (!requireUpdate) {
                    if (finalPreCheck) {
                        GZLLog.logDebug("GZLPreloadManager", "onCheck onError  hasCache is false... preloadMiniAppWhenCreate ");
                        launchPreload(mi);
                    }
                }
            }

            @Override
            public void onSuccess(boolean requireUpdate) {
                if (!requireUpdate) {
                    if (finalPreCheck) {
                        GZLLog.logDebug("GZLPreloadManager", "onCheck onSuccess hasCache is false... preloadMiniAppWhenCreate ");
                        launchPreload(mi);
                    }
                }
            }
        });
        // With a cached config and a passed check, preload starts at once instead of waiting on
        // the listener.
        if (hasConfigCache) {
            if (finalPreCheck) {
                GZLLog.logDebug("GZLPreloadManager", "hasConfigCache And isPreCheckOk preloadMiniAppWhenCreate ");
                launchPreload(mi);
            }
        }
        return mi;
    }

    @Override
    public final MiniApp createMiniApp(boolean shouldInit) {
        GZLLog.logInfo("GZL_PRELOAD", "GZLPreloadManager createMiniApp preloadWebView ");
        ThreadPoolManager.runOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(12));
        GZLLog.logInfo("launch step", "---create---");
        GZLServiceEnvironment serviceEnv;
        try {
            serviceEnv = new GZLServiceEnvironment<>(new WrapperV8Engine());
        } catch (Throwable e) {
            e.printStackTrace();
            serviceEnv = null;
        }
        MiniApp mi = MiniAppFactory.createMiniApp(serviceEnv, new GZLWebViewPageManager(), null);
        mi.navigationCount = 0;
        {
            GZLLog.logInfo("GZLFrameworkPreloadManager", "isAppTab " + shouldInit);
            // Set before preloadCheck, so the flag is already on the app when the preload starts.
            mi.isInitialized = shouldInit;
            // 初始化JSRuntime
            boolean isPreCheckOk = preloadCheck(mi);
            if (isPreCheckOk) {
                mi.navigationCount = 1;
                launchPreload(mi);
            }
        }
        return mi;
    }

}
