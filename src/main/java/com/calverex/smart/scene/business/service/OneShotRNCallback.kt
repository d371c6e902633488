/*
 * Wraps an RN Callback so that success and failure each reach the wrapped callback at most once,
 * and only when isEnterFromRN is true; any suppressed call is logged as an error instead. The
 * counters are kept per outcome, so one success and one failure can both be forwarded.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.android.common.utils.L

/**
 * <pre>
 *     @description: 业务需要能够拦截掉多次调用的异常情况
 * </pre>
 */
internal open class OneShotRNCallback(
    override val actual: Callback,
    /**
     * 是否是RN进入
     */
    override val isEnterFromRN: Boolean,
) : RNCallback {
    companion object {
        private const val TAG = "SceneRNRouterService_OneShotRNCallback"
    }

    // 更善于观测异常case
    private var failureCalled = 0
    private var sucCalled = 0

    private fun failureOnce(vararg args: Any?) {
        if (isEnterFromRN && failureCalled == 0) {
            actual.failure(*args)
            failureCalled++
        } else {
            L.e(TAG, "OneShotRNCallback failure called more than once")
        }
    }

    private fun successOnce(vararg args: Any?) {
        if (isEnterFromRN && sucCalled == 0) {
            actual.success(*args)
            sucCalled++
        } else {
            L.e(TAG, "OneShotRNCallback success called more than once")
        }
    }

    override fun failure(vararg args: Any?) {
        failureOnce(*args)
    }

    /**
     * True once either outcome has been forwarded; suppressed calls do not count.
     */
    fun hasCalled(): Boolean {
        return sucCalled > 0 || failureCalled > 0
    }

    override fun success(vararg args: Any?) {
        successOnce(*args)
    }

}
