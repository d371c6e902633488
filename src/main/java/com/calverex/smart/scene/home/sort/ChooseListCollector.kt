/*
 * Rebuilds chooseList from each emitted list of choose items, keeping only checked ones as id and
 * name pairs. It then logs the count and publishes it through _chooseSize.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import kotlinx.coroutines.flow.FlowCollector
import app.matter.tlv.TlvUtils

class ChooseListCollector(
    private val model: SceneSortViewModel,
) : FlowCollector<List<NormalSceneChooseItem>> {

    override suspend fun emit(value: List<NormalSceneChooseItem>) {
        // Cleared first so the list holds only this emission's items instead of adding to earlier
        // ones.
        model.chooseList.clear()
        val normalChosenList = value.filter { it.checked }
        // A null name is stored as an empty string.
        val normalCheckedList = normalChosenList.map { Pair(it.id, it.name ?: "") }
        model.chooseList.addAll(normalCheckedList)
        TlvUtils.logInfoWithIndex(
            model.chooseList.size,
            "normalSceneChooseItemList on collect, choose size: ",
            "SceneSortViewModel"
        )
        model._chooseSize.value = model.chooseList.size
    }

}
