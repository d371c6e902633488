package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Contract for objects that log under their own tag. Callers can ask whether a level is enabled
 * before building a costly message, then use the per-level methods, with logE optionally taking an
 * exception. assert_ handles conditions that must hold.
 */
interface Loggable {
    val logTag: String?

    fun isEnabled(level: LogType): Boolean

    @ExperimentalSubClass
    fun logD(message: String)

    @ExperimentalSubClass
    fun logW(message: String)

    @ExperimentalSubClass
    fun logI(message: String)

    @ExperimentalSubClass
    fun logV(message: String)

    @ExperimentalSubClass
    fun logE(message: String)

    @ExperimentalSubClass
    fun logE(ex: Exception, message: String)

    fun isAssertEnabled(): Boolean

    /**
     * **仅在debug包中触发**
     * 产生运行时错误。
     *
     * 在 release 包中不会抛出运行时异常，而是仅产生错误日志。
     */
    @ExperimentalSubClass
    fun assert_(condition: Boolean, lazyMessage: () -> String)
}
