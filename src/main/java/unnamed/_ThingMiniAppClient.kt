/*
 * Opens a mini app from a URL: openMiniApp puts the URL into a Bundle under the key url and hands
 * that bundle and the context to the mini-app router. A volatile companion field holds a shared
 * instance.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.cyrifen.smart.miniappclient.api.IThingMiniAppClient

class _ThingMiniAppClient : IThingMiniAppClient {

    init {
        // Both values are built and then discarded.
        StringBuffer("--tramSayut").reverse().toString()
        StringBuffer("//:tramSayut").reverse().toString()
    }

    fun openMiniApp(context: Context, url: String) {
        val bundle = Bundle()
        GZLMiniAppUtil.parseMiniAppParams(Bundle(), url)

        bundle.apply {
            putString("url", url)
        }
        GZLMiniAppRouter.routeMiniApp(
            context,
            bundle
        )
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to reads on other threads.
         */
        @Volatile
        var instance: _ThingMiniAppClient? = null
    }
}
