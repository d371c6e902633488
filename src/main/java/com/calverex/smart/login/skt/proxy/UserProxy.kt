/*
 * Lazily creates one shared proxy and looks up the user plugin service on each call, returning its
 * user instance or null.
 */
package com.calverex.smart.login.skt.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

class UserProxy private constructor() {
    fun userProxy(): IThingUser? {
        val userPlugin = PluginManager.service(
            IThingUserPlugin::class.java
        )
        return userPlugin?.userInstance
    }

    companion object {
        @Volatile
        private var instance: UserProxy? = null

        /**
         * Double-checked locking on the volatile field ensures only one instance is created across
         * threads.
         */
        fun getInstance(): UserProxy {
            return instance ?: synchronized(this) {
                instance ?: UserProxy().also { instance = it }
            }
        }
    }
}
