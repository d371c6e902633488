package com.zenlanex.smart.gzlminiapp.core.api.debug

import com.calverex.smart.api.service.MicroService

/**
 * Abstract MicroService contract for an inspect feature: subclasses report whether it is enabled
 * and attached, and start or stop it.
 */
abstract class AbsMiniAppInspectService : MicroService() {
    /**
     * 是否启用
     *
     */
    abstract fun isEnabled(): Boolean

    /**
     * 是否已经attach
     *
     */
    abstract fun isAttached(): Boolean

    /**
     * 开启debug
     *
     */
    abstract fun startInspect()

    /**
     * 关闭debug
     *
     */
    abstract fun stopInspect()
}
