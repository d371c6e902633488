/*
 * Runs on the UI thread once a code config fetch has succeeded with data. It applies the fetched
 * CodeConfigInfo through CodeConfigCheck and ends the preparing state for this app, scene and
 * trace. Only when the check answers TO_NEXT does it request the platform config for the config's
 * mini program and channel. That result goes to a CodeConfigCheck$2 built from the same check,
 * builder and result callback.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;

public final class CodeConfigCheckTask implements Runnable {
    public final CodeConfigCheck codeConfigCheck;
    public final BaseEntranceCheck.CheckBuilder checkBuilder;
    public final GZLCheckResult checkResult;
    public final IGZLResultCallback resultCallback;
    public final String appId;
    public final String scene;
    public final String traceId;
    public final PlatformConfigServiceImpl platformConfigService;

    public CodeConfigCheckTask(CodeConfigCheck codeConfigCheck, BaseEntranceCheck.CheckBuilder checkBuilder, GZLCheckResult checkResult, IGZLResultCallback resultCallback, String appId, String scene, String traceId, PlatformConfigServiceImpl platformConfigService) {
        this.codeConfigCheck = codeConfigCheck;
        this.checkBuilder = checkBuilder;
        this.checkResult = checkResult;
        this.resultCallback = resultCallback;
        this.appId = appId;
        this.scene = scene;
        this.traceId = traceId;
        this.platformConfigService = platformConfigService;
    }

    @Override
    public void run() {
        // checkResult.data must be a CodeConfigInfo or the cast throws; CodeConfigFetchCallback
        // only schedules this task when data is non-null.
        CheckAction checkAction = codeConfigCheck.applyConfigInfo(checkBuilder, (CodeConfigInfo) checkResult.data, resultCallback, false);
        // Runs whatever applyConfigInfo decided, so preparing ends even when the chain stops here.
        GZLMiniAppManager.getInstance().finishPreparing(appId, scene, traceId);
        if (checkAction == CheckAction.TO_NEXT) {
            CodeConfigInfo configInfo = (CodeConfigInfo) checkResult.data;
            String miniApkId = configInfo.getMiniprogramId();
            String channel = configInfo.getChannelId();
            // An appType of 3 sets the isDebug flag passed to the platform config request; any
            // other value passes false.
            boolean isDebug = checkBuilder.miniApp.appType == 3;
            String entranceCode = checkBuilder.entranceCode;
            CodeConfigCheck$2 internalCallback = new CodeConfigCheck$2(codeConfigCheck, checkBuilder, resultCallback);
            platformConfigService.getAndUpdatePlatformConfig(miniApkId, channel, true, isDebug, entranceCode, internalCallback);
        }
    }

}
