/*
 * Runs a chain of interceptors that share one iterator. Each proceed call takes the next eligible
 * interceptor and wraps it in a deferred that invokes intercept when evaluated. Once the iterator
 * is exhausted, provideResult supplies the final result. Because the iterator is consumed as it
 * goes, a chain can be walked only once.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 *  请求调用的责任链
 **/
abstract class InvokeChain<CONTEXT : InvokeContext<*>, RESULT : Any?>(
    val async: Boolean,
    private val interceptors: Iterator<ApiInterceptor<CONTEXT, RESULT>>,
) {

    /**
     *  返回下一个可用的拦截器，如果没有返回空
     */
    private fun nextValidInterceptor(): ApiInterceptor<CONTEXT, RESULT>? =
        run {
            for (interceptor in interceptors) {
                // Async interceptors are skipped, and consumed, in a synchronous chain. For
                // example, on a sync chain an async interceptor is passed over in favour of the
                // next sync one.
                if (!interceptor.async || async) {
                    return@run interceptor
                }
            }
            null
        }

    /**
     *  该方法是用来告知责任链向前推进
     *  如果有下一个可用的拦截器，则通过拦截器的拦截方法来处理，当没有可用的拦截器时，最终调用的是 provideResult 方法
     */
    fun proceed(context: CONTEXT): Deferred<InvokeResult<RESULT>> {
        val interceptor = nextValidInterceptor()
        return if (interceptor != null) {
            // 如果还有拦截器，准备调用拦截器的拦截方法
            InterceptedDeferred(interceptor, context)
        } else {
            // 如果没有拦截器，最终获取一个结果
            provideResult(context)
        }
    }

    /**
     *  待执行 Api 无可用拦截器时最终获取一个结果的方法
     */
    abstract fun provideResult(context: CONTEXT): Deferred<InvokeResult<RESULT>>

    /**
     *  被拦截器拦截的对象
     */
    inner class InterceptedDeferred(
        private val interceptor: ApiInterceptor<CONTEXT, RESULT>,
        private val context: CONTEXT,
    ) : Deferred<InvokeResult<RESULT>>() {
        override fun onEvaluate(callback: ValueCallback<InvokeResult<RESULT>>) {
            interceptor.intercept(context, this@InvokeChain).evaluate(callback)
        }
    }
}
