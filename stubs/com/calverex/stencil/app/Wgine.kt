// Stand-in for the maker's app-template globals: the application and the id the cloud knows the
// app by (here its package name).
package com.calverex.stencil.app

import android.content.Context
import com.calverex.smart.api.MicroContext

object Wgine {
    @JvmStatic
    val ctx: Context
        get() = MicroContext.getApplication()

    @JvmStatic
    val appId: String
        get() = ctx.packageName

    /** The cloud environment this build talks to: the online one. */
    @JvmStatic
    fun getEnv(): ApiConfig.EnvConfig = ApiConfig.EnvConfig.ONLINE
}
