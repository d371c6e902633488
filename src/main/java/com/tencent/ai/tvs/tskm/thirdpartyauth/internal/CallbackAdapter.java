/*
 * Adapts a one-argument string callback to a no-argument TVSCallback, dropping the success string
 * and forwarding error codes unchanged, so the binding result reaches AuthResultCallback.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

/**
 * 调用TSKM-requestUniAccess接口的回调
 */
class CallbackAdapter implements TVSCallback1<String> {
    public final TVSCallback callback;

    public CallbackAdapter(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String s) {
        callback.onSuccess();
    }

    @Override
    public final void onError(int code) {
        callback.onError(code);
    }
}
