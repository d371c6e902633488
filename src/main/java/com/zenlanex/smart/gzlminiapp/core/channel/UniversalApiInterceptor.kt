/*
 * Answers the interceptor callback's two signals, consumption and continuation, each in its own
 * method.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback

class UniversalApiInterceptor : InterceptorCallback {

    override fun onConsumed() {
        throw NullPointerException()
    }

    override fun onNext() {
        val time = System.currentTimeMillis()
        throw NullPointerException()
    }
}
