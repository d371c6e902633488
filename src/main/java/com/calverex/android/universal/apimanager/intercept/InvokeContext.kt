package com.calverex.android.universal.apimanager.intercept

import com.calverex.android.universal.base.TUNIContext

/**
 *  Api 的调用上下文
 **/
abstract class InvokeContext<T : Any?> {

    /**
     *  调用 Api 所在的模块
     */
    abstract val module: String

    /**
     *  调用 Api 的函数
     */
    abstract val method: String

    /**
     *  调用 Api 的参数
     */
    abstract val params: InvokeParams<T>?

    /**
     *  调用 Api 附加的属性列表
     */
    abstract val attributes: Map<String, Any>

    /**
     *  获取调用上下文中的内部 TUNIContext 对象
     */
    abstract val innerContext: TUNIContext
}
