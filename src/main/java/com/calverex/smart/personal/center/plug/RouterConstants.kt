package com.calverex.smart.personal.center.plug

import com.calverex.smart.api.router.UrlRouter

/** Builds the router URL of a page the personal centre opens, from its route name. */
object RouterConstants {
    @JvmStatic
    fun getUri(target: String): String = UrlRouter.getScheme() + "://" + target
}
