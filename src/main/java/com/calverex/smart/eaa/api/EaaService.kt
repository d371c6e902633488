/*
 * Abstract MicroService contract that exposes an optional scene controller, the tab configurations
 * and the accessibility mode manager, plus a direct query for whether the mode is enabled.
 */
package com.calverex.smart.eaa.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.eaa.api.bean.EaaTabConfig

/**
 * EAA 服务接口
 */
abstract class EaaService : MicroService() {
    abstract val a11ySceneController: IA11ySceneController?

    abstract val tabConfigs: List<EaaTabConfig>





    abstract val accessibilityModeManager: IAccessibilityModeManager

    abstract fun isAccessibilityModeEnabled(): Boolean
}
