package com.zenlanex.smart.gzlminiapp.core.db

/**
 * The JS console flag is global, while the vConsole flags are scoped to one mini app ID.
 */
interface IGZLConfigKVManager {

    /**
     * 设置JavaScript控制台调试是否使能
     */
    fun setJSConsoleEnable(enable: Boolean)

    /**
     * 获取JavaScript控制台调试是否使能
     */
    fun getJSConsoleEnable(): Boolean

    /**
     * 设置指定小程序的vConsole调试是否开启
     * @param miniAppId 小程序ID
     * @param debugOn 是否开启调试
     */
    fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean)

    /**
     * 检查指定小程序的vConsole调试是否开启
     * @param miniAppId 小程序ID
     * @return 是否开启调试
     */
    fun isVConsoleDebugOn(miniAppId: String): Boolean
}
