/*
 * Turns the outcome of the account-binding request into a bridge event for the page: success
 * dispatches code 0 with an empty JSON object, and failure dispatches code 6 with the error code
 * in displayMessage.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * 认证结果回调的封装
 */
class AuthResultCallback implements TVSCallback {
    public final CredentialCallback outer;

    public AuthResultCallback(CredentialCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onError(int code) {
        outer.agent.dispatchEvent(6, outer.callbackId,
                JsAuthHandler.toJsonMessage("错误：" + code).toString(), outer.requestId);
    }

    @Override
    public final void onSuccess() {
        outer.agent.dispatchEvent(0, outer.callbackId, "{}", outer.requestId);
    }
}
