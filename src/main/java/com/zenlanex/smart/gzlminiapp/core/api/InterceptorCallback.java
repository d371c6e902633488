package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The answer of one interceptor in a chain: the call was consumed here, or goes on to the next.
 */
public interface InterceptorCallback {
    void onConsumed();

    void onNext();
}
