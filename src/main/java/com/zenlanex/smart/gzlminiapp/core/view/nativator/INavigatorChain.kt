/*
 * Base for a navigation chain. The mini app is looked up by the info's app id and path on the
 * first read of miniApp and then cached, and miniAppLazy lets callers check whether that lookup
 * has run.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

abstract class INavigatorChain {
    val miniAppLazy: Lazy<MiniApp?> = lazy {
        GZLMiniAppManager.getInstance().getMiniApp(
            navigatorInfo.appId,
            navigatorInfo.path
        )
    }
    val miniApp by miniAppLazy

    abstract val navigatorInfo: NavigatorInfo

    abstract fun proceed(info: NavigatorInfo)
}
