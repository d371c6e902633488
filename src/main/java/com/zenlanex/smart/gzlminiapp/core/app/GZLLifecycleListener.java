/*
 * Forwards host lifecycle events to a GZLMiniAppManager. The cross-activity onStarted and
 * onStopped callbacks become onHostAppShow and onHostAppHide, and each Android onActivityResumed
 * becomes onActivityChanged with that activity. The remaining callbacks do nothing. When
 * skipNextStart is set, one onStarted is swallowed and the flag is cleared, so that start is not
 * reported as the host coming to the foreground.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public class GZLLifecycleListener implements Application.ActivityLifecycleCallbacks,  LauncherApplicationAgent.CrossActivityLifecycleCallback {

    /**
     * Set to true by LifecycleRegisterTask before registration and cleared in onStarted.
     */
    public boolean skipNextStart;

    /**
     * While this is null, every forwarding callback does nothing.
     */
    public GZLMiniAppManager miniAppManager;

    public GZLLifecycleListener() {
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {
        if (skipNextStart) {
            skipNextStart = false;
            // 跳过第一次触发监听
            return;
        }
        if (miniAppManager != null) {
            miniAppManager.onHostAppShow();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (miniAppManager != null) {
            miniAppManager.onActivityChanged(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        if (miniAppManager != null) {
            miniAppManager.onHostAppHide();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    public interface GZLLifecycleCallback{
        void onHostAppShow();
        void onHostAppHide();
        void onActivityChanged(Activity activity);
    }

}
