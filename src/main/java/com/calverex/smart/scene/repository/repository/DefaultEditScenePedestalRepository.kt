/*
 * Holds the in-memory draft of a scene being edited and applies the editor's changes to it. Three
 * MutableStateFlows hold the draft scene, its status conditions and its preconditions.
 * setEditScene fills all three. The update, append and remove methods copy the current list,
 * change the copy, wrap it in a new NormalScene or StatusConditions and assign that, so collectors
 * get a new value. Most scene edits set hasChange, and several also push the new scene through a
 * conflated channel exposed as nameEvent. Actions are merged by executor type and uniqueKey, and
 * appended conditions first drop matching existing ones.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One instance per injector scope, so every consumer that injects this repository reads and writes
 * the same draft flows and the same hasChange flag.
 */
@Singleton
class DefaultEditScenePedestalRepository @Inject constructor() : EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
    private val _editScene = MutableStateFlow<NormalScene?>(null)
    override val editScene: StateFlow<NormalScene?> = _editScene
    /**
     * Same MutableStateFlow as editScene, so a write through this property skips every method here
     * and leaves hasChange and nameEvent untouched.
     */
    override val internalEditScene: MutableStateFlow<NormalScene?> = _editScene
    private val _editPreConditions = MutableStateFlow<List<PreCondition>?>(null)
    override val editPreConditions: StateFlow<List<PreCondition>?> = _editPreConditions
    private val _editStatusConditions = MutableStateFlow<StatusConditions<SceneCondition>?>(null)
    override val editStatusConditions: StateFlow<StatusConditions<SceneCondition>?> = _editStatusConditions
    /**
     * A conflated channel keeps only the newest unreceived scene, so trySend does not suspend and
     * a slow collector sees only the latest edit; receiveAsFlow hands each value to just one
     * collector.
     */
    private val _updateNameEvent = Channel<Result<NormalScene>>(Channel.CONFLATED)
    override val nameEvent: Flow<Result<NormalScene>> = _updateNameEvent.receiveAsFlow()
    /**
     * Set to true by the scene edits below and cleared only when setEditScene is given null;
     * status-condition and precondition edits never set it.
     */
    override var hasChange: Boolean = false

    companion object {
        const val EDIT_SCENE_TAG = "EditScene"
    }
    private val isSameConditionEntity = { left: SceneCondition, right: SceneCondition -> left.entityId == right.entityId }
    /**
     * Compares expression sizes first, then the JSON text of both lists, so equal expressions in a
     * different order or with differently serialized fields count as different.
     */
    private val isSameConditionExpr = { left: SceneCondition, right: SceneCondition ->
        left.expr.size == right.expr.size && JSON.toJSONString(left.expr) == JSON.toJSONString(right.expr)
    }

    // Only when every incoming condition has entity type 34, existing conditions with the same entity and expression are dropped.
    private fun distinctSpaceDeviceCondition(sceneConditions: List<SceneCondition>, originConditions: MutableList<SceneCondition>) {
        // Nothing to deduplicate against; the callers still append the whole new batch afterwards.
        if (originConditions.isEmpty()) {
            return
        }
        // One condition of another entity type in the batch cancels deduplication for the whole
        // batch; an empty batch passes this check but the loop below then does nothing.
        if (sceneConditions.any { it.entityType != 34 }) {
            return
        }
        sceneConditions.forEach { newItem ->
            originConditions.firstOrNull { isSameConditionEntity(it, newItem) && isSameConditionExpr(it, newItem) }
                ?.let { found ->
                    L.i(EDIT_SCENE_TAG, "remove exist condition: ${found.id} | ${found.entityName} ${found.exprDisplay}")
                    // Only the first matching existing condition is removed for each incoming one,
                    // so older duplicates beyond it stay in the list.
                    originConditions.remove(found)
                }
        }
    }

    /**
     * updateAction uses this to send a single action of these executors through mergeActionsInto
     * even when an index is given.
     */
    private fun isMergeOnlyActionType(executor: String?): Boolean =
        executor != null && (executor in sceneTypeArray || executor in automationTypeArray || executor == "ruleLightTrigger")

    // Actions that are not append-only replace or remove existing ones of the same executor type; the rest are appended.
    private fun mergeActionsInto(dst: MutableList<SceneAction>, actions: List<SceneAction>) {
        // With no existing actions the incoming list is added as is, with no replacement and no
        // removal of duplicates within it.
        if (dst.isEmpty()) {
            dst.addAll(actions)
            return
        }
        val shareNormal = mutableListOf<SceneAction>()
        val shareForce = mutableListOf<SceneAction>()
        actions.forEach { action ->
            if (isNotAppendOnlyAction(action)) {
                shareNormal.add(action)
            } else {
                shareForce.add(action)
            }
        }
        // Keys of the existing actions, used to test whether any incoming replaceable action
        // already has a counterpart.
        val shareNormalUniqueKeys = dst.map { uniqueKey(it) }.toSet()
        // Picks the executor types to purge and the keys to spare. If an incoming replaceable
        // action matches an existing key, the purged types are the incoming replaceable types,
        // widened to all scene types plus ruleLightTrigger when one of them is present, and all
        // incoming keys are spared. With replaceable actions but no match, only their types are
        // purged and their keys spared. An empty incoming list purges every replaceable action,
        // and a batch of append-only actions purges nothing.
        val (deleteByType, deleteByUniqueKey) = when {
            shareNormal.any { uniqueKey(it) in shareNormalUniqueKeys } -> {
                var types = shareNormal.map { it.actionExecutor }.toSet()
                if (types.isNotEmpty()) {
                    if (types.any { it in sceneTypeArray || it == "ruleLightTrigger" }) {
                        types = types + sceneTypeArray.toSet() + "ruleLightTrigger"
                    }
                }
                dst.filter { types.contains(it.actionExecutor) }.map { it.actionExecutor }.toSet() to actions.map { uniqueKey(it) }
            }
            shareNormal.isNotEmpty() -> shareNormal.map { it.actionExecutor }.toSet() to shareNormal.map { uniqueKey(it) }
            actions.isEmpty() -> dst.filter { isNotAppendOnlyAction(it) }.map { it.actionExecutor }.toSet() to emptyList()
            else -> emptySet<String>() to shareNormal.map { uniqueKey(it) }
        }
        // Example: dst holds an armedState action with key K1 and the incoming armedState action
        // has key K2; no key matches, so armedState is purged except K2, K1 is dropped and the new
        // action is added below.
        dst.removeAll { deleteByType.contains(it.actionExecutor) && uniqueKey(it) !in deleteByUniqueKey }
        if (shareNormal.isNotEmpty()) {
            shareNormal.forEach { action ->
                val index = dst.indexOfFirst { uniqueKey(it) == uniqueKey(action) }
                if (index >= 0) dst[index] = action
            }
            // Append-only actions are always added, plus only those replaceable actions whose key
            // is not in dst after the replacement above.
            dst.addAll(shareForce + shareNormal.filter { newAction -> dst.none { uniqueKey(it) == uniqueKey(newAction) } })
        } else {
            // With no replaceable actions, append-only ones are added even if an equal action
            // already exists.
            dst.addAll(shareForce)
        }
    }

    /**
     * Every executor in automationTypeArray shares one prefix, so two such actions on the same
     * entityId count as the same action.
     */
    fun uniqueKey(action: SceneAction) =
        if (action.actionExecutor in automationTypeArray) "automation|${action.entityId}" else "${action.actionExecutor}|${action.entityId}"

    override fun appendConditionList(sceneConditions: List<SceneCondition>, index: Int?) {
        L.d(EDIT_SCENE_TAG, "appendConditionList")
        hasChange = true
        val currentScene = _editScene.value
        val conditions = currentScene?.conditions?.toMutableList() ?: mutableListOf()
        // An index counts only if it points at an existing condition; otherwise the batch goes to
        // the end.
        if (index != null && index > -1 && conditions.isNotEmpty() && conditions.size - 1 >= index) {
            val sizeBefore = conditions.size
            distinctSpaceDeviceCondition(sceneConditions, conditions)
            // If deduplication removed anything the old index may now point elsewhere, so the
            // batch is appended instead; e.g. three conditions, index 1, one removed, gives append
            // at position 2.
            if (sizeBefore == conditions.size) conditions.addAll(index, sceneConditions) else conditions.addAll(sceneConditions)
        } else {
            distinctSpaceDeviceCondition(sceneConditions, conditions)
            conditions.addAll(sceneConditions)
        }
        // With no draft yet, a new non-sticky scene is started.
        val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene().apply { isStickyOnTop = false }
        updatedScene.conditions = conditions
        // Appending conditions always turns the draft into an automation, whatever its earlier
        // genre.
        updatedScene.ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
        _editScene.value = updatedScene
        _updateNameEvent.trySend(Result.Success(updatedScene))
    }

    /**
     * Works like appendConditionList, but only on the separate status-condition flow: the scene
     * and hasChange are left unchanged.
     */
    override fun appendStatusConditionList(statusConditions: List<SceneCondition>, index: Int?) {
        L.d(EDIT_SCENE_TAG, "appendStatusConditionList")
        val currentStatus = _editStatusConditions.value
        val conditions = currentStatus?.conditions?.toMutableList() ?: mutableListOf()
        if (index != null && index > -1 && conditions.isNotEmpty() && conditions.size - 1 >= index) {
            val sizeBefore = conditions.size
            distinctSpaceDeviceCondition(statusConditions, conditions)
            if (sizeBefore == conditions.size) conditions.addAll(index, statusConditions) else conditions.addAll(statusConditions)
        } else {
            distinctSpaceDeviceCondition(statusConditions, conditions)
            conditions.addAll(statusConditions)
        }
        // A new StatusConditions object is assigned rather than the current one being mutated; the
        // log records the identity hashes of the old and new objects.
        val updatedStatus = StatusConditions(conditions)
        LogUtils.logDebugConcat4("appendStatusConditionList, ori: ", Integer.toHexString(System.identityHashCode(_editStatusConditions.value)), ", copy: ", Integer.toHexString(System.identityHashCode(updatedStatus)), EDIT_SCENE_TAG)
        _editStatusConditions.value = updatedStatus
    }

    fun isLightSceneActionFromMiniApp(sceneAction: SceneAction): Boolean {
        val extraProperty = sceneAction.extraProperty
        // False when extraProperty is missing or empty, or when the executor is not
        // ruleLightTrigger, or when either key is absent.
        return extraProperty != null &&
            extraProperty.isNotEmpty() &&
            sceneAction.actionExecutor == "ruleLightTrigger" &&
            extraProperty.containsKey("lightTrigger") &&
            extraProperty.containsKey("roomID")
    }

    /**
     * Actions of these executors replace or purge existing ones in mergeActionsInto; all other
     * executors are treated as append-only.
     */
    fun isNotAppendOnlyAction(action: SceneAction) =
        action.actionExecutor in pushTypeArray || action.actionExecutor in sceneTypeArray || action.actionExecutor == "ruleLightTrigger" || action.actionExecutor == "armedState"

    override fun resetEditStatusConditions() {
        val currentScene = _editScene.value
        // Discards edited status conditions by rebuilding them from the draft scene; with no draft
        // this becomes null.
        _editStatusConditions.value = currentScene?.statusConditions?.let { StatusConditions(it) }
        CommonUtils.logDebugConcat("resetEditStatusConditions: ", JSON.toJSONString(_editStatusConditions.value), EDIT_SCENE_TAG)
    }

    override fun resetPreConditions() {
        val currentScene = _editScene.value
        // Restores the scene's own precondition list object, dropping edits made through
        // updatePreConditions.
        _editPreConditions.value = currentScene?.preConditions
        CommonUtils.logDebugConcat("resetPreConditions: ", JSON.toJSONString(_editPreConditions.value), EDIT_SCENE_TAG)
    }

    override fun sortAction(sortActions: List<SceneAction>) {
        val hash = sortActions.hashCode().toString(16)
        LogUtils.logDebugConcat4("sortAction, actions@{", hash, "}: ", JSON.toJSONString(sortActions), EDIT_SCENE_TAG)
        hasChange = true
        // Sets the actions on the current scene object instead of publishing a new scene, so
        // editScene emits nothing and nameEvent gets no send. An empty list is ignored, though
        // hasChange is already set.
        if (sortActions.isNotEmpty()) _editScene.value?.actions = sortActions
    }

    override fun updateAction(sceneActions: List<SceneAction>, index: Int?) {
        L.d(EDIT_SCENE_TAG, "updateAction")
        hasChange = true
        val currentScene = _editScene.value
        val actions = currentScene?.actions?.toMutableList() ?: mutableListOf()
        // A null or -1 index means no target position, so the actions are merged.
        if (index == null || index == -1) {
            mergeActionsInto(actions, sceneActions)
        } else {
            val firstAction = sceneActions.getOrNull(0)
            // True only for a single action whose executor is merge-only; null for an empty list.
            val shouldMergeInsteadOfIndex = firstAction?.let { action ->
                val executor = action.actionExecutor
                sceneActions.size <= 1 && executor != null && isMergeOnlyActionType(executor)
            }
            when {
                shouldMergeInsteadOfIndex == true -> mergeActionsInto(actions, sceneActions)
                // A single action replaces the one at a valid index, otherwise it is appended;
                // e.g. index 2 with two existing actions gives an append. An empty list changes
                // nothing but is still published.
                sceneActions.size <= 1 -> sceneActions.getOrNull(0)?.let { newAction ->
                    if (index > -1 && actions.isNotEmpty() && actions.size - 1 >= index) actions[index] = newAction else actions.add(newAction)
                }
                else -> mergeActionsInto(actions, sceneActions)
            }
        }
        val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene().apply { isStickyOnTop = false }
        updatedScene.actions = actions
        _editScene.value = updatedScene
        _updateNameEvent.trySend(Result.Success(updatedScene))
    }

    /**
     * Replaces the whole action list without merging, deduplication or index handling.
     */
    override fun updateActionList(sceneActions: List<SceneAction>) {
        L.d(EDIT_SCENE_TAG, "updateActionList")
        hasChange = true
        val currentScene = _editScene.value
        val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene().apply { isStickyOnTop = false }
        updatedScene.actions = sceneActions
        _editScene.value = updatedScene
        _updateNameEvent.trySend(Result.Success(updatedScene))
    }

    override fun updatePreConditions(preConditions: List<PreCondition>?) {
        BleManagerCallbackHelper.logNullCheck("updatePreConditions, is null? ", EDIT_SCENE_TAG, preConditions == null)
        // Null clears the preconditions; the draft scene itself is not changed here.
        if (preConditions == null) {
            _editPreConditions.value = null
        } else {
            // Copying and then clearing leaves a new list holding exactly the given preconditions,
            // so a new object is assigned instead of the given list.
            val newPreConditions = _editPreConditions.value?.toMutableList() ?: mutableListOf()
            newPreConditions.clear()
            newPreConditions.addAll(preConditions)
            LogUtils.logDebugConcat4("updatePreConditions, ori: ", Integer.toHexString(System.identityHashCode(_editPreConditions.value)), ", copy: ", Integer.toHexString(System.identityHashCode(newPreConditions)), EDIT_SCENE_TAG)
            _editPreConditions.value = newPreConditions
        }
    }

    override fun removeAction(action: SceneAction) {
        L.d(EDIT_SCENE_TAG, "removeAction")
        hasChange = true
        val currentScene = _editScene.value
        val actions = currentScene?.actions?.toMutableList() ?: mutableListOf()
        // Removes the first action equal to the argument; on failure only an error is logged, with
        // hasChange already set and nothing published.
        if (actions.remove(action)) {
            val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene().apply { isStickyOnTop = false }
            updatedScene.actions = actions
            _editScene.value = updatedScene
        } else {
            L.e(EDIT_SCENE_TAG, "removeAction: ${action.id} | ${action.actionDisplay ?: action.entityName} failed.")
        }
    }

    override fun removeCondition(condition: SceneCondition) {
        L.d(EDIT_SCENE_TAG, "removeCondition")
        hasChange = true
        val currentScene = _editScene.value
        val conditions = currentScene?.conditions?.toMutableList() ?: mutableListOf()
        // Same contract as removeAction: only the first equal condition goes, and a miss only
        // logs.
        if (conditions.remove(condition)) {
            val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene()
            updatedScene.conditions = conditions
            _editScene.value = updatedScene
        } else {
            L.e(EDIT_SCENE_TAG, "removeCondition:  ${condition.id} | ${condition.exprDisplay ?: condition.entityName} failed.")
        }
    }

    override fun removeStatusCondition(statusConditions: SceneCondition) {
        L.d(EDIT_SCENE_TAG, "removeStatusCondition")
        val currentStatus = _editStatusConditions.value
        val conditions = currentStatus?.conditions?.toMutableList() ?: mutableListOf()
        // Changes only the status-condition flow; hasChange stays as it was.
        if (conditions.remove(statusConditions)) {
            val updatedStatus = StatusConditions(conditions)
            LogUtils.logDebugConcat4("removeStatusCondition, ori: ", Integer.toHexString(System.identityHashCode(_editStatusConditions.value)), ", copy: ", Integer.toHexString(System.identityHashCode(updatedStatus)), EDIT_SCENE_TAG)
            _editStatusConditions.value = updatedStatus
        } else {
            L.e(EDIT_SCENE_TAG, "removeStatusCondition:  ${statusConditions.id} | ${statusConditions.exprDisplay ?: statusConditions.entityName} failed.")
        }
    }

    override fun setEditScene(normalScene: NormalScene?) {
        // Only clearing the draft resets hasChange; loading a non-null scene keeps the current
        // flag.
        if (normalScene == null) hasChange = false
        _editScene.value = normalScene
        // Status conditions and preconditions are reloaded from the new scene so all three flows
        // describe the same draft; nameEvent is not sent.
        _editStatusConditions.value = normalScene?.statusConditions?.let { StatusConditions(it) }
        _editPreConditions.value = normalScene?.preConditions
        L.d(EDIT_SCENE_TAG, "hasChange: ${hasChange}, setEditScene: ${JSON.toJSONString(_editScene.value)}")
    }

    override fun updateCondition(sceneConditions: SceneCondition, index: Int?) {
        L.d(EDIT_SCENE_TAG, "updateCondition")
        hasChange = true
        val currentScene = _editScene.value
        val conditions = currentScene?.conditions?.toMutableList() ?: mutableListOf()
        var ruleGenre = currentScene?.ruleGenre ?: 0
        var isStickyOnTop = currentScene?.isStickyOnTop ?: false
        // Replacing at a valid index keeps the genre and sticky flag, and the new condition takes
        // over the old one's condType converted to Int.
        if (index != null && index > -1 && conditions.isNotEmpty() && conditions.size - 1 >= index) {
            conditions[index].condType?.let { sceneConditions.condType = it.toInt() }
            conditions[index] = sceneConditions
        } else {
            // Adding a condition of entity type 10 first removes every existing one of that type,
            // so at most one remains.
            if (sceneConditions.entityType == 10) {
                conditions.filter { it.entityType == 10 }.takeIf { it.isNotEmpty() }
                    ?.let { conditions.removeAll(it) }
            }
            // When appending, entity type 99 makes the draft manual and sticky; any other type
            // makes it an automation and not sticky.
            if (sceneConditions.entityType == 99) {
                ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
                isStickyOnTop = true
            } else {
                ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
                isStickyOnTop = false
            }
            conditions.add(sceneConditions)
        }
        val updatedScene = currentScene?.let { scene -> NormalScene(scene) } ?: NormalScene()
        updatedScene.conditions = conditions
        updatedScene.ruleGenre = ruleGenre
        updatedScene.isStickyOnTop = isStickyOnTop
        _editScene.value = updatedScene
        _updateNameEvent.trySend(Result.Success(updatedScene))
    }

    override fun updateStatusCondition(statusConditions: SceneCondition, index: Int?) {
        val currentStatus = _editStatusConditions.value
        val conditions = currentStatus?.conditions?.toMutableList() ?: mutableListOf()
        L.d(EDIT_SCENE_TAG, "updateStatusCondition, isWeather: ${statusConditions.entityType in listOf(3, 16)}, index: $index")
        // A non-negative index beyond the list changes nothing, yet a new StatusConditions with
        // the same content is still assigned; a null or negative index appends.
        if (index != null && index > -1) {
            if (conditions.size - 1 >= index) {
                conditions[index].condType?.let { statusConditions.condType = it.toInt() }
                conditions[index] = statusConditions
            }
        } else {
            conditions.add(statusConditions)
        }
        val updatedStatus = StatusConditions(conditions)
        LogUtils.logDebugConcat4("updateStatusCondition, ori: ", Integer.toHexString(System.identityHashCode(_editStatusConditions.value)), ", copy: ", Integer.toHexString(System.identityHashCode(updatedStatus)), EDIT_SCENE_TAG)
        _editStatusConditions.value = updatedStatus
    }

}
