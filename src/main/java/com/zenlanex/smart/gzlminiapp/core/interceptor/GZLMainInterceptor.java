package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLMainInterceptor extends BaseInterceptor {

    @Override
    public final String formatResult(InterceptorInfo interceptorInfo) {
        String miniAppId = interceptorInfo.miniAppId;
        // The new interceptor has no following link, so only its own mapping runs here, and its
        // output becomes this link's result.
        return (GZLWrapper.INSTANCE.isAppDebug() ? new FilePathInterceptor(miniAppId) : new FilePathInterceptor(miniAppId)).processResult(interceptorInfo);
    }

    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        return BaseInterceptor.DealAction.NEXT;
    }
}
