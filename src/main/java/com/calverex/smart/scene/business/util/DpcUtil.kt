/*
 * Exposes the scene dashboard model service, looked up once through MicroContext on first access;
 * a null result stays cached.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService

object DpcUtil {
    val sceneTabViewModelService : AbsSceneDashboardModelService? by lazy {
        MicroContext.findServiceByInterface<AbsSceneDashboardModelService>(AbsSceneDashboardModelService::class.java.name)
    }
}
