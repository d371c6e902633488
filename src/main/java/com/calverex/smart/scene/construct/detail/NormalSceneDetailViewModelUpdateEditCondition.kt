/*
 * Builds the action list offered while editing a scene, then records the edit condition. For
 * condition type 99, the list starts from the generated actions, and three entries are added, each
 * behind its own switch: an armed-state entry at the front, a batch-control entry right after the
 * first dpIssue action, and an AI entry at the end. An action-list container, when present, may
 * replace the list before it is emitted, and only after emitting is the condition updated.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.successOr

internal suspend fun NormalSceneDetailViewModel.updateEditCondition(conditionType: Int) {
    // Any condition type other than 99 does nothing.
    when (conditionType) {
        99
            -> {
            var actionItemList =
                generateConstructActionList(true, _sceneDetail.value).toMutableList()
            // A failed switch lookup counts as off, through successOr(false).
            if (loadSecuritySwitchUsecase(Unit).successOr(false)) {
                // This is null when the detail or its actions are null, and the later == true
                // check then treats it as not found.
                val actionFound = _sceneDetail.value?.actions?.any {
                    it.actionExecutor == "armedState"
                }
                // The armed-state action goes first, followed by the generated actions
                actionItemList = mutableListOf<ActionItem>().apply {
                    add(0, getArmedStateAction(true, actionFound == true))
                    addAll(actionItemList)
                }
            }

            if (ConfigUtil.isBatchControlDeviceOpen()) {
                val action = actionItemList.firstOrNull {
                    it.actionType == "dpIssue"
                }
                action?.let {
                    val index = actionItemList.indexOf(it)
                    if (index >= 0) {
                        actionItemList.add(index + 1, getBatchControlAction(true, false))
                    }
                }
            }

            if (isAiChatEnabled()) {
                actionItemList.add(getAIAction(true))
            }

            // Falls back to the built list when no container is set or the container returns null.
            _actionItemList.emit(
                SceneActionExtPlugUtil.mActionListContainer?.getSceneActionList(
                    actionItemList
                ) ?: actionItemList
            )

            updateEditConditionUseCase(
                Pair(
                    SceneCondition().apply {
                        entityType = 99
                    }, null
                )
            )
        }
    }
}
