package com.zenlanex.smart.gzlminiapp.core.callback;

/** Receives the result of a JS API call with its message: one of the two, once. */
public interface IApiResultCallback<T> {
    void onSuccess(T result, String message);

    void onFail(T result, String message);
}
