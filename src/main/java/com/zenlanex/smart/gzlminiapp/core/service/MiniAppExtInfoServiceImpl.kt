/*
 * Looks up a loaded mini app by id through GZLMiniAppManager and runs GZLMoreDelegate actions on
 * it, throwing MiniAppNotFoundException when no app has that id. getAppInfo opens the settings and
 * then returns the app's permission scope states as booleans. removeAppInfo opens help, and
 * refreshAppInfo passes the flag to toggleVConsoleDebug. getInfoMap needs no app and exposes
 * PermissionConfigLoader's cloud map.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService")
class MiniAppExtInfoServiceImpl : AbsMiniAppExtInfoService() {
    @Throws(MiniAppNotFoundException::class)
    override fun getAppInfo(context: Context, miniAppId: String): LinkedHashMap<Any, Any> {
        // A LinkedHashMap keeps the result in the order the scope states are iterated.
        val resultMap = LinkedHashMap<Any, Any>()
        val thingMiniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        // Settings are opened before the states are read, so this side effect happens even when
        // the returned map is empty.
        GZLMoreDelegate(context, thingMiniApp).openSettings()
        val scopeStates = PermissionStateManager.getScopeStates(miniAppId)
        // state 1 is skipped, state 0 maps to true, any other state to false
        for ((key, value) in scopeStates) {
            // For example, states {a=0, b=1, c=2} produce {a=true, c=false}.
            if (value != 1) {
                resultMap[key] = (value == 0)
            }
        }
        return resultMap
    }

    @Throws(MiniAppNotFoundException::class)
    override fun removeAppInfo(context: Context, miniAppId: String) {
        val thingMiniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        GZLMoreDelegate(context, thingMiniApp).openHelp()
    }

    @Throws(MiniAppNotFoundException::class)
    override fun refreshAppInfo(context: Context, miniAppId: String, enable: Boolean) {
        val thingMiniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        GZLMoreDelegate(context, thingMiniApp).toggleVConsoleDebug(enable)
    }

    override fun getInfoMap(): Map<Any, Any> {
        // A null cloudInnerMap yields a new empty map; the cast is unchecked, so the entries are
        // returned without any type check.
        @Suppress("UNCHECKED_CAST")
        return PermissionConfigLoader.instance.cloudInnerMap as Map<Any, Any>? ?: LinkedHashMap()
    }

}
