/*
 * Builds the scene editor's action choices from a base list, inserting plugin actions whose
 * feature checks pass, and emits the result on the view model's action-item flow. It also rebuilds
 * internalActionList as a "standardBatchControl" entry followed by one id per action. The base
 * list is changed in place, so the caller sees every added item.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr

suspend fun combineActionItemList(
    internalDirectlyAddActionList: Result<List<ActionItem>>,
    internalArmedStatePermitResult: Result<Boolean>,
    model: NormalSceneDetailViewModel,
    oriActionList: MutableList<ActionItem>,
    isManual: Boolean,
) {
    // Cleared first so ids from an earlier call are not kept.
    model.internalActionList.clear()
    model.internalActionList.add("standardBatchControl") // 统一
    //安防类插件
    if (internalArmedStatePermitResult.successOr(false)) {
        // The armed-state action goes directly after the first appPushTrigger item; without one it
        // is not added, even when permitted.
        val pushTriggerItem = oriActionList.firstOrNull { it.actionType == "appPushTrigger" }
        pushTriggerItem?.let {
            //放在appPushTrigger下面
            val index = oriActionList.indexOf(it)
            if (index >= 0) {
                val existSelectableActions =
                    model._sceneDetail.value?.actions?.any { action -> action.actionExecutor == "armedState" } == true // 仅用于已存在的场景
                oriActionList.add(
                    index + 1,
                    getArmedStateAction(isManual, existSelectableActions)
                )
            }
        }
    }
    // 批量控制插件
    if (ConfigUtil.isBatchControlDeviceOpen()) {
        // The batch-control action goes directly after the first dpIssue item.
        val pushTriggerItem = oriActionList.firstOrNull { it.actionType == "dpIssue" }
        pushTriggerItem?.let {
            val index = oriActionList.indexOf(it)
            if (index >= 0) {
                oriActionList.add(index + 1, getBatchControlAction(isManual, false))
            }
        }
    }
    // AI对话
    if (model.isAiChatEnabled()) {
        oriActionList.add(getAIAction(isManual))
    }
    // A failed result adds no directly-added actions; the rest are appended last.
    var tmpList = internalDirectlyAddActionList.successOr(emptyList())
    // 不支持空间快照时过滤掉spaceSnapshot
    if (!ConfigUtil.isSupportSpaceSnapshot()) {
        tmpList = tmpList.filter { it.extendItem?.actionExecutor != "spaceSnapshot" }
    }
    oriActionList.addAll(tmpList)
    model.internalActionList.addAll(oriActionList.map {
        // The id is the extend item's executor when one exists, else the action type.
        if (it.extendItem != null) it.extendItem!!.actionExecutor else it.actionType
    })
    // The list itself is emitted when no action list container is set.
    model._actionItemList.emit(
        SceneActionExtPlugUtil.mActionListContainer?.getSceneActionList(oriActionList)
            ?: oriActionList
    )
}
