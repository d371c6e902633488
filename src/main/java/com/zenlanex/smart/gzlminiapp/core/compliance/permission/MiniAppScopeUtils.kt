/*
 * Maps scope names to permission groups and looks up their localized titles and descriptions. Both
 * lookups drop "scope." from the name, upper-case what is left, build a language key from it and
 * return the mini app's string for that key, or "" when there is none.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.util.Locale

object MiniAppScopeUtils {

    /**
     * 将权限名归一化为权限分组，非 scope. 开头时返回 null
     */
    @JvmStatic
    fun normalizeScope(scopeName: String?): String? {
        if (TextUtils.isEmpty(scopeName) || !scopeName!!.startsWith("scope.")) {
            return null
        }
        // For example, "scope.userPreciseLocation" becomes "scope.location", and any other name
        // starting with "scope." comes back unchanged.
        return when (scopeName) {
            "scope.userLocation", "scope.userPreciseLocation" -> "scope.location"
            "scope.writePhotosAlbum", "scope.readPhotosAlbum" -> "scope.album"
            "scope.record" -> "scope.microphone"
            else -> scopeName
        }
    }


    @JvmStatic
    fun getScopeDescription(miniApp: MiniApp, scopeName: String): String {
        // replace removes every "scope." in the name, not just the prefix. "scope.userLocation"
        // gives the key MINI_PLATFORM_SCOPE_USERLOCATION_DES_CONTENT.
        val scopeNameUpperCase =
            scopeName.replace("scope.", "").uppercase(Locale.ROOT)
        val key = "MINI_PLATFORM_SCOPE_" + scopeNameUpperCase + "_DES_CONTENT"

        return GZLMiniAppUtil.getLangStringByKey(miniApp, key).orEmpty()
    }

    /**
     * 获取权限名称
     *
     * @param scopeName  权限
     * @param miniAppId  来源小程序
     * @return  权限名称
     */
    @JvmStatic
    fun getScopeName(scopeName: String, miniAppId: String): String {
        val scopeNameUpperCase =
            scopeName.replace("scope.", "").uppercase(Locale.ROOT)
        val key = "MINI_PLATFORM_SCOPE_$scopeNameUpperCase"
        // The app found by id is passed on as is. PermissionStateManager.hasScope reads an empty
        // result as a scope without a name.
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)

        return GZLMiniAppUtil.getLangStringByKey(miniApp, key).orEmpty()
    }



}
