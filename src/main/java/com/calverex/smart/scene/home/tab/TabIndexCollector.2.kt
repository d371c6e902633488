/*
 * Logs each emitted tab index, then resets the fragment's selected tab to that index.
 */
package com.calverex.smart.scene.home.tab

import app.matter.tlv.TlvUtils
import kotlinx.coroutines.flow.FlowCollector

internal class TabIndexCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        TlvUtils.logDebugWithIndex(value, "tabIndexV2 collect: ", "SceneViewPagerFragment")
        fragment.resetTabSelected(value)
    }
}
