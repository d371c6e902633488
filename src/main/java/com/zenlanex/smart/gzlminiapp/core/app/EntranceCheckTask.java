/*
 * Runnable that runs the entrance check and download for a mini app, or for the sub-package named
 * by subPackageId, on whichever thread executes it, then hands the outcome to the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ResultForwardCallback;

public final class EntranceCheckTask implements Runnable {
    public final BaseEntranceCheck.CheckBuilder checkBuilder;
    public final MiniAppInfo miniAppInfo;
    public final String subPackageId;
    public final boolean forceCheck;
    public final ResultForwardCallback callback;

    public EntranceCheckTask(GZLMiniAppPackage miniAppPackage, BaseEntranceCheck.CheckBuilder checkBuilder, MiniAppInfo miniAppInfo, String subPackageId, boolean forceCheck, ResultForwardCallback callback) {
        this.checkBuilder = checkBuilder;
        this.miniAppInfo = miniAppInfo;
        this.subPackageId = subPackageId;
        this.forceCheck = forceCheck;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // checkAndDownload finishes before notifyCallback is called, so the callback gets the
        // completed result on this same thread.
        GZLMiniAppPackage.notifyCallback(callback, GZLMiniAppPackage.checkAndDownload(checkBuilder, miniAppInfo, subPackageId, forceCheck));
    }
}
