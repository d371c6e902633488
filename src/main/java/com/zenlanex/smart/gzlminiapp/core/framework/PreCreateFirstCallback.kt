/*
 * Casts each result to a nullable String. Success then does nothing, and failure throws
 * NullPointerException once the cast passes.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2

/**
 * 预创建第一次回调
 */
private class PreCreateFirstCallback : IGZLResultCallback2<Any> {

    override fun onFail(o: Any?) {
        o as String?
        throw NullPointerException()
    }

    override fun onSuccess(o: Any?) {
        o as String?
    }
}
