/*
 * Implements the API result callback so that onSuccess and onFail each throw a
 * NullPointerException whenever they are called.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback

/**
 * Result callback that throws on every call.
 *
 */
class UniversalApiCallbackWrapper : IApiResultCallback<ApiResultSpec> {
    override fun onFail(result: ApiResultSpec, keep: String?) {
        throw NullPointerException()
    }

    override fun onSuccess(result: ApiResultSpec, keep: String?) {
        throw NullPointerException()
    }
}
