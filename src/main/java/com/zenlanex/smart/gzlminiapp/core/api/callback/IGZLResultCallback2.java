package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Receives the result of an API call or a script run: one of the two, once. */
public interface IGZLResultCallback2<T> {
    void onSuccess(T result);

    void onFail(T result);
}
