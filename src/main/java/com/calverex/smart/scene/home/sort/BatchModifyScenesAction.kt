/*
 * Joins the room ids and chosen scene ids with commas and passes them, with the relation id, to
 * modifyRoomsBatchSceneUseCase. Its results are collected by BatchModifyCollector. Scene ids are
 * the first element of each chooseList pair.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.RelationUtil
import kotlinx.coroutines.CoroutineScope

class BatchModifyScenesAction(
    private val roomIdList: List<String>?,
    private val model: SceneSortViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var roomIdListStr = ""
        // A null or empty roomIdList leaves roomIdListStr empty, and ids a and b become "a,b".
        roomIdList?.let {
            if (it.isNotEmpty()) {
                var joined = StringBuilder()
                it.forEach { id -> joined.append(id).append(",") }
                // Drops the comma appended after the last id.
                if (joined.endsWith(",")) {
                    joined = joined.deleteCharAt(joined.length - 1)
                }
                roomIdListStr = joined.toString()
            }
        }
        var sceneIdListStr = ""
        // Joins the same way as for rooms, and with nothing chosen the scene string stays empty.
        model.chooseList.map { it.first }.let {
            if (it.isNotEmpty()) {
                var joined = StringBuilder()
                it.forEach { id -> joined.append(id).append(",") }
                if (joined.endsWith(",")) {
                    joined = joined.deleteCharAt(joined.length - 1)
                }
                sceneIdListStr = joined.toString()
            }
        }
        model.modifyRoomsBatchSceneUseCase.invoke(
            Triple(
                RelationUtil.getRelationId(),
                sceneIdListStr,
                roomIdListStr,
            )
        ).collect(
            collector = BatchModifyCollector(model = model)
        )
    }
}
