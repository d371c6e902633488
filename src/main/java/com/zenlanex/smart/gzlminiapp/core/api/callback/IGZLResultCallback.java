package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Receives the one result of a mini-app step (a check, a download, a runtime start). */
public interface IGZLResultCallback<T> {
    void callback(T result);
}
