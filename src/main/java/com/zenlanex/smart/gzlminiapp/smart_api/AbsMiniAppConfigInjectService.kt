/*
 * Declares an abstract service whose subclasses must supply a MiniAppConfig through
 * getMiniAppConfig.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

abstract class AbsMiniAppConfigInjectService : MicroService() {

    /**
     * 小程序配置属性
     */
    abstract fun getMiniAppConfig(): MiniAppConfig
}
