// Stand-in for the voice assistant SDK: the outcome of a call that returns no value.
package com.tencent.ai.tvs.core.common;

public interface TVSCallback {
    void onSuccess();

    void onError(int errorCode);
}
