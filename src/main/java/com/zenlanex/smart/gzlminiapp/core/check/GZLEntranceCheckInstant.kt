/*
 * Process-wide mutable holders for a default entrance check and step listener.
 */
package com.zenlanex.smart.gzlminiapp.core.check

/**
 * 小程序检查时的默认实例持有
 */
object GZLEntranceCheckInstant {
    /**
     * 默认的小程序检查
     */
    @JvmField
    var entranceCheck: BaseEntranceCheck? = null

    var loadingCallback: IStepInfo? = null

}
