// Stand-in for the voice assistant SDK: the outcome of a call that returns a value.
package com.tencent.ai.tvs.core.common;

public interface TVSCallback1<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
