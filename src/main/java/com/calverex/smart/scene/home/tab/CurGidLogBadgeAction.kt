/*
 * Feeds the fragment's new scene log flag flow into a badge collector, suspending while collection
 * lasts.
 */
package com.calverex.smart.scene.home.tab

internal class CurGidLogBadgeAction(private val fragment: SceneViewPagerFragment) {

    suspend fun run() {
        fragment.viewModel.curGidHasNewlySceneExecLog.collect(
            CurGidLogBadgeCollector(fragment)
        )
    }
}
