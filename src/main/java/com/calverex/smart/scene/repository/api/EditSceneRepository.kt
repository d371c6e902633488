/*
 * Defines the state of a scene being edited. The scene, its preconditions and its status
 * conditions are exposed as StateFlows, and the update, append, remove, reset and sort methods
 * change them. Name results arrive separately through a Flow that does not replay, and hasChange
 * is a flag that callers can both read and set.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface EditSceneRepository {
    val editScene: StateFlow<NormalScene?>

    /**
     * Every parameter defaults to null, so a caller can pass only the parts of the effect scope it
     * changes.
     */
    fun updateEffectScope(
        scenePreConditions: List<PreCondition>? = null,
        statusConditionMatch: ConditionMatch? = null,
        statusConditions: List<SceneCondition>? = null,
    )

    val editPreConditions: StateFlow<List<PreCondition>?>

    val editStatusConditions: StateFlow<StatusConditions<SceneCondition>?>

    /**
     * A plain Flow, so late collectors get no replay.
     */
    val nameEvent: Flow<Result<NormalScene>>

    /**
     * Most parameters here default to null, but showTop defaults to false and bindRoomIds to an
     * empty list, so leaving those two out still passes a value.
     */
    fun updateExtCondition(
        sceneName: String? = null,
        scenePreConditions: List<PreCondition>? = null,
        sceneDisplayColor: String? = null,
        sceneIcon: String? = null,
        showTop: Boolean? = false,
        bindRoomIds: List<Long> = arrayListOf(),
        conditionMatch: ConditionMatch? = null
    )

    fun updateStatusCondition(statusConditions: SceneCondition, index: Int? = null)

    fun updatePreConditions(preConditions: List<PreCondition>? = null)

    fun resetPreConditions()
    fun resetEditStatusConditions()

    var hasChange: Boolean
    fun setEditScene(normalScene: NormalScene?)
    fun updateCondition(
        sceneConditions: SceneCondition,
        index: Int? = null
    )

    /**
     * The index is optional and defaults to null, as it does in the other update and append
     * methods that take one.
     */
    fun appendConditionList(sceneConditions: List<SceneCondition>, index: Int? = null)

    fun appendStatusConditionList(statusConditions: List<SceneCondition>, index: Int? = null)

    fun removeCondition(condition: SceneCondition)
    fun removeStatusCondition(statusCondition: SceneCondition)
    fun removeAction(action: SceneAction)
    fun updateAction(
        sceneActions: List<SceneAction>,
        index: Int? = null
    )

    fun updateActionList(sceneActions: List<SceneAction>)

    fun sortAction(sortActions: List<SceneAction>)
}
