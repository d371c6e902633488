/*
 * A registered service through which a plug-in reaches the scene being edited and the scene store.
 * It is generic over condition, action and scene types. The edit scene is exposed twice: as a
 * mutable flow for its owner and as a read-only state flow for observers. Suspend methods load or
 * save scenes by relation id and scene id, and a separate flag records whether the edit has
 * changed.
 */
package com.calverex.smart.scene.business.aircraft.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The scene being edited and the scene store, as a plug-in finds them through the service registry:
 * conditions C, actions A, scenes S.
 */
abstract class PlugEditScenePedestalService<C, A, S> : MicroService() {
    abstract fun getNameEvent(): Flow<Result<S>?>

    /**
     * The flag lives apart from the scene, so it changes only through setHasChange.
     */
    abstract fun getHasChange(): Boolean

    abstract fun setHasChange(value: Boolean)

    /**
     * Whoever holds this flow can replace the edit scene directly, bypassing the update methods.
     */
    abstract fun getInternalEditScene(): MutableStateFlow<S?>

    /**
     * Observers get the current scene at once, and null while no scene is being edited.
     */
    abstract fun getEditScene(): StateFlow<S?>

    abstract suspend fun saveScene(relationId: Long?, sceneData: S): S?

    abstract suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): S?

    abstract suspend fun getSceneDetailData(relationId: Long?, sceneId: String): S?

    abstract suspend fun getSceneDetail(relationId: Long?, sceneId: String, isForce: Boolean): S?

    abstract suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: S): S?

    abstract suspend fun getSimpleScene(relationId: Long?, sceneId: String): S?

    abstract fun updateCondition(sceneConditions: C, index: Int?)

    abstract fun updateActionList(sceneActions: List<A>)

    abstract fun setEditScene(normalScene: S?)

    /**
     * The index is nullable, so an implementation must handle a call with no position.
     */
    abstract fun updateAction(sceneActions: List<A>, index: Int?)

    abstract fun removeAction(action: A)

    abstract fun sortAction(sortActions: List<A>)

    abstract fun removeCondition(condition: C)
}
