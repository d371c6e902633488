/*
 * Wraps one action's execution result with optional room tags and a manual scene list, and exposes
 * the result's identity id and device id directly for list diffing.
 */
package com.calverex.smart.scene.home.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

data class DiffActionExecuteResult(
    val actionExecuteResult: ActionExecuteResult,
    val roomTagsData: List<RoomTag>? = null,
    val manualList: List<NormalScene >? = null // 所有手动执行场景列表集合
) {

    val identityId: String
        get() = actionExecuteResult.identityId

    val deviceId: String?
        get() = actionExecuteResult.deviceId
}
