/*
 * Shows or hides the toolbar's scene log badge from each emitted flag, logging the value before
 * changing visibility.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import kotlinx.coroutines.flow.FlowCollector

internal class CurGidLogBadgeCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        BleManagerCallbackHelper.logWithFlag("curGidHasNewlySceneExecLog collect: ", "SceneViewPagerFragment", value)
        // True makes the badge visible; false uses GONE, so the hidden badge takes no layout
        // space.
        fragment.binding.toolbar.badgeContainerSceneLog.setThingBadgeVisibility(
            if (value) View.VISIBLE else View.GONE
        )
    }
}
