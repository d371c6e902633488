/*
 * Serves the scene editor by forwarding almost every call and flow to one
 * EditScenePedestalRepository. That pedestal holds the edited scene, its conditions, actions,
 * pre-conditions and the hasChange flag. Only updateEffectScope and updateExtCondition do their
 * own work. Each reads the pedestal's internalEditScene, builds a new NormalScene from it and
 * overlays the non-null arguments on the old values. Each then sets hasChange and writes the new
 * scene back, so the edit appears through the same pedestal state the forwarded flows read.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * One injected instance wraps the injected pedestal, so every caller that gets this class edits
 * the same pedestal state.
 */
@Singleton
class DefaultEditSceneRepository @Inject constructor(private val editScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>) :
    EditSceneRepository {
    companion object {
        /**
         * Log tag for the two update methods that build the scene here.
         */
        private const val EDIT_SCENE_TAG = "EditScene"
    }

    override fun appendConditionList(sceneConditions: List<SceneCondition>, index: Int?) {
        editScenePedestalRepository.appendConditionList(sceneConditions, index)
    }

    override fun appendStatusConditionList(statusConditions: List<SceneCondition>, index: Int?) {
        editScenePedestalRepository.appendStatusConditionList(statusConditions, index)
    }

    /**
     * A read-through property: each read returns the pedestal's flow, and this class keeps no
     * copy.
     */
    override val editStatusConditions: StateFlow<StatusConditions<SceneCondition>?>
        get() = editScenePedestalRepository.editStatusConditions

    override fun removeAction(action: SceneAction) {
        editScenePedestalRepository.removeAction(action)
    }

    override fun removeCondition(condition: SceneCondition) {
        editScenePedestalRepository.removeCondition(condition)
    }

    override fun removeStatusCondition(statusCondition: SceneCondition) {
        editScenePedestalRepository.removeStatusCondition(statusCondition)
    }


    override fun resetEditStatusConditions() {
        editScenePedestalRepository.resetEditStatusConditions()
    }

    override fun resetPreConditions() {
        editScenePedestalRepository.resetPreConditions()
    }



    override fun setEditScene(normalScene: NormalScene?) {
        editScenePedestalRepository.setEditScene(normalScene)
    }

    override fun sortAction(sortActions: List<SceneAction>) {
        editScenePedestalRepository.sortAction(sortActions)
    }

    override fun updateAction(sceneActions: List<SceneAction>, index:Int?) {
        editScenePedestalRepository.updateAction(sceneActions, index)
    }

    override fun updateActionList(sceneActions: List<SceneAction>) {
        editScenePedestalRepository.updateActionList(sceneActions)    }

    override fun updateCondition(sceneConditions: SceneCondition,index: Int?) {
        editScenePedestalRepository.updateCondition(sceneConditions, index)
    }

    override fun updateEffectScope(
        scenePreConditions: List<PreCondition>?,
        statusConditionMatch: ConditionMatch?,
        statusConditions: List<SceneCondition>?
    ) {
        // Snapshot of the scene being edited; when it is null a blank NormalScene is built
        // instead, and every fallback below reaches its default.
        val oldScene = editScenePedestalRepository.internalEditScene.value
        // This goes through the hasChange property below, so the flag is set on the pedestal
        // before the new scene is published.
        hasChange = true
        val newScene = if (oldScene == null) NormalScene() else NormalScene(oldScene)
        // Only null falls back to the old pre-conditions; an empty list replaces them.
        newScene.preConditions = scenePreConditions ?: oldScene?.preConditions
        // The value comes from the argument, then the old scene, then OR; with no argument and no
        // old scene, subMatchType becomes ConditionMatch.MATCH_TYPE_OR.type.
        newScene.subMatchType = statusConditionMatch?.type ?: oldScene?.subMatchType ?: ConditionMatch.MATCH_TYPE_OR.type
        // The list is put into a new ArrayList, so later changes to the caller's list do not reach
        // the scene; null keeps the old list.
        newScene.statusConditions = statusConditions?.let { ArrayList(statusConditions) } ?: oldScene?.statusConditions
        LogUtils.appendAndLog(
            StringBuilder("updateEffectScope subMatchType: ").append(newScene.subMatchType)
                .append(", statusConditions: ").append(newScene.statusConditions?.size).append(", preConditions: "),
            JSON.toJSONString(newScene.preConditions),
            EDIT_SCENE_TAG
        )
        // Every step above works on newScene, and only this assignment makes the change visible
        // through the pedestal.
        editScenePedestalRepository.internalEditScene.value = newScene
    }

    override fun updateExtCondition(
        sceneName: String?,
        scenePreConditions: List<PreCondition>?,
        sceneDisplayColor: String?,
        sceneIcon: String?,
        showTop: Boolean?,
        bindRoomIds: List<Long>,
        conditionMatch: ConditionMatch?
    ) {
        val oldScene = editScenePedestalRepository.internalEditScene.value
        hasChange = true
        // Same read, flag and rebuild order as updateEffectScope.
        val newScene = if (oldScene == null) NormalScene() else NormalScene(oldScene)
        // The icon, name and colour each keep the old value only when their argument is null.
        newScene.coverIcon = sceneIcon ?: oldScene?.coverIcon
        newScene.name = sceneName ?: oldScene?.name
        newScene.displayColor = sceneDisplayColor ?: oldScene?.displayColor
        // With no argument and no old scene, the scene is not sticky on top.
        newScene.isStickyOnTop = showTop ?: oldScene?.isStickyOnTop ?: false
        // The top-level matchType is filled the same way as subMatchType in updateEffectScope,
        // with OR as the last default.
        newScene.matchType = conditionMatch?.type ?: oldScene?.matchType ?: ConditionMatch.MATCH_TYPE_OR.type
        // Room ids are always replaced, never merged: bindRoomIds [12, 7] becomes ["12", "7"], and
        // an empty list clears all rooms.
        newScene.roomIds = ArrayList(bindRoomIds.map { it.toString() })
        BleManagerCallbackHelper.appendAndLog(
            StringBuilder("updateExtCondition name: ").append(newScene.name)
                .append(", roomIds: ").append(newScene.roomIds).append(", isStickyOnTop: "),
            newScene.isStickyOnTop,
            EDIT_SCENE_TAG
        )
        // Publishes the merged scene to the pedestal, as in updateEffectScope.
        editScenePedestalRepository.internalEditScene.value = newScene
    }

    override fun updatePreConditions(preConditions: List<PreCondition>?) {
        editScenePedestalRepository.updatePreConditions(preConditions)
    }

    override fun updateStatusCondition(statusConditions: SceneCondition,index: Int?) {
        editScenePedestalRepository.updateStatusCondition(statusConditions, index)
    }


    /**
     * This property has no backing field, so reads and writes, including the ones inside the
     * update methods, use the pedestal's own flag.
     */
    override var hasChange: Boolean
        get() = editScenePedestalRepository.hasChange
        set(value) {editScenePedestalRepository.hasChange = value}

    override val editPreConditions: StateFlow<List<PreCondition>?>
        get() =editScenePedestalRepository.editPreConditions

    override val editScene: StateFlow<NormalScene?>
        get() =editScenePedestalRepository.editScene

    override val nameEvent: Flow<Result<NormalScene>>
        get() =editScenePedestalRepository.nameEvent


}
