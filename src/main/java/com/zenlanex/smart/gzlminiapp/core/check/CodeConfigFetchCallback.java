/*
 * Routes the result of a code config fetch. Success with data hands off to a CodeConfigCheckTask
 * on the UI thread. Success without data ends preparing and lets CodeConfigCheck decide through
 * continueOrFail. Failure ends preparing, sends a tracking event with the launch params stored
 * under the trace id plus the error message, and passes the failed result to the outer callback.
 * Preparing is ended in every branch, inside the task for the first one.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.HashMap;
import java.util.Map;

public final class CodeConfigFetchCallback implements IGZLResultCallback {
    public final CodeConfigCheck codeConfigCheck;
    public final BaseEntranceCheck.CheckBuilder checkBuilder;
    public final IGZLResultCallback resultCallback;
    public final String appId;
    public final String scene;
    public final String traceId;
    public final PlatformConfigServiceImpl platformConfigService;

    public CodeConfigFetchCallback(CodeConfigCheck codeConfigCheck, BaseEntranceCheck.CheckBuilder checkBuilder, IGZLResultCallback resultCallback, String appId, String scene, String traceId, PlatformConfigServiceImpl platformConfigService) {
        this.codeConfigCheck = codeConfigCheck;
        this.checkBuilder = checkBuilder;
        this.resultCallback = resultCallback;
        this.appId = appId;
        this.scene = scene;
        this.traceId = traceId;
        this.platformConfigService = platformConfigService;
    }

    @Override
    public void callback(Object configObj) {
        // configObj must be a GZLCheckResult; a null argument throws on the isSuccess read below.
        GZLCheckResult configInfo = (GZLCheckResult) configObj;
        GZLLog.logInfo("launch step", "----code form net configInfo is: " + configInfo.isSuccess);
        if (configInfo.isSuccess) {
            if (configInfo.data != null) {
                // The task receives this callback's fields plus the result, so applying the config
                // happens on the UI thread rather than the delivering thread.
                ThreadEnv.ui().execute(new CodeConfigCheckTask(codeConfigCheck, checkBuilder, configInfo, resultCallback, appId, scene, traceId, platformConfigService));
            } else {
                GZLMiniAppManager.getInstance().finishPreparing(appId, scene, traceId);
                codeConfigCheck.continueOrFail(checkBuilder, resultCallback);
            }
        } else { //失败终止流程
            GZLMiniAppManager.getInstance().finishPreparing(appId, scene, traceId);
            // Launch params are copied into a fresh map, so adding errorMsg leaves the shared map
            // in trackParams unchanged.
            HashMap trackParams = new HashMap<>();
            Map launchParams = (Map) GZLMiniAppTrackUtils.trackParams.get(traceId);
            if (launchParams != null) {
                trackParams.putAll(launchParams);
            }
            trackParams.put("errorMsg", configInfo.errorMessage);
            GZLBasicTrackUtils.trackEvent("a0ac8689754cf50b3b2b653c1db12eb9", trackParams);
            // With no outer callback the failure is only tracked and logged.
            if (resultCallback != null) {
                resultCallback.callback(configInfo);
            }
        }
    }
}
