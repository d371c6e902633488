/*
 * After a one-second wait per emission, launches the Google comment route only when the value is
 * true.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RouterManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class GoogleCommentFlowCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The wait also applies to false, so every emission holds up collection.
        delay(1000)
        if (value) {
            RouterManager.launchGoogleComment(fragment.requireContext())
        }
    }
}
