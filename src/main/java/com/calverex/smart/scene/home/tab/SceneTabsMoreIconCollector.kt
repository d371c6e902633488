/*
 * Refreshes the fragment's tabs more icon on every emitted result and ignores the result's
 * content.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class SceneTabsMoreIconCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<Result<Boolean>> {

    /**
     * Success or failure makes no difference here.
     */
    override suspend fun emit(value: Result<Boolean>) {
        fragment.setSceneTabsMoreIcon()
    }
}
