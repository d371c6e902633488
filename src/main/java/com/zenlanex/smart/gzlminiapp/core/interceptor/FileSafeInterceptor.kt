/*
 * Pass-through interceptor: `intercept` ignores its info and callback and always returns
 * `DealAction.NEXT`.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2

class FileSafeInterceptor: BaseInterceptor() {
    override fun intercept(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<*>?
    ): DealAction {
        return DealAction.NEXT
    }
}
