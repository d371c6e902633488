/*
 * Reports whether accessibility mode is on by asking the EaaService found through MicroContext,
 * and returns false when no service is found.
 */
package com.calverex.smart.login.core.a11y

import com.calverex.smart.api.MicroContext
import com.calverex.smart.eaa.api.EaaService
import kotlin.jvm.JvmStatic

/**
 * 查询 EaaService 是否开启无障碍模式，服务不存在时返回 false。
 */
object LoginA11yUiConfig {
    @JvmStatic
    fun isEnabled(): Boolean {
        return (MicroContext.findServiceByInterface(EaaService::class.java.name) as EaaService?)?.isAccessibilityModeEnabled() == true
    }
}
