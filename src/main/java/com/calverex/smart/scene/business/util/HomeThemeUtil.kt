/*
 * Lazily resolves the home theme service by its interface name, yielding null when none is
 * registered.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.AbsHomeThemeService

object HomeThemeUtil {

    val styleService: AbsHomeThemeService? by lazy {
        MicroContext.findServiceByInterface<AbsHomeThemeService>(AbsHomeThemeService::class.java.name)
    }
}
