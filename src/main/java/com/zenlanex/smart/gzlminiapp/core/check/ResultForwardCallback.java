/*
 * Casts the incoming object to GZLCheckResult and passes it unchanged to the wrapped callback,
 * which must be non-null.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;

public final class ResultForwardCallback implements IGZLResultCallback {
    public final IGZLResultCallback resultCallback;

    public ResultForwardCallback(IGZLResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void callback(Object result) {
        // A non-GZLCheckResult object throws here; null passes through as null.
        GZLCheckResult checkResult = (GZLCheckResult) result;
        resultCallback.callback(checkResult);
    }
}
