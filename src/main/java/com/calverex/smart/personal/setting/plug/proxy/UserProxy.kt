/*
 * Looks up the user plugin through the plugin manager and returns its user, or null when that
 * plugin service isn't registered.
 */
package com.calverex.smart.personal.setting.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser
import kotlin.jvm.JvmStatic

object UserProxy {
    /**
     * Lets Java code call this without going through the INSTANCE field.
     */
    @JvmStatic
    fun getUserInstance(): IThingUser? {
        // 通过插件服务获取 IThingUserPlugin 实例
        PluginManager.service<IThingUserPlugin?>(IThingUserPlugin::class.java)?.let {
            // 调用它的 getUserInstance 方法
            return it.getUserInstance()
        }
        // 如果服务未找到，返回 null
        return null
    }

}
