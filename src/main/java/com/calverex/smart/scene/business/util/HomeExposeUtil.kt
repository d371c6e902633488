/*
 * Holds a page count service that is found lazily by its interface name; it is null when no
 * implementation is registered.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

object HomeExposeUtil {

    val pageCountService: AbsPageCountService? by lazy {
        MicroContext.findServiceByInterface<AbsPageCountService>(
            AbsPageCountService::class.java.name
        )
    }

}
