/*
 * Failure callback that callApi passes to TUNIApiManager.call. It reports the raw failure to the
 * IDE network debug stream. It then hands the failure to the caller with code "0", without running
 * it through the interceptor.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.calverex.android.universal.base.ITUNIChannelCallback;

class WidgetApiChannel$3 implements ITUNIChannelCallback {
    public final String moduleName;
    public final String methodName;
    public final String pluginId;
    public final InterceptorInfo info;
    public final IApiResultCallback callback;
    public final WidgetApiChannel channel;

    public WidgetApiChannel$3(WidgetApiChannel channel, String moduleName, String methodName, String pluginId, InterceptorInfo info, IApiResultCallback callback) {
        this.channel = channel;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.pluginId = pluginId;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void invoke(String result) {
        WidgetApiChannel.sendIdeNetworkEvent(this.channel, this.moduleName, this.methodName, this.pluginId, this.info.params, result);

        // Unlike the success path, the failure text is not written into info and never reaches
        // processResult.
        callback.onFail(result, "0");
    }
}
