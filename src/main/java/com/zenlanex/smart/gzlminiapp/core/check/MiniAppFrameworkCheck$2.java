/*
 * Receives the result of a framework download or preload started by MiniAppFrameworkCheck. On
 * success it copies GZLFrameworkManager's shared frameworkInfo to the mini app, or to the widget
 * when there is no app, and continues the chain. On failure it passes the same result object
 * straight to the launch callback, so the chain stops there.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;

class MiniAppFrameworkCheck$2 implements IGZLResultCallback {
    public final MiniAppFrameworkCheck owner;
    public final BaseEntranceCheck.CheckBuilder builder;
    public final IGZLResultCallback callback;
    public MiniAppFrameworkCheck$2( MiniAppFrameworkCheck owner, BaseEntranceCheck.CheckBuilder builder, IGZLResultCallback callback) {
        this.owner = owner;
        this.builder = builder;
        this.callback = callback;
    }
    @Override
    public final void callback(Object result) {
        // The result is assumed to be a GZLCheckResult.
        GZLCheckResult checkResult = (GZLCheckResult) result;

        GZLLog.logInfo("launch step", "--Waiting-- Framework download finish, status: " + checkResult.isSuccess);
        if (checkResult.isSuccess) {
            if (builder.miniApp != null) {
                // Unlike the synchronous path, this overwrites any framework info the app already
                // had.
                builder.miniApp.frameworkInfo = GZLFrameworkManager.frameworkInfo;
                // Navigation launches skip the step log and the trace event.
                if(!builder.miniApp.isNavigating) {
                    StartStepTrack.logStep(StartStepTrack.SuccessStep.FRAMEWORK_SUCCESS);
                    GZLMiniAppTrackUtils.traceAppEvent(builder.miniApp, "framework_prepared");
                }
            } else {
                if (builder.widgetDelegate != null) {
                    builder.widgetDelegate.setFrameworkInfo(GZLFrameworkManager.frameworkInfo);
                }
            }
            owner.continueOrFail(builder, callback);
        } else {
            if (callback != null) {
                callback.callback(checkResult);
            }
        }
    }
}
