package com.calverex.smart.personal.setting.plug

import com.calverex.smart.api.router.UrlRouter

/** Builds the router URL of a page the settings list opens, from its route name. */
object SettingRouterConstants {
    @JvmStatic
    fun getUri(target: String): String = UrlRouter.getScheme() + "://" + target
}
