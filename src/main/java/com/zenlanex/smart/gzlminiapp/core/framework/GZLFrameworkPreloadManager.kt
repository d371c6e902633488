/*
 * Holds a lazily created singleton that implements the preload contract and tracks JavaScript
 * service environments already given a WebView id. Callers get it through getInstance, which also
 * creates the shared tracking map, and clear empties that map. preCreate reads the current JS SDK
 * version from GZLFrameworkManager and logs when it is lower than a fixed minimum.
 * preInjectWebViewId records each non-null environment in the map, then passes it with the id to
 * GZLServiceInjectManager.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import java.util.LinkedHashMap
import kotlin.math.max

@Deprecated("This class is not used any more")
class GZLFrameworkPreloadManager : IGZLFrameworkPreload {
    /**
     * 已预注入过的JS环境，在获取单例时初始化
     */
    private lateinit var injectedEnvs: LinkedHashMap<IServiceJSEnvironment<Any?, Any?>, Boolean>

    companion object {
        private const val TAG = "GZLFrameworkPreloadManager"

        @Volatile
        private var instance: GZLFrameworkPreloadManager? = null
        @JvmStatic
        fun getInstance(): GZLFrameworkPreloadManager {
            // This check takes no lock, and the @Volatile field makes a fully built instance
            // visible to other threads.
            if (null != instance) return instance!!
            synchronized(this) {
                if (null == instance) {
                    val created = GZLFrameworkPreloadManager()
                    // The map is set before the instance is published, so callers of getInstance
                    // never meet an uninitialized lateinit field. An instance built directly with
                    // the constructor has no map, and clear on it would throw.
                    created.injectedEnvs = LinkedHashMap()
                    instance = created
                }
            }
            return instance!!
        }
    }

    override fun clear() {
        injectedEnvs.clear()
    }

    /**
     * 选择要排除的脚本
     */
    override fun excludeScripts(miniApp: MiniApp): List<String> {
        GZLLog.logInfo(TAG, "excludeScripts isUsePreload: " + miniApp.isFromCachePool)
        if (!miniApp.isFromCachePool) return emptyList()
        return if (miniApp.miniAppConfig?.isMiniAppRayType == true) emptyList() else emptyList()
    }

    /**
     * 提前快速启动
     */
    override fun preCreate() {
        val currentJssdkVersion = GZLFrameworkManager.getCurrentJssdkVersion()
        if (currentJssdkVersion.isNullOrEmpty()) {
            return
        }
        val one = currentJssdkVersion.split(".")
        val two = "2.29.0".split(".")
        val len = max(one.size, two.size)
        for (i in 0 until len) {
            // Parts are compared as numbers from left to right, and a missing part counts as 0.
            // "2.28.5" stops at 28 < 29 and logs, while "2.29" equals "2.29.0" and the loop ends
            // with no log. A non-numeric part makes parseInt throw NumberFormatException.
            val number1 = if (one.size > i) Integer.parseInt(one[i]) else 0
            val number2 = if (two.size > i) Integer.parseInt(two[i]) else 0
            if (number1 != number2) {
                if (number1 > number2) {
                    return
                } else {
                    GZLLog.logInfo(
                        TAG,
                        "version $currentJssdkVersion is not support"
                    )
                    return
                }
            }
        }
    }

    /**
     * 某个环境预加载运行的脚本
     * @param webViewId 对应的webViewId
     */
    override fun preInjectWebViewId(webViewId: String) {
        GZLLog.logInfo(TAG, "preInjectWebViewId $webViewId")
        val webViewEnvs = arrayOfNulls<GZLServiceEnvironment<Any?, Any?>>(2)
        val length = webViewEnvs.size
        for (j in 0 until length) {

            // 预注入JS环境
            val jsEnv: IServiceJSEnvironment<Any?, Any?>? = webViewEnvs[j]
            // Empty slots are skipped, and each environment that is handled is marked true before
            // the id is injected.
            if (jsEnv != null) {
                //标记预注入过
                injectedEnvs[jsEnv] = true
                //预注入WebViewId到该WebView对应的js环境中
                GZLServiceInjectManager.getInstance().preInjectWebViewId(jsEnv, webViewId)
            }
        }
    }
}
