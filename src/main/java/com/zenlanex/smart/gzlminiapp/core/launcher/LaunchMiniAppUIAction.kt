/*
 * Opens a mini app's page as a function of one Boolean. It picks the re-launch animation when any
 * loading screen is already showing, and the open animation otherwise. Tab pages become the root
 * tab, and other pages are pushed full-screen.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

internal class LaunchMiniAppUIAction(
    private val launcher: MiniAppLauncher,
    private val miniAppId: String,
    private val extraId: String?,
    private val pagePath: String,
    private val hasPreloadingShown: Boolean
) : (Boolean) -> Unit {

    override fun invoke(isForegroundAndPreloadingShown: Boolean) {
        // Any one of three sources is enough: the argument, the flag fixed at construction, or the
        // shared loading state read at call time.
        val animType = if (isForegroundAndPreloadingShown || hasPreloadingShown || GZLLoadingUtil.defaultInstance.loadingShown.get()) {
            AnimType.reLaunch
        } else {
            AnimType.openMiniApp
        }

        with(NavigatorDelegate.instance) {
            // The extra id doubles as the navigation stack id.
            val stackId = extraId
            if (isTabPage(launcher.miniApp, pagePath)) {
                switchTab(miniAppId, stackId, pagePath, null, isRoot = true, animType = animType)
            } else {
                navigateTo(miniAppId, stackId, pagePath, "full", null, true, animType)
            }
        }
    }

}
