/*
 * Adapts an IGZLResultCallback to IGZLResultCallback2. Any success value is dropped and a plain
 * success result is posted to the wrapped callback on the main thread through notifyCallback,
 * while failures are ignored.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

class SuccessResultCallback implements IGZLResultCallback2 {
    public final IGZLResultCallback callback;

    public SuccessResultCallback(IGZLResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        GZLCheckResult<Void> checkResult = new GZLCheckResult<>(true);
        GZLMiniAppPackage.notifyCallback(this.callback, checkResult);
    }

    @Override
    public final void onFail(Object msg) {
    }
}
