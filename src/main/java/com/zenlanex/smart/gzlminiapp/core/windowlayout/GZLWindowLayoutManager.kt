/*
 * Process-wide singleton that routes to home once per appId and route pair, remembering handled
 * pairs in openedMiniApps.
 */
package com.zenlanex.smart.gzlminiapp.core.windowlayout

import android.app.Application
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLWindowLayoutManager {


    val openedMiniApps = mutableMapOf<String, Boolean>()

    /**
     * Runs only while the key "$appId$routePath" is unmarked: it routes home with flag_clear_top,
     * fires windowInfoChange on the matching mini app if any, then marks the key true.
     */
    fun goHomeIfInStack(appId: String, routePath: String) {
        val key = "$appId$routePath"
        val value = openedMiniApps[key]
        if (true == value) {
            return
        }
        GZLLog.logInfo(TAG, "found miniapp in stack, then go home")

        val application: Application = GZLWrapper.getApplication()
        GZLWrapper.route(
            application, "home", Bundle().apply { putBoolean("flag_clear_top", true) }
        )
        val message = "miniApp $appId - $routePath close"
        GZLLog.logInfo(TAG, message)

        GZLMiniAppManager.getInstance().getMiniApp(appId, routePath)
            ?.appOnEvent("windowInfoChange", null, null)
        openedMiniApps[key] = true
    }


    companion object {
        private const val TAG = "GZLWindowLayoutManager"


        @Volatile
        private var instance: GZLWindowLayoutManager? = null

        fun getInstance(): GZLWindowLayoutManager {
            // The volatile read skips the lock once created; the second check inside it stops two
            // threads from both creating an instance.
            return instance ?: synchronized(this) {
                instance ?: GZLWindowLayoutManager().also { instance = it }
            }
        }

    }
}
