package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;

import java.util.List;

public class RouterInterceptor extends BaseInterceptor {
    public List routes;

    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        if ("TUNIRouterManager.router".equals(interceptorInfo.module + "." + interceptorInfo.method)) {
            GZLFunctionalUtilsKt.getAuthRouters(null);
            throw null;
        }
        return BaseInterceptor.DealAction.NEXT;
    }
}
