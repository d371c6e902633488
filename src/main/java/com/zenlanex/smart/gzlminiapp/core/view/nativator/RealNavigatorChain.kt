/*
 * Runs the interceptors in list order. Each proceed hands the next interceptor a chain positioned
 * one step further, and proceed past the last interceptor does nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

class RealNavigatorChain(
    private val interceptors: MutableList<INavigatorInterceptor>,
    private val originalInfo: NavigatorInfo,
    private val index: Int
) : INavigatorChain() {

    override val navigatorInfo: NavigatorInfo
        get() = originalInfo

    override fun proceed(info: NavigatorInfo) {
        if (index >= interceptors.size) {
            return
        }
        val chain = RealNavigatorChain(interceptors, info, index + 1)
        interceptors[index].intercept(chain)
    }
}
