/*
 * Logs, then asks the mini app pre-service, looked up by its interface class name, to preload
 * everything.
 */
package com.calverex.smart.scene.home.tab

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

internal class MiniAppPreDownloadOnResumeAction {

    fun run() {
        L.d("SceneViewPagerFragment", "preDownloadMiniApp when OnResume once")
        val service =
            MicroContext.findServiceByInterface<AbsMiniAppPreService>(AbsMiniAppPreService::class.java.name)
        // If no service is registered under that name, the lookup gives null and preloading is
        // skipped.
        service?.preloadAll()
    }
}
