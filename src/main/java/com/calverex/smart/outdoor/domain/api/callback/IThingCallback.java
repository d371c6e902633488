package com.calverex.smart.outdoor.domain.api.callback;

/** Hears one value of the outdoor domain. */
public interface IThingCallback<T> {
    void onResult(T result);
}
