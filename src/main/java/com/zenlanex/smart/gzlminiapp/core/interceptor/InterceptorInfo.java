/*
 * Carries one plugin call through the interceptor chain. The call's identity (context, mini app
 * id, module, method) is fixed, while params and result are mutable and rewritten in place as the
 * call goes in and the result comes out. toString lists all six fields for logging.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import app.device.TextAndConfigUtils;

import com.calverex.android.universal.base.TUNIContext;

public final class InterceptorInfo {
    public final String miniAppId;
    public final String method;
    public final String module;
    /**
     * intercept steps may replace this; for example, FilePathInterceptor swaps urls for real
     * paths.
     */
    public String params;
    /**
     * Null until a result is set; processResult overwrites it at every link.
     */
    public String result;
    public final TUNIContext tuniContext;

    public InterceptorInfo(TUNIContext tuniContext, String miniAppId, String module, String method, String params) {
        this.tuniContext = tuniContext;
        this.miniAppId = miniAppId;
        this.module = module;
        this.method = method;
        this.params = params;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("InterceptorInfo{tyUniContext=");
        builder.append(this.tuniContext);
        builder.append(", miniAppId='");
        builder.append(this.miniAppId);
        builder.append("', module='");
        builder.append(this.module);
        builder.append("', method='");
        builder.append(this.method);
        builder.append("', params='");
        builder.append(this.params);
        builder.append("', result='");
        return TextAndConfigUtils.appendTwoStringsToBuilder(builder, this.result, "'}");
    }
}
