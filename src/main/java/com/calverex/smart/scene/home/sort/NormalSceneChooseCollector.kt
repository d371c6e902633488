/*
 * Logs the size of each combined choose-item list and emits it unchanged into
 * _normalSceneChooseItemList.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import kotlinx.coroutines.flow.FlowCollector
import app.matter.tlv.TlvUtils

class NormalSceneChooseCollector(
    private val model: SceneSortViewModel,
) : FlowCollector<List<NormalSceneChooseItem>> {

    override suspend fun emit(value: List<NormalSceneChooseItem>) {
        TlvUtils.logInfoWithIndex(
            value.size,
            "normalList & manualList on collect, normalList size: ",
            "SceneSortViewModel"
        )
        // Unchecked items are passed through as well.
        model._normalSceneChooseItemList.emit(value)
    }
}
