/*
 * InterceptorCallback implementation with no state, whose onConsumed and onNext each throw instead
 * of returning.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;

class BaseInterceptor$1 implements InterceptorCallback {

    BaseInterceptor$1() {
    }

    @Override
    public final void onConsumed() {
        throw null;
    }

    @Override
    public final void onNext() {
        throw null;
    }
}
