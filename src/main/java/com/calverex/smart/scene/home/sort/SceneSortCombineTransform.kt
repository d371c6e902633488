/*
 * Turns the normal scene list into choose items, mapping each normal scene with the ids currently
 * in chooseList and the whole manual list.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.extensions.mapToNormalSceneChooseItem
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

class SceneSortCombineTransform(
    private val model: SceneSortViewModel,
) : suspend (List<NormalScene>, List<NormalScene>) -> List<NormalSceneChooseItem> {

    override suspend operator fun invoke(
        normalList: List<NormalScene>,
        manualList: List<NormalScene>
    ): List<NormalSceneChooseItem> {
        return normalList.map { scene ->
            val checkedList = model.chooseList.map { it.first }
            scene.mapToNormalSceneChooseItem(checkedList, manualList)
        }
    }
}
