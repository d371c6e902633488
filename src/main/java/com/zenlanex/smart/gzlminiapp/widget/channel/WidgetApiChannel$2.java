/*
 * Success callback that callApi passes to TUNIApiManager.call when no interceptor has taken the
 * request. It first reports the raw result to the IDE network debug stream. It then runs the
 * result through the channel's interceptor and delivers it with code "0".
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.calverex.android.universal.base.ITUNIChannelCallback;

class WidgetApiChannel$2 implements ITUNIChannelCallback {
    public final String moduleName;
    public final String methodName;
    public final String pluginId;
    public final InterceptorInfo info;
    public final IApiResultCallback callback;
    public final WidgetApiChannel channel;

    public WidgetApiChannel$2(WidgetApiChannel channel, String moduleName, String methodName, String pluginId, InterceptorInfo info, IApiResultCallback callback) {
        this.channel = channel;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.pluginId = pluginId;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void invoke(String result) {
        // The debug event gets the SDK's raw result, sent before the interceptor can rewrite it.
        WidgetApiChannel.sendIdeNetworkEvent(this.channel, moduleName, methodName, pluginId, info.params, result);

        // Same store-then-process order as the interceptor's own callback, since processResult
        // reads info.result.
        this.info.result = result;
        result = this.channel.interceptor.processResult(this.info);
        callback.onSuccess(result, "0");
    }
}
