package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.pushTypeArray

/**
 * The entries of the add-action list: control a device, run or switch a scene, send a
 * notification, wait. A scene that already sends a notification can't add a second one, so that
 * entry is disabled.
 */
fun generateConstructActionList(isManual: Boolean, normalScene: NormalScene? = null): List<ActionItem> {
    val hasPush = normalScene?.actions?.any { it.actionExecutor in pushTypeArray } == true
    return listOf(
        ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_device_control, "dpIssue", isManual),
        ActionItem(R.drawable.scene_ic_action_scene, R.string.scene_action_select_smart, "ruleTrigger", isManual),
        ActionItem(R.drawable.scene_ic_action_push, R.string.scene_action_send_notice, "appPushTrigger", isManual)
            .apply { disable = hasPush },
        ActionItem(R.drawable.scene_ic_action_delay, R.string.scene_action_delay, "delay", isManual),
    )
}

/** The add-action list of a home organised in spaces: the same entries; the device entry then offers space control. */
fun generateSpaceConstructActionList(isManual: Boolean, normalScene: NormalScene?): List<ActionItem> =
    generateConstructActionList(isManual, normalScene)

/** The security-mode entry; disabled once the scene changes the mode already. */
fun getArmedStateAction(isManual: Boolean, exist: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_change_security_mode, R.string.scene_action_armed_state, "armedState", isManual)
        .apply { disable = exist }

/** The entry controlling all devices of a kind at once. */
fun getBatchControlAction(isManual: Boolean, disable: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_device_batch_control, "standardBatchControl", isManual)
        .also { it.disable = disable }

/** The entry asking the assistant. */
fun getAIAction(isHomeMode: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_ai_assistant, R.string.scene_action_ai, "aiAction", isHomeMode)
