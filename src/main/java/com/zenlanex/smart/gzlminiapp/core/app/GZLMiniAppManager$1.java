/*
 * Cross-activity lifecycle callback that, on each start after the first, submits a background task
 * to ThreadPoolManager if GZLWrapper reports a non-empty uid. The first start is skipped by
 * clearing firstStart on the manager, so that flag is shared state with the manager instance.
 * Create, stop and destroy events do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.start.LauncherApplicationAgent;

class GZLMiniAppManager$1 implements LauncherApplicationAgent.CrossActivityLifecycleCallback {
    public final GZLMiniAppManager miniAppManager;

    public GZLMiniAppManager$1(GZLMiniAppManager miniAppManager){
        this.miniAppManager = miniAppManager;
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {
        if (miniAppManager.firstStart) {
            // 跳过前台首次启动
            miniAppManager.firstStart = false;
            return;
        }
        // 当前是登录状态
        if (!TextUtils.isEmpty(GZLWrapper.INSTANCE.getUid())) {
            ThreadPoolManager.executeTask(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(1));
        }
    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
