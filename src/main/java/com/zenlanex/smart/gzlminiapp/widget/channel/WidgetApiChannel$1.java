/*
 * Result callback that callApi hands to the interceptor's dispatch, used when the interceptor
 * handles a call itself. On success, the raw result is stored in the shared InterceptorInfo and
 * rewritten by the channel's interceptor. It is then forwarded with code "0" and logged. On
 * failure, the result goes to the caller unchanged and an error is logged.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import app.device.TextAndConfigUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;

class WidgetApiChannel$1 implements IGZLResultCallback2<String> {
    public final InterceptorInfo info;
    public final IApiResultCallback callback;
    public final WidgetApiChannel channel;

    public WidgetApiChannel$1(WidgetApiChannel channel, InterceptorInfo info, IApiResultCallback callback) {
        this.channel = channel;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        // The result is stored before processResult runs because processResult receives only the
        // InterceptorInfo and reads the result from it.
        this.info.result = result;
        result = this.channel.interceptor.processResult(this.info);
        callback.onSuccess(result, "0");
        GZLLog.logInfo("ApiChannel-Call", "--Interceptor. success--module: " + this.info.module + ", method: " + this.info.method + ", params: " + this.info.params + ", result: " + result);
    }

    @Override
    public final void onFail(String result) {
        // Failures skip processResult, so the caller sees the interceptor's failure text as is.
        callback.onFail(result, "0");
        GZLLog.logError("ApiChannel-Call", TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder("--Interceptor. fail--module: ").append(this.info.module).append(", method: ").append(this.info.method).append(", params: "), this.info.params, ", result: ", result), null);
    }
}
