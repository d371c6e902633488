/*
 * Receives the outcome of a pre-download check chain and logs whether it succeeded. The step fixed
 * at construction picks the message: 0 for preloadAll's chain and 1 for preloadMiniApp's chain.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore;

import java.util.HashMap;

/**
 * Result callback of the pre-download checks; the step selects which check chain reports.
 */
public final class PreDownloadCheckCallback implements IGZLResultCallback {

    public final int step;

    public PreDownloadCheckCallback(int i) {
        step = i;
    }

    @Override
    public final void callback(Object param) {
        switch (step) {
            case 0:
                // Steps 0 and 1 expect a GZLCheckResult, and a null result is logged as a failure.
                GZLCheckResult result = (GZLCheckResult) param;
                GZLLog.logError("launch step", "-----PreDownload entry code status: " + (result != null && result.isSuccess), null);
                if (result != null && result.isSuccess) {
                    ThreadPoolManager.runOnMainThread(() -> {

                    });
                }
                break;
            case 1:
                GZLCheckResult result1 = (GZLCheckResult) param;
                GZLLog.logError("launch step", "-----PreDownload status: " + (result1 != null && result1.isSuccess), null);
                if (result1 != null && result1.isSuccess) {
                    ThreadPoolManager.runOnMainThread(() -> {

                    });
                }
                break;
            default:
                // Any other step expects a Boolean, and the cast throws ClassCastException if
                // another type arrives.
                Boolean isReady = (Boolean) param;
                HashMap nativeModules = RNBridgeCore.nativeModuleClassNames;
                break;
        }
    }
}
