/*
 * Runnable whose type decides what it does with target. Type 0 registers a GZLMiniAppManager$1 for
 * the manager with the launcher agent. Type 1 builds a GZLLifecycleListener for the manager with
 * skipNextStart set, and registers it both as a cross-activity callback and as Application
 * activity callbacks. Any other type calls loaded() on target as a JS-loaded listener. The target
 * must be of the class its type expects, or the cast throws ClassCastException. GZLMiniAppManager
 * posts type 1 to the UI thread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Application;

import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class LifecycleRegisterTask implements Runnable {
    public final int type;
    public final Object target;

    public LifecycleRegisterTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                GZLMiniAppManager miniAppManager = (GZLMiniAppManager) target;
                MicroContext.getLauncherApplicationAgent().registerCrossActivityLifecycleCallback(new GZLMiniAppManager$1(miniAppManager));
                return;
            }
            case 1: {
                GZLMiniAppManager miniAppManager = (GZLMiniAppManager) target;
                LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
                if (agent != null) {
                    GZLLifecycleListener lifecycleListener = new GZLLifecycleListener();
                    lifecycleListener.miniAppManager = miniAppManager;
                    lifecycleListener.skipNextStart = true;
                    agent.registerCrossActivityLifecycleCallback(lifecycleListener);
                    Application application = agent.getApplication();
                    // Without an Application, only the cross-activity registration happens, so
                    // onActivityResumed, and with it onActivityChanged, never reaches the manager.
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(lifecycleListener);
                    }
                }
                return;
            }
        }
        // 通知JS加载完成
        IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener loadedListener = (IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener) target;
        loadedListener.loaded();
    }
}
