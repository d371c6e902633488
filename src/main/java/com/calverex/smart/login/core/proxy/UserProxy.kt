/*
 * Exposes the user instance from the plugin service registered for IThingUserPlugin.
 */
package com.calverex.smart.login.core.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

/**
 * UserProxy
 *
 */
object UserProxy {
    /**
     * Resolved once, when the object is first loaded, and null when no such service is found.
     */
    @JvmStatic
    val INSTANCE: IThingUser? = PluginManager.service(
        IThingUserPlugin::class.java
    )?.userInstance
}
