/*
 * Wires the default job factory and a HandlerScheduler into the internal manager base, and
 * delegates logging to a Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/**
 * 小程序资源管理器
 *
 * 使用默认的作业工厂和后台线程调度器，日志以 "MiniAppResourceManager" 为标签输出。
 */
class MiniAppResourceManager :
    MiniAppResourceManagerInternal(DefaultResourceJobFactory(), HandlerScheduler()),
    Loggable by Tag("MiniAppResourceManager") {

    /**
     * instance is created once, when the companion initialises, which also starts the scheduler's
     * background thread.
     */
    companion object {
        /**
         * 获取 MiniAppResourceManager 的单例实例
         */
        val instance = MiniAppResourceManager()
    }
}
