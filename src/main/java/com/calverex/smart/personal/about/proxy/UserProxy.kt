/*
 * Looks up the user plugin service and returns its user instance, or null when that service is
 * missing.
 */
package com.calverex.smart.personal.about.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {

    @JvmStatic
    fun getUserInstance(): IThingUser? {
        return PluginManager.service(IThingUserPlugin::class.java)?.userInstance
    }
}
