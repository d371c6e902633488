package com.calverex.android.universal.apimanager.intercept

/**
 *  Api 拦截器
 **/
abstract class ApiInterceptor<CONTEXT : InvokeContext<*>, RESULT : Any?>(val async: Boolean) {

    /**
     *  拦截方法
     *  @param context 调用上下文
     *  @param chain 拦截器链，通过该对象的 proceed 方法，允许调用流程继续向前推进
     *  @return 返回一个延迟计算的对象，此处有两种做法
     *  1 执行异步或者同步操作，当处理完成后，通过 Deferred 对象的 evaluate 方法，回调拦截结果给调用方
     *  2 通过调用 proceed 方法，允许调用流程继续向前推进
     */
    abstract fun intercept(
        context: CONTEXT,
        chain: InvokeChain<CONTEXT, RESULT>
    ): Deferred<InvokeResult<RESULT>>
}
