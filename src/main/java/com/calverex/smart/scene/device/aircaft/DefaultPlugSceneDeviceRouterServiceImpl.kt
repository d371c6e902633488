/*
 * Routes scene-editing requests for device actions, device choice and device conditions to the
 * native activities, mini-program pages or unified URLs that handle them. Each override turns a
 * router parameter bean into a launch call and returns PlugSceneResponse.PROCESSED. The
 * action-detail method holds most of the logic. With no index it opens the add-action flow. With
 * an index it edits the existing scene action: it checks the device's state first, then picks a
 * page by the action's executor, whether the call came from RN, the mini-program config flag and
 * bizType.
 */
package com.calverex.smart.scene.device.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation key is the fully qualified name of DefaultPlugSceneDeviceRouterService, the class
 * this one extends.
 */
@ThingService("com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService")
class DefaultPlugSceneDeviceRouterServiceImpl : DefaultPlugSceneDeviceRouterService() {

    /**
     * Closes the device-choose screen through the activity's static finishForResult, so no context
     * is needed; PROCESSED is returned whatever that call does.
     */
    override fun finishDeviceChoose(): PlugSceneResponse<Boolean> {
        DeviceChooseActivity.finishForResult()
        return PlugSceneResponse.PROCESSED
    }

    /**
     * A null param.index means a new action; a non-null index names the existing action to edit.
     * Every path ends in PROCESSED, including paths that only show a toast or open nothing.
     */
    override fun launchDeviceActionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> {
        if (param.index == null) {
            // The mini-program path for a new action applies only when the call did not come from
            // RN and the config allows the V2.0 mini program.
            if (!param.isFromRN && ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                // bizType 130 and 132 stay on the native datapoint list even when the mini program
                // is available.
                if (param.bizType == 130 || param.bizType == 132) {
                    ActionDatapointListActivity.launchActionDatapointList(
                        context,
                        param.deviceId, param.deviceType, param.index,
                        param.sceneAction,
                        resultLauncher, param.isFromRN, param.bizType,
                        param.zigbeeDevId
                    )
                } else {
                    // The Zigbee device's meshId is sent as parentId; when zigbeeDevId is null or
                    // the device is not found, parentId is left out of the bundle.
                    val device = param.zigbeeDevId?.let { DeviceUtil.getDevice(it) }
                    val parentId = device?.meshId
                    UrlRouter.execute(context, SceneUtil.getScenarioV2MiniJumpUrl(),
                        SceneUtil.buildCreateActionParams("dpIssue").apply {
                            putString("miniPagePath", "/pages/device/index")
                            // Adding an action sends capabilityModel 2, the same value as the
                            // device edit jump; spaceControl edits send 1.
                            putInt("capabilityModel", 2)
                            parentId?.let {
                                putString("parentId", parentId)
                            }
                            putString("miniAppTransition", "right")
                        }
                    )
                }
            } else {
                // RN callers and builds with the mini program disabled always get the native list
                // for a new action, with index still null.
                ActionDatapointListActivity.launchActionDatapointList(
                    context,
                    param.deviceId, param.deviceType, param.index,
                    param.sceneAction,
                    resultLauncher, param.isFromRN, param.bizType,
                    param.zigbeeDevId
                )
            }
        } else {
            //编辑已有动作
            param.sceneAction?.also { action ->
                if (action.actionExecutor == "irIssueVii") {
                    // An irIssueVii action opens the device panel only when entityId resolves to a
                    // known device and the context is an Activity; otherwise nothing opens.
                    if (action.entityId != null && DeviceUtil.getDevice(action.entityId) != null) {
                        if (context is Activity) {
                            DeviceUtil.launchPanel(
                                context,
                                action.entityId, null, action, param.index,
                                param.bizType
                            )
                        }
                    }
                } else if (action.actionExecutor == "dpStep"
                    || action.actionExecutor == "toggle"
                    || action.actionExecutor == "dpIssue"
                    || action.actionExecutor == "irIssue"
                    || action.actionExecutor == "deviceGroupDpIssue"
                    || action.actionExecutor == "spaceControl"
                ) {
                    // 功能点相关动作
                    if (action.isDevDelMark) {
                        //如果失效就不跳转
                        val string = context.getString(R.string.thing_scene_device_remove_tip)
                        // A device marked as deleted only gets the removal toast, and no page
                        // opens.
                        UIUtil.showToast(context, string)
                    } else {
                        // Group actions are checked for the group's existence and member count;
                        // the other executors need a single device found by entityId.
                        if (action.actionExecutor == "deviceGroupDpIssue") {
                            //如果是群组则要检查群组设备不为空
                            DeviceUtil.getGroupDevice(action.entityId?.toLong() ?: 0L)?.let {
                                // A missing group ends the call silently, and an empty group ends
                                // it with a toast; a null entityId is looked up as 0, and a
                                // non-numeric one makes toLong throw NumberFormatException.
                                if (it.deviceNum <= 0) {
                                    UIUtil.showToast(
                                        context,
                                        context.getString(com.calverex.smart.base.R.string.group_no_device)
                                    )
                                    // Because let is inline, this return leaves
                                    // launchDeviceActionDetailActivity itself, not just the
                                    // lambda.
                                    return PlugSceneResponse.PROCESSED
                                }
                            } ?: return PlugSceneResponse.PROCESSED
                        } else {
                            // A null entityId is looked up as an empty string.
                            val device = DeviceUtil.getDevice(action.entityId ?: "")
                            if (device == null) {
                                val string = context.getString(R.string.device_not_exist)
                                UIUtil.showToast(context, string)
                            }
                            if (device == null) {
                                return PlugSceneResponse.PROCESSED
                            }
                            // An offline Zigbee sub-device blocks editing with a toast; online
                            // sub-devices and non-Zigbee devices carry on.
                            if (device.isZigBeeSubDev && !device.isOnline) {
                                val string = context.getString(R.string.scene_zigbee_offline)
                                UIUtil.showToast(context, string)
                                return PlugSceneResponse.PROCESSED
                            }
                        }
                        // spaceControl always goes to the mini program, ahead of the RN and config
                        // checks that the other executors pass through.
                        if (action.actionExecutor == "spaceControl") {
                            // An absent, non-string or empty jumpUrl falls back to the default
                            // page; for example, jumpUrl "" gives "/pages/device/detail/index".
                            val jumpUrl = action.extraProperty?.get("jumpUrl") as? String
                            val activeUrl: String
                            activeUrl = if (jumpUrl.isNullOrEmpty()) {
                                "/pages/device/detail/index"
                            } else {
                                action.extraProperty?.get("jumpUrl") as? String ?: ""
                            }
                            // The !! on param.index relies on the non-null check at the top of the
                            // method, since only that branch reaches here.
                            UrlRouter.execute(
                                context, SceneUtil.getScenarioV2MiniJumpUrl(),
                                SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action).apply {
                                    putString("miniPagePath", activeUrl)
                                    putInt("capabilityModel", 1)
                                    putString("miniAppTransition", "right")
                                }
                            )
                        } else if (param.isFromRN || ConfigUtil.canUseScenarioV2_0MiniProgram() == false) {
                            // For the other function-point executors, RN callers or a disabled
                            // mini program use the native edit list.
                            EditActionDatapointListActivity.launchActionDatapointList(
                                context,
                                param.deviceId, param.deviceType, param.index,
                                param.sceneAction,
                                resultLauncher, param.isFromRN, param.bizType,
                                param.zigbeeDevId
                            )
                        } else {
                            // With the mini program available, bizType 130 and 132 still use the
                            // native edit list, as they do when adding.
                            if (param.bizType == 130 || param.bizType == 132) {
                                EditActionDatapointListActivity.launchActionDatapointList(
                                    context,
                                    param.deviceId, param.deviceType, param.index,
                                    param.sceneAction,
                                    resultLauncher, param.isFromRN, param.bizType,
                                    param.zigbeeDevId
                                )
                            } else {
                                // Light scenario-library actions open their own jumpUrl through
                                // the unified router with source=scene; without a jumpUrl, only an
                                // error is logged and nothing opens.
                                if (action.isLightScenarioLib()) {
                                    val jumpUrl = action.extraProperty?.get("jumpUrl") as? String
                                    if (jumpUrl != null && jumpUrl.isNotEmpty()) {
                                        // Here executorProperty defaults to an empty
                                        // LinkedHashMap, while the other buildEditActionParams
                                        // calls pass it unchanged.
                                        val bundle = SceneUtil.buildEditActionParams(
                                            param.index!!, action.actionExecutor, action.executorProperty ?: LinkedHashMap(), action
                                        ).apply {
                                            putString("source", "scene")
                                        }
                                        RouterManager.launchUrlInUnified(context, jumpUrl, bundle)
                                    } else {
                                        L.e("SceneDeviceRouterServiceImpl", "action.extraProperty?.jumpUrl is null")
                                    }
                                } else {
                                    // Other actions take their page from extraProperty "path"
                                    // rather than "jumpUrl", with the same default detail page.
                                    val jumpUrl = action.extraProperty?.get("path") as? String
                                    val activeUrl: String
                                    activeUrl = if (jumpUrl.isNullOrEmpty()) {
                                        "/pages/device/detail/index"
                                    } else {
                                        action.extraProperty?.get("path") as? String ?: ""
                                    }
                                    // parentId is resolved from zigbeeDevId exactly as in the add
                                    // path, and is omitted when no device is found.
                                    val device = param.zigbeeDevId?.let { DeviceUtil.getDevice(it) }
                                    val parentId = device?.meshId
                                    UrlRouter.execute(
                                        context, SceneUtil.getScenarioV2MiniJumpUrl(),
                                        SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action).apply {
                                            putString("miniPagePath", activeUrl)
                                            putInt("capabilityModel", 2)
                                            parentId?.let {
                                                putString("parentId", parentId)
                                            }
                                            putString("miniAppTransition", "right")
                                        }
                                    )
                                }
                            }
                        }
                    }
                } else if (scenarioV2BatchControlTypeArray.contains(action.actionExecutor)) {
                    // 批量控制类动作
                    val jumpUrl = action.extraProperty?.get("path") as? String
                    // Batch-control executors open the ability detail page unless extraProperty
                    // "path" names another page.
                    val activeUrl: String = if (jumpUrl.isNullOrEmpty()) {
                        "/pages/ability/detail/index"
                    } else {
                        action.extraProperty?.get("path") as? String ?: ""
                    }
                    // spaceBatchControl sends capabilityModel 1, and every other executor in the
                    // batch array sends 2.
                    val isGroupMode = if ("spaceBatchControl" == action.actionExecutor){1}else{2}
                    UrlRouter.execute(context, SceneUtil.getScenarioV2MiniJumpUrl(),
                            SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action).apply {
                                putString("miniPagePath", activeUrl)
                                putInt("capabilityModel", isGroupMode)
                                putString("miniAppTransition", "right")
                            }
                    )
                    // This early return gives the same PROCESSED as the final return.
                    return PlugSceneResponse.PROCESSED
                }
            }
        }

        // Reached after the launch paths, and also when sceneAction is null or its executor
        // matches none of the checked kinds; in those cases nothing opens.
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Forwards every field of the choose bean unchanged to DeviceChooseActivity.
     */
    override fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> {
        // DeviceChooseActivity takes a launcher of nullable Intent, so the launcher is cast
        // unchecked to that type.
        @Suppress("UNCHECKED_CAST")
        DeviceChooseActivity.launchDeviceChoose(
            context, param.conditionType, resultLauncher as ActivityResultLauncher<Intent?>?,
            param.zigbeeDevId, param.operateSchema, param.isFromRn, param.conditionGenre,
            param.bizType, param.roomId
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> {
        // The condition bean's fields go straight to the detail activity, with no device lookup or
        // validation here.
        DeviceConditionDetailActivity.launchDeviceConditionDetail(
            context, param.deviceId, param.index,
            resultLauncher, param.isFromRN, param.conditionGenre, param.bizType,
            param.deviceCondition
        )

        return PlugSceneResponse.PROCESSED
    }
}
