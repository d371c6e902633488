/*
 * Routes scene-editor requests for actions, conditions, preconditions, rooms and styles into
 * native Android screens and into the scene being edited. Each entry point first saves the
 * caller's Callback under a route key, then parses loosely typed map or JSON input with fastjson.
 * It either writes the result through MicroServiceUtil.constructService and answers at once, or
 * opens a native screen that reports later. Shared fields not declared in this class carry values
 * between calls: tmpActionList goes from createAction or editAction to saveIrAction, and
 * tmpIrPanelExtBean and tmpScenarioLibJumpUrl go from openNativeFromMini to saveIrAction and
 * createAction. Keys built with findPrevIndexContextId let a later create or IR save also answer a
 * listener that openNativeFromMini registered on the previous page, so that call has to come first
 * for the forwarding to happen.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.eventbus.ExtActionCompletedModel
import com.calverex.smart.scene.business.eventbus.ExtConditionCompletedModel
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.extensions.miniAppSourceData
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.PassThroughByLocalParamBean
import com.calverex.smart.scene.model.rn.WithoutGatewayCallbackFailBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * Registered under the SceneRNRouterService name through the ThingService annotation. Each
 * override takes the calling Activity, a raw parameter and an optional Callback, and reports
 * results through the callback helpers it calls on itself rather than through return values.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneRNRouterService")
class SceneRNRouterServiceImpl : SceneRNRouterService() {

    /**
     * Builds the error payload for failed map-based routes: a JSON object with errorCode and
     * errorMsg fields. Every call in this class uses the defaults "20000" and "illegalArgument".
     */
    private fun buildFailureInfo(
        ec: String = "20000",
        em: String = "illegalArgument"
    ): String {
        return JSON.toJSONString(
            mapOf("errorCode" to ec,
                "errorMsg" to em)
        )
    }

    /**
     * Validates a JSON PassThroughByLocalParamBean and forwards it to
     * deviceService.passThroughByLocal. The asynchronous result of that call becomes a success or
     * failure report on the without-gateway route.
     */
    override fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?) {
        // The callback is saved before validation so the early failures below, which name the same
        // route string, can reach it. createManualWithoutGateway, editManualWithoutGateway and
        // clearActionInDevWithoutGateway use this same route string.
        saveV2LifecycleCallback(makeKeyWithContext("key_without_gateway_router", activity), activity, callback)

        // Null or empty text fails at once with a WithoutGatewayCallbackFailBean payload instead
        // of the JSON error used by the map-based routes.
        if (param.isNullOrEmpty()) {
            callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())

            return
        }

        // fastjson maps the text onto the bean. All five fields are checked below because each is
        // passed with !! to passThroughByLocal; any one missing ends in a
        // WithoutGatewayCallbackFailBean failure.
        val passThroughParams = JSON.parseObject(param, PassThroughByLocalParamBean::class.java)
        if (passThroughParams == null
            || passThroughParams.localId.isNullOrEmpty()
            || passThroughParams.id == null
            || passThroughParams.btnId.isNullOrEmpty()
            || passThroughParams.devId.isNullOrEmpty()
            || passThroughParams.action == null
        ) {
            callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())

            return
        }

        MicroServiceUtil.deviceService?.passThroughByLocal(
            activity,
            passThroughParams.localId!!,
            passThroughParams.id!!,
            passThroughParams.btnId!!,
            passThroughParams.devId!!,
            passThroughParams.action!!,
            object : IResultCallback<Unit> {
                // A Unit result is enough for success; nothing from the device is echoed back.
                override fun onSuccess(result: Unit) {
                    callbackSuccessV1("key_without_gateway_router", activity)
                }

                // The error code and message are not forwarded, so a device-side error reaches the
                // caller as a failure with no payload.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callbackFailureV1("key_without_gateway_router", activity)
                }
            }
        )
    }

    /**
     * Asks constructService to clear an action stored in a device for a scene without a gateway.
     * It requires localId, id and sceneId, and the call is synchronous: its Boolean picks success
     * or failure.
     */
    override fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveV2LifecycleCallback(makeKeyWithContext("key_without_gateway_router", activity), activity, callback)

        if (param.isNullOrEmpty()) {
            callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())

            return
        }

        // Unlike bindSigMeshBtn, the field check here needs only localId, id and sceneId.
        val paramBean = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        if (paramBean == null
            || paramBean.localId.isNullOrEmpty()
            || paramBean.id == null
            || paramBean.sceneId.isNullOrEmpty()
        ) {
            callbackFailureV1("key_without_gateway_router", activity)
            return
        }

        // A missing constructService counts as false, so the caller receives a failure rather than
        // no answer.
        val success = MicroServiceUtil.constructService?.clearActionInDevWithoutGateway(activity, paramBean)
            ?: false

        if (success) {
            callbackSuccessV1("key_without_gateway_router", activity)
        } else {
            callbackFailureV1("key_without_gateway_router", activity)
        }
    }

    /**
     * Adds actions for the editor, dispatching on createType. Some types open a native picker
     * whose result arrives through a later call. Others write actionArray straight into the edited
     * scene and echo that list back as JSON through callbackSuccessWithoutClearEditScene.
     */
    override fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // The built key is kept because callbackSuccessWithoutClearEditScene takes the built key,
        // while callbackFailureV1 takes the route string plus the activity.
        val key = makeKeyWithContext("key_create_action_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("createAction, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            callbackFailureV1("key_create_action_router", activity, buildFailureInfo())

            return
        }

        // Both values are read with toString, so a non-string value from the bridge is compared in
        // its text form.
        val createType = param["createType"]?.toString()
        val smartType = param["smartType"]?.toString()

        // A malformed actionArray is logged and leaves actionList null. Most branches then
        // substitute an empty list, so a parse error still produces a success answer carrying [].
        var actionList: List<SceneAction>? = null
        try {
            actionList = JSON.parseArray(param["actionArray"]?.toString() ?: "", SceneAction::class.java)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }

        // Branches are tried in order. A value such as batchControl that also appears in
        // scenarioV2BatchControlTypeArray is taken by its earlier literal branch.
        when (createType) {
            "device" -> {
                // The list is parked in the shared tmpActionList before the device chooser opens.
                // saveIrAction reads it when editing at an index and clears it when creating.
                tmpActionList = actionList ?: emptyList()
                MicroServiceUtil.deviceService?.launchDeviceChooseActivity(activity, 0, null, null, null, true)
            }
            "remind" -> {
                // Only actions whose executor is in pushTypeArray are kept, and only their
                // executor names reach the push screen. Example: executors [dpIssue, X], with only
                // X in pushTypeArray, give [X]. A null actionList passes a null array.
                val actionExecutors = actionList?.asSequence()?.filter { action ->
                    pushTypeArray.contains(action.actionExecutor)
                }?.map { action ->
                    action.actionExecutor
                }?.toList()

                MicroServiceUtil.actionService?.launchMessagePushActivity(activity, null, actionExecutors?.toTypedArray(), true)
            }
            "delay" -> {
                MicroServiceUtil.actionService?.launchDelayActivity(activity, null, null, null, true)
            }
            "smart" -> {
                // The edited scene is updated before the linkage list opens. A smartType other
                // than "scene" or "auto" still updates the scene but opens nothing and sends no
                // answer.
                MicroServiceUtil.constructService?.updateEditSceneActions(
                    activity,
                    actionList ?: emptyList()
                )
                if (smartType == "scene") {
                    /*scene*/
                    MicroServiceUtil.actionService?.launchLinkageTypeListActivity(
                        activity,
                        null,
                        JSON.toJSONString(actionList),
                        SceneType.SCENE_TYPE_MANUAL,
                        true
                    )
                } else if (smartType == "auto") {
                    /*auto*/
                    MicroServiceUtil.actionService?.launchLinkageTypeListActivity(
                        activity,
                        null,
                        JSON.toJSONString(actionList),
                        SceneType.SCENE_TYPE_AUTOMATION,
                        true
                    )
                }
            }
            "ruleLightTrigger" -> {
                // When a previous page context exists, this key names the listener that
                // openNativeFromMini may have saved there for the ruleLightTrigger identifier.
                val prevIndexContextId = findPrevIndexContextId()
                var keyOpenNativeRn: String? = null
                if (prevIndexContextId != null) {
                    keyOpenNativeRn = makeKeyWithContextId("key_open_native_from_mini_router_ruleLightTrigger", prevIndexContextId)
                }
                // 更新smartApp当前编辑的场景内容
                MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList ?: emptyList())
                // 向mini返回回调
                callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(actionList ?: emptyList<SceneAction>()),
                )
                // That earlier request is answered only while its callback is still registered. It
                // receives identifier ruleLightTrigger and the first action as JSON (null for an
                // empty list), wrapped in a second JSON string.
                if (keyOpenNativeRn != null && this.hasCallback(keyOpenNativeRn)) {
                    val callbackData = mapOf(
                        "identifier" to "ruleLightTrigger",
                        "data" to JSON.toJSONString(
                            if ((actionList?.size ?: 0) > 0) {
                                actionList?.get(0)
                            } else {
                                null
                            },
                        )
                    )
                    callbackSuccessWithoutClearEditScene(keyOpenNativeRn, JSON.toJSONString(callbackData))
                }
            }
            "armed", "batchControl" -> {
                MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList ?: emptyList())
                // 向mini回调
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(actionList ?: emptyList<SceneAction>()),
                )
            }
            "scenarioLib" -> {
                // Unlike the neighbouring branches, this one does not write the actions into the
                // edited scene; it only answers and forwards.
                val prevIndexContextId = findPrevIndexContextId()
                var keyOpenNativeRn: String? = null
                if (prevIndexContextId != null) {
                    keyOpenNativeRn = makeKeyWithContextId("key_open_native_from_mini_router_lightLibraryFeature", prevIndexContextId)
                }
                // 向mini回调
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(actionList ?: emptyList<SceneAction>()),
                )
                if (keyOpenNativeRn != null && this.hasCallback(keyOpenNativeRn)) {
                    // The first action receives the jumpUrl stored by openNativeFromMini under
                    // lightLibraryFeature, provided its extraProperty map exists. The stored URL
                    // is cleared right after forwarding, so a later library action cannot pick it
                    // up again.
                    val action = if ((actionList?.size ?: 0) > 0) actionList?.get(0) else null
                    action?.extraProperty?.put("jumpUrl", tmpScenarioLibJumpUrl)
                    val callbackData = mapOf(
                        "identifier" to "lightLibraryFeature",
                        "data" to JSON.toJSONString(action)
                    )
                    this.callbackSuccessWithoutClearEditScene(keyOpenNativeRn, JSON.toJSONString(callbackData))
                    // 置空缓存jumpUrl逻辑处理
                    tmpScenarioLibJumpUrl = null
                    L.i(TAG, "tmpScenarioLibJumpUrl reset to null when biz completed.")
                } else {
                    // With no waiting listener the list is posted on the event bus with 0 as the
                    // first argument, and tmpScenarioLibJumpUrl is kept for a later call.
                    ThingSmartSdk.getEventBus().post(LightScenarioLibModel(0, actionList) )
                }
            }
            "aiAction" -> {
                // aiAction and the group below follow the same steps: replace the edited scene's
                // actions, then echo the list back.
                MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList ?: emptyList())
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(actionList ?: emptyList<SceneAction>()),
                )
            }
            "spaceControl", "standardControl", in scenarioV2BatchControlTypeArray, "miniDelay", "mini_select_smart", "spaceSnapshot" -> {
                MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList ?: emptyList())
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(actionList ?: emptyList<SceneAction>()),
                )
            }

            else -> {
                // miniAppSourceData returns a pair. When its first element is true the actions are
                // taken as ready-made; otherwise the external action plug-in screen gets
                // createType and the untouched param map.
                val sourceData = miniAppSourceData(createType ?: "")
                if (sourceData.first) {
                    val prevIndexContextId = findPrevIndexContextId()
                    val keyOpenNativeRn =
                        prevIndexContextId?.let { makeKeyWithContextId("key_open_native_from_mini_router_openExtMini", it) }
                    // Here a null list is a failure rather than an empty success, unlike the fixed
                    // types above.
                    if (actionList == null) {
                        this.callbackFailureV1("key_create_action_router", activity, buildFailureInfo())
                        return
                    }
                    // The edited scene is written only when no openExtMini listener waits on the
                    // previous page; with such a listener the scene is left unchanged.
                    if (keyOpenNativeRn == null || !this.hasCallback(keyOpenNativeRn)) {
                        MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList)
                    }
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(actionList),
                    )
                    // Only the "energy" source is forwarded further: to the waiting openExtMini
                    // listener with the first action, or else as an ExtActionCompletedModel on the
                    // event bus.
                    if (sourceData.second == "energy") {
                        if (keyOpenNativeRn != null && this.hasCallback(keyOpenNativeRn)) {
                            val callbackData = mapOf(
                                "identifier" to "openExtMini",
                                "data" to JSON.toJSONString(
                                    if (actionList.isNotEmpty()) {
                                        actionList[0]
                                    } else {
                                        null
                                    },
                                )
                            )
                            this.callbackSuccessWithoutClearEditScene(keyOpenNativeRn, JSON.toJSONString(callbackData))
                        } else {
                            ThingSmartSdk.getEventBus().post(ExtActionCompletedModel(0, actionList) )
                        }
                    }
                } else {
                    // The external route receives createType, a null edit index and the whole
                    // param map.
                    SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                        activity,
                        null,
                        ExternalSceneActionRouter(
                            createType ?: "",
                            null,
                            param,
                            true,
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds conditions for the editor, dispatching on param type. Status and device-like types
     * append a parsed conditions array; security types store a single condition; schedule and
     * conditionDevice open native pickers; every other type goes to mini-app or external plug-in
     * handling.
     */
    override fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_create_condition_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("createCondition, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_create_condition_router", activity, buildFailureInfo())
            return
        }

        // A missing type becomes an empty string, which falls to the else branch and is passed to
        // miniAppSourceData.
        when (val type = param["type"]?.toString() ?: "") {
            /*标准状态*/
            "space_status_device", "space_status_weather", "standard_status_device" -> {
                // Unlike createAction, a null conditions list is answered as a failure, so status
                // types never receive an empty success.
                var conditionList: List<SceneCondition>? = null
                try {
                    conditionList = JSON.parseArray(param["conditions"]?.toString() ?: "", SceneCondition::class.java)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
                if (conditionList == null) {
                    this.callbackFailureV1("key_create_condition_router", activity, buildFailureInfo())
                    return
                }
                // Status conditions go through the status-specific append, while the device-like
                // group below uses appendEditSceneConditions. Both answers wrap the list as a
                // "conditions" field.
                MicroServiceUtil.constructService?.appendEditSceneStatusConditions(activity, conditionList)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "conditions" to conditionList
                        ),
                    ),
                )
            }
            /*定时*/
            "schedule" -> {
                // No answer is sent here; the schedule screen opened with these arguments
                // continues the flow.
                SceneUtil.launchCreateCondition(6, activity, true)
            }
            /*联动*/
            "conditionDevice" -> {
                // Opens the device chooser with 1 where createAction's device branch passes 0.
                // tmpActionList is left untouched.
                MicroServiceUtil.deviceService?.launchDeviceChooseActivity(activity, 1, null, null, null, true)
            }
            "securityCondition", "alarm" -> {
                // A single object is read from param["condition"], not from the conditions array.
                // It is stored with updateEditSceneCondition without an index and echoed as a
                // "condition" field.
                var condition: SceneCondition? = null
                try {
                    condition = JSON.parseObject(param["condition"]?.toString(), SceneCondition::class.java)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
                if (condition == null) {
                    this.callbackFailureV1("key_create_condition_router", activity, buildFailureInfo())
                    return
                }
                MicroServiceUtil.constructService?.updateEditSceneCondition(activity, condition)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "condition" to condition
                        ),
                    ),
                )
            }
            "standard_device", "space_device", "mini_lock_member", "space_env", "space_timer" -> {
                var conditionList: List<SceneCondition>? = null
                try {
                    conditionList = JSON.parseArray(param["conditions"]?.toString() ?: "", SceneCondition::class.java)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
                if (conditionList == null) {
                    this.callbackFailureV1("key_create_condition_router", activity, buildFailureInfo())
                    return
                }
                MicroServiceUtil.constructService?.appendEditSceneConditions(activity, conditionList)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "conditions" to conditionList
                        ),
                    ),
                )
                return
            }
            else -> {
                // Mirrors createAction's mini-app branch for one condition. The scene is updated
                // only when no openExtMini listener waits on the previous page.
                val sourceData = miniAppSourceData(type)
                if (sourceData.first) {
                    val prevIndexContextId = findPrevIndexContextId()
                    val keyOpenNativeRn =
                        prevIndexContextId?.let { makeKeyWithContextId("key_open_native_from_mini_router_openExtMini", it) }
                    var condition: SceneCondition? = null
                    try {
                        condition = JSON.parseObject(param["condition"]?.toString(), SceneCondition::class.java)
                    } catch (e: Exception) {
                        L.e(TAG, e.message, e)
                    }
                    if (condition == null) {
                        this.callbackFailureV1("key_create_condition_router", activity, buildFailureInfo())
                        return
                    }
                    if (keyOpenNativeRn == null || !this.hasCallback(keyOpenNativeRn)) {
                        MicroServiceUtil.constructService?.updateEditSceneCondition(activity, condition)
                    }
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            mapOf(
                                "condition" to condition
                            ),
                        ),
                    )
                    // Both "struct" and "energy" sources are forwarded: to the waiting openExtMini
                    // listener, or else as an ExtConditionCompletedModel on the event bus.
                    if (sourceData.second == "struct"
                        || sourceData.second == "energy"
                    ) {
                        if (keyOpenNativeRn != null && this.hasCallback(keyOpenNativeRn)) {
                            val callbackData = mapOf(
                                "identifier" to "openExtMini",
                                "data" to JSON.toJSONString(condition)
                            )
                            this.callbackSuccessWithoutClearEditScene(keyOpenNativeRn, JSON.toJSONString(callbackData))
                        } else {
                            ThingSmartSdk.getEventBus().post(ExtConditionCompletedModel(0, condition) )
                        }
                    }

                } else {
                    // Otherwise the type string and whole param map go to the external condition
                    // plug-in with a null index.
                    SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(
                        activity,
                        null,
                        ExternalSceneConditionRouter(
                            type,
                            null,
                            param,
                            true,
                        )
                    )
                }
            }
        }
    }

    /**
     * Starts a manual scene without a gateway. After checking localId, id, categoryCode, codes and
     * devId, it opens the scene detail screen with a null scene id and the bean. Only validation
     * failures are reported from here.
     */
    override fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveV2LifecycleCallback(makeKeyWithContext("key_without_gateway_router", activity), activity, callback)

        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())
            return
        }

        // Malformed JSON is not caught here; only a null bean or an empty required field is turned
        // into a failure.
        val paramBean = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        if (paramBean == null
            || paramBean.localId.isNullOrEmpty()
            || paramBean.id == null
            || paramBean.categoryCode.isNullOrEmpty()
            || paramBean.codes.isNullOrEmpty()
            || paramBean.devId.isNullOrEmpty()
        ) {
            this.callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())
            return
        }

        MicroServiceUtil.constructService?.launchSceneDetailActivity(activity, null, null, paramBean)
    }

    /**
     * Edits one action of actionArray. It picks the target index, then dispatches on that action's
     * executor: some branches store the action and echo it in a one-element list, others open the
     * native editor for that kind of action. Branches are tried in order, so an executor in
     * several sets takes the first match.
     */
    override fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_edit_action_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("editAction, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_edit_action_router", activity, buildFailureInfo())
            return
        }

        // The index may arrive as a number or as text, so it passes through Double before Int:
        // "2", 2 and 2.0 all give 2, "2.7" gives 2, and "abc" gives null.
        val editIndex = param["editIndex"]?.toString()?.toDoubleOrNull()?.toInt()
        val smartType = param["smartType"]?.toString()
        val actionList = JSON.parseArray(param["actionArray"]?.toString() ?: "", SceneAction::class.java)
        // 连续追加多个动作的按推荐区分的type
        val singleActionAddedTypeList = listOf("armedState", "batchControl", "aiAction", "energyDpIssue",
            "spaceControl", "spaceBatchControl","standardBatchControl")
        // 连续追加多个动作的按Function区分的type
        val multiActionAddedTypeList = listOf("standardControl", "mini_select_smart", "miniDelay", "spaceSnapshot")

        // A lone action of a listed type, a lone light-scene or lighting-library action, or any
        // lone action when smartType is in multiActionAddedTypeList, is edited at 0 whatever
        // editIndex says. Otherwise editIndex must be present and is clamped to the list. Example:
        // with 3 actions, editIndex 5 gives 2, -1 gives 0, and a single batchControl action with
        // editIndex null gives 0.
        val index = if (actionList?.size == 1
                && (actionList[0].actionExecutor in singleActionAddedTypeList
                        || actionList[0].isLightSceneFromMiniApp()
                        || actionList[0].isLightScenarioLib()
                        || smartType in  multiActionAddedTypeList
                        )
                ) {
            0 // 单个动作时直接取第一个，不按editIndex处理
        } else if (editIndex == null || actionList.isNullOrEmpty()) {
            L.e(TAG, "editAction, editIndex: $editIndex is null or out of actionArray's bounds")
            callbackFailureV1("key_edit_action_router", activity, buildFailureInfo())
            return
        } else {
            // coerceIn keeps the index within 0 and size - 1; the branch above guarantees the list
            // is not empty.
            editIndex.coerceIn(0, actionList.size - 1)
        }

        val action = actionList[index]

        when {
            // In multi-add flows, an automation executor updates the whole action list at
            // editIndex and echoes only this action. Other callers get the linkage chooser seeded
            // with every automation action in the list, not just the edited one.
            action.actionExecutor in automationTypeArray -> {
                if (smartType in multiActionAddedTypeList) {
                    MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList, editIndex)
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                } else {
                    val selectedActions = ArrayList<SceneAction>()
                    for (item in actionList) {
                        if (item.actionExecutor in automationTypeArray) {
                            selectedActions.add(item)
                        }
                    }
                    MicroServiceUtil.actionService?.launchChooseLinkageActivity(
                        activity,
                        SceneType.SCENE_TYPE_AUTOMATION,
                        null,
                        JSON.toJSONString(selectedActions),
                        false,
                        true
                    )
                }

                return
            }

            // Same pattern as the automation branch, but it collects ruleTrigger actions and uses
            // the manual scene type.
            action.actionExecutor == "ruleTrigger" -> {
                if (smartType in multiActionAddedTypeList) {
                    MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList, editIndex)
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                } else {
                    val selectedActions = ArrayList<SceneAction>()
                    for (item in actionList) {
                        if (item.actionExecutor == "ruleTrigger") {
                            selectedActions.add(item)
                        }
                    }
                    MicroServiceUtil.actionService?.launchChooseLinkageActivity(
                        activity,
                        SceneType.SCENE_TYPE_MANUAL,
                        null,
                        JSON.toJSONString(selectedActions),
                        false,
                        true
                    )
                }

                return
            }

            // Light scenes that came from the mini app are written back at once. Other
            // ruleLightTrigger actions open the external light linkage screen with every
            // ruleLightTrigger action in the list.
            action.actionExecutor == "ruleLightTrigger" -> {
                if (action.isLightSceneFromMiniApp()) {
                    MicroServiceUtil.constructService?.updateEditSceneActions(activity, actionList, editIndex)
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                } else {
                    val selectedActions = ArrayList<SceneAction>()
                    for (item in actionList) {
                        if (item.actionExecutor == "ruleLightTrigger") {
                            selectedActions.add(item)
                        }
                    }
                    SceneActionExtPlugUtil.mLightLinkageListContainer?.launchExternalLinkageActivity(
                        activity,
                        null,
                        ExternalLinkageRouter("ruleLightTrigger", JSON.toJSONString(selectedActions), true)
                    )
                }

                return
            }

            // Push actions always reopen the push screen with the executors of every push action
            // in the list, and nothing is answered here.
            action.actionExecutor in pushTypeArray -> {
                val sameExecutorTypeActions = ArrayList<SceneAction>()
                for (item in actionList) {
                    if (item.actionExecutor in pushTypeArray) {
                        sameExecutorTypeActions.add(item)
                    }
                }
                MicroServiceUtil.actionService?.launchMessagePushActivity(
                    activity,
                    null,
                    sameExecutorTypeActions.map { it.actionExecutor }.toTypedArray(),
                    true
                )
            }

            // In a multi-add flow a delay is stored and echoed directly; otherwise the delay
            // screen opens with this action to edit.
            action.actionExecutor == "delay" -> {
                if (smartType in multiActionAddedTypeList) {
                    MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                } else {
                    MicroServiceUtil.actionService?.launchDelayActivity(
                        activity,
                        null,
                        null,
                        action,
                        true
                    )
                }
            }

            // The IR panel opens only while the device is still known. The whole list is parked in
            // tmpActionList so that saveIrAction can take the edited entry by its taskPosition
            // when the panel saves.
            action.actionExecutor == "irIssueVii" -> {
                if (DeviceUtil.getDevice(action.entityId) != null) {
                    DeviceUtil.launchPanel(activity, action.entityId, null, action, editIndex)
                    tmpActionList = actionList
                    return
                }
            }

            action.actionExecutor in listOf("dpIssue", "deviceGroupDpIssue") -> {
                // A lighting-library action is written into the scene when
                // ConfigUtil.canUseScenarioV2_0MiniProgram() is true, and otherwise posted as
                // LightScenarioLibModel with 1, where createAction posts 0. Both paths then echo
                // the action.
                if (action.isLightScenarioLib()) {
                    if (ConfigUtil.canUseScenarioV2_0MiniProgram()) { // 同步更新到小程序
                        MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                    } else {
                        ThingSmartSdk.getEventBus().post(LightScenarioLibModel (
                            1,
                            listOf(action))
                        )
                    }
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                } else {
                    // Under smartType standardControl, actions whose isScenarioV2StandardAbility()
                    // is true are stored and echoed. Everything else falls through to the native
                    // editor.
                    if (smartType == "standardControl" && action.isScenarioV2StandardAbility()) {
                        MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                        this.callbackSuccessWithoutClearEditScene(
                            key,
                            JSON.toJSONString(
                                listOf(action)
                            ),
                        )
                        return
                    }
                    // The native editor gets editIndex, or the chosen index when editIndex is
                    // null, as happens in the single-action shortcut.
                    SceneUtil.launchEditAction(action, activity, editIndex ?: index, true)
                }
            }

            // dpStep and toggle share the standardControl shortcut but have no lighting-library
            // case.
            action.actionExecutor in listOf("dpStep", "toggle") -> {
                if (smartType == "standardControl" && action.isScenarioV2StandardAbility()) {
                    MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            listOf(action)
                        ),
                    )
                    return
                }
                SceneUtil.launchEditAction(action, activity, editIndex ?: index, true)
            }

            // These types, aiAction and the space and batch-control types below never open a
            // screen: the action is stored at editIndex and echoed.
            action.actionExecutor in listOf("armedState", "batchControl", "energyDpIssue") -> {
                MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        listOf(action)
                    ),
                )
            }

            action.actionExecutor == "aiAction" -> {
                MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        listOf(action)
                    ),
                )
            }
            // These executors match after the earlier branches, so an entry of
            // scenarioV2BatchControlTypeArray that is also named above is handled there.
            action.actionExecutor == "spaceControl"
                    || action.actionExecutor in scenarioV2BatchControlTypeArray
                    || action.actionExecutor == "spaceSnapshot" -> {
                MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        listOf(action)
                    ),
                )
            }
            else -> {
                // Any other executor goes to the external action plug-in with the raw editIndex
                // and the whole param map.
                SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                    activity,
                    null,
                    ExternalSceneActionRouter(
                        action.actionExecutor,
                        editIndex,
                        param,
                        true
                    )
                )
            }
        }
    }

    /**
     * Edits one condition. The single condition and the conditions array are both parsed up front,
     * with each failure logged and left null, and the branch for param type chooses which one it
     * needs. Success writes to the edited scene and echoes the value in the shape it arrived in.
     */
    override fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_edit_condition_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("editCondition, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
            return
        }

        var condition: SceneCondition? = null
        try {
            // A missing field passes null to parseObject, and the null result is rejected only by
            // the branches that need a single condition.
            condition = JSON.parseObject(param["condition"]?.toString(), SceneCondition::class.java)
        } catch (e: java.lang.Exception) {
            L.e(TAG, e.message, e)
        }

        var editingConditions: List<SceneCondition>? = null
        try {
            editingConditions = JSON.parseArray(param["conditions"]?.toString(), SceneCondition::class.java)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }

        // The type text chooses the branch; a missing type becomes an empty string and falls to
        // the else branch.
        when (val type = param["type"]?.toString() ?: "") {
            /*标准状态*/
            "space_status_device", "space_status_weather", "standard_status_device" -> {
                if (editingConditions.isNullOrEmpty()) {
                    this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                    return
                }
                // Only the first condition of the array is stored, yet the whole array is echoed.
                // The index is used only when the map already holds an Int; a Long or Double, such
                // as 2.0, is cast to null.
                MicroServiceUtil.constructService?.updateEditSceneStatusCondition(
                    activity,
                    editingConditions.first(),
                    param["index"] as? Int ?: null,
                )
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "conditions" to editingConditions,
                        ),
                    ),
                )
            }
            "schedule" -> {
                // The schedule condition is stored first, and then the native editor opens at 0;
                // no answer is sent here.
                if (condition == null) {
                    this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                    return
                }
                MicroServiceUtil.constructService?.updateEditSceneCondition(activity, condition)
                SceneUtil.launchEditCondition(condition, activity, 0, true)
            }
            /*联动*/
            "conditionDevice" -> {
                // The condition is stored in the edited scene before the device condition detail
                // screen opens; no answer is sent from this branch.
                if (condition == null) {
                    this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                    return
                }
                MicroServiceUtil.constructService?.updateEditSceneCondition(activity, condition)
                MicroServiceUtil.deviceService?.launchDeviceConditionDetailActivity(
                    activity,
                    null,
                    0,
                    null,
                    true,
                )
            }
            "securityCondition", "alarm" -> {
                if (condition == null) {
                    this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                    return
                }
                // Security and alarm conditions are replaced at the given index, under the same
                // Int-only rule as above.
                MicroServiceUtil.constructService?.updateEditSceneCondition(
                    activity,
                    condition,
                    param["index"] as? Int ?: null,
                )
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "condition" to condition,
                        ),
                    ),
                )
            }
            "standard_device", "space_device", "mini_lock_member", "space_env", "space_timer" -> {
                // Same shape as the status branch, but the first condition goes through
                // updateEditSceneCondition instead of the status-specific update.
                if (editingConditions.isNullOrEmpty()) {
                    this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                    return
                }
                MicroServiceUtil.constructService?.updateEditSceneCondition(
                    activity,
                    editingConditions.first(),
                    param["index"] as? Int ?: null,
                )
                this.callbackSuccessWithoutClearEditScene(
                    key,
                    JSON.toJSONString(
                        mapOf(
                            "conditions" to editingConditions,
                        ),
                    ),
                )
            }
            else -> {
                // 更新最新编辑场景
                if (miniAppSourceData(type).first) {
                    // Mini-app condition types need the single condition and always update the
                    // scene; unlike createCondition, nothing is forwarded to an openExtMini
                    // listener.
                    if (condition == null) {
                        this.callbackFailureV1("key_edit_condition_router", activity, buildFailureInfo())
                        return
                    }
                    MicroServiceUtil.constructService?.updateEditSceneCondition(
                        activity,
                        condition,
                        param["index"] as? Int ?: null,
                    )
                    this.callbackSuccessWithoutClearEditScene(
                        key,
                        JSON.toJSONString(
                            mapOf(
                                "condition" to condition,
                            ),
                        ),
                    )
                } else {
                    // param["type"] gives the same text as type, so the external screen receives
                    // the string the when matched on.
                    SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(
                        activity,
                        null,
                        ExternalSceneConditionRouter(
                            param["type"]?.toString() ?: "",
                            null,
                            param,
                            true,
                        )
                    )
                }
            }
        }
    }

    /**
     * Like createManualWithoutGateway, but sceneId is also required and the detail screen opens
     * for that scene.
     */
    override fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveV2LifecycleCallback(makeKeyWithContext("key_without_gateway_router", activity), activity, callback)

        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())
            return
        }

        val paramBean = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        // sceneId is checked only for null here, while clearActionInDevWithoutGateway also rejects
        // an empty one.
        if (paramBean == null
            || paramBean.localId.isNullOrEmpty()
            || paramBean.id == null
            || paramBean.sceneId == null
            || paramBean.categoryCode.isNullOrEmpty()
            || paramBean.codes.isNullOrEmpty()
            || paramBean.devId.isNullOrEmpty()
        ) {
            this.callbackFailureV1("key_without_gateway_router", activity, WithoutGatewayCallbackFailBean())
            return
        }

        MicroServiceUtil.constructService?.launchSceneDetailActivity(activity, paramBean.sceneId, null, paramBean)
    }

    /**
     * Lets a mini-app page open native screens. The identifier in param selects the flow, and the
     * callback is saved under a key ending in that identifier. A later createAction,
     * createCondition or saveIrAction can then rebuild the key with makeKeyWithContextId and
     * answer it.
     */
    override fun openNativeFromMini(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        LogUtils.logInfoPair("openNativeFromMini, param: ", JSON.toJSONString(param), TAG)

        val callbackFunction = param?.get("identifier")?.toString() ?: ""
        // Example: identifier "openIRPanel" gives key_open_native_from_mini_router_openIRPanel,
        // the same text saveIrAction builds. An empty or missing identifier gives the bare key.
        val key = if (callbackFunction.isEmpty()) {
            "key_open_native_from_mini_router"
        } else {
            "key_open_native_from_mini_router_$callbackFunction"
        }
        // The callback is saved before the param check, so even a null param can be answered with
        // a failure.
        saveV2LifecycleCallback(makeKeyWithContext(key, activity), activity, callback)

        if (param.isNullOrEmpty()) {
            this.callbackFailureV1(key, activity, buildFailureInfo())
            return
        }

        var userInfo: Map<String, Any>? = null
        // userInfo arrives as a JSON string, and the request fails if it does not parse to a map.
        // The raw text is kept because openIRPanel parses it again as an IrPanelExtBean.
        val userInfoJson = param["userInfo"]?.toString() ?: ""
        try {
            userInfo = JSON.parseObject(userInfoJson, object : TypeReference<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }
        if (userInfo == null) {
            this.callbackFailureV1(key, activity, buildFailureInfo())
            return
        }

        when (callbackFunction) {
            "openExtMini" -> {
                // Nothing opens without a jumpUrl. The type picks the creation bundle that
                // accompanies the URL: condition_energy and condition_struct build the same bundle
                // from entitySubId and devId. An unknown type is logged, and the URL still opens
                // with a null bundle.
                userInfo["jumpUrl"]?.toString()?.let {
                    val bundle: Bundle? = when (userInfo["type"]?.toString()) {
                        "action_energy" -> {
                            SceneUtil.buildCreateMiniAppActionParams(
                                JSON.toJSONString(
                                    mapOf(
                                        "entityId" to  userInfo["devId"]?.toString()
                                    )
                                )
                            )
                        }

                        "condition_energy" -> {
                            SceneUtil.buildCreateConditionParams(
                                JSON.toJSONString(
                                    mapOf(
                                        "entitySubIds" to userInfo["entitySubId"]?.toString(),
                                        "entityId" to userInfo["devId"]?.toString()
                                    )
                                )
                            )
                        }

                        "condition_struct" -> {
                            SceneUtil.buildCreateConditionParams(
                                JSON.toJSONString(
                                    mapOf(
                                        "entitySubIds" to userInfo["entitySubId"]?.toString(),
                                        "entityId" to userInfo["devId"]?.toString()
                                    )
                                )
                            )
                        }

                        else -> {
                            LogUtils.logErrorPair("openNativeFromMini, unknown userInfo.type: ", userInfo["type"]?.toString(), TAG)
                            null
                        }

                    }

                    // The bundle chosen above, possibly null, travels with the URL to the unified
                    // router.
                    RouterManager.launchUrlInUnified(activity, it, bundle)
                }
            }
            "ruleLightTrigger" -> {
                SceneUtil.launchCreateAction(
                    "ruleLightTrigger",
                    activity
                )
            }
            "lightLibraryFeature" -> {
                // A malformed actModel is logged and skipped, so nothing opens.
                val action = try {
                    JSON.parseObject(userInfo["actModel"]?.toString() ?: "", SceneAction::class.java)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                    null
                }
                action?.let {
                    // devOnline is refreshed from current device state. dpIssue actions look up a
                    // device; any other executor is treated as a group whose entityId is read as a
                    // Long, with 0 when absent. An unknown device or group leaves devOnline
                    // unchanged.
                    if (action.actionExecutor == "dpIssue") {
                        val device = com.calverex.smart.scene.lib.util.DeviceUtil.getDevice(action.entityId)
                        device?.let {
                            action.devOnline = device.isOnline
                        }
                    } else { // 设备群组
                        val groupDevice = com.calverex.smart.scene.lib.util.DeviceUtil.getGroupDevice(action.entityId?.toLong() ?: 0L)
                        groupDevice?.let {
                            action.devOnline = groupDevice.isOnline
                        }
                    }
                    // The resolved mini path is kept in tmpScenarioLibJumpUrl. createAction's
                    // scenarioLib branch later copies it into the returned action's extraProperty
                    // and clears it.
                    val miniItemPath = SceneUtil.getMiniJumpUrl(userInfo["entryCode"].toString())
                    tmpScenarioLibJumpUrl = miniItemPath
                    val bundle = SceneUtil.buildCreateActionParams(action)
                    // source is set to "scene" on the bundle built from the action before the path
                    // is opened.
                    bundle.putString("source", "scene")
                    UrlRouter.execute(activity, miniItemPath, bundle)
                }
            }
            "openIRPanel" -> {
                // The whole userInfo text is parsed as the panel bean and kept in
                // tmpIrPanelExtBean, which saveIrAction uses when deviceService gives no infrared
                // UI data. The panel opens only if the parse succeeds.
                val devId = userInfo["deviceId"]?.toString() ?: ""
                var irPanel: IrPanelExtBean? = null
                try {
                    irPanel = JSON.parseObject(userInfoJson, IrPanelExtBean::class.java)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
                if (irPanel != null) {
                    tmpIrPanelExtBean = irPanel
                    DeviceUtil.launchPanel(activity, devId, irPanel, null, null, 128)
                }
            }
            else -> {}
        }
    }

    /**
     * Opens the effective-period screen with the raw preCondition text, which may be null. There
     * is no parameter check and no immediate answer.
     */
    override fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_precondition_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        val preC = param?.get("preCondition")?.toString()

        MicroServiceUtil.constructService?.launchEffectivePeriodActivity(activity, preC, true)
    }

    /**
     * param is a JSON object string whose source field selects the screen, and whose sceneModel
     * field holds the scene to show.
     */
    override fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?) {
        val key = makeKeyWithContext("key_recommend_detail_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        L.i(TAG, "openRecommendSceneDetail, param: $param")
        if (param.isEmpty()) {
            this.callbackFailureV1("key_recommend_detail_router", activity, buildFailureInfo())
            return
        }

        val jsonObj = JSON.parseObject(param)
        val source = jsonObj["source"]?.toString() ?: ""
        if (source == "mini_discovery") {
            // For mini_discovery, the scene is read as a NormalScene and its id is cleared before
            // it becomes the edited scene. The detail screen then opens with a null scene id. A
            // sceneModel that parses to null opens nothing.
            val normalScene = JSON.parseObject(jsonObj["sceneModel"]?.toString(), NormalScene::class.java)
            if (normalScene != null) {
                normalScene.id = null
                MicroServiceUtil.constructService?.updateEditScene(activity, normalScene)
                MicroServiceUtil.constructService?.launchSceneDetailActivity(activity, null, source)
            }
        } else {
            val recommendModel = JSON.parseObject(jsonObj["sceneModel"]?.toString(), RecommendScene::class.java)
            if (recommendModel != null) {
                // For any other source, the model is read as a RecommendScene and its id, model
                // and source are passed to the recommend detail screen.
                MicroServiceUtil.recommendService?.launchRecommendDetail(activity, recommendModel.id, recommendModel, source)
            }
        }
    }

    /**
     * Builds the SceneAction produced by the IR panel from its result bundle and delivers it.
     * taskPosition chooses editing (0 or more) or creating (the -1 default). A non-empty
     * rnPageEnterStack with no openIRPanel listener sends the action to the create or edit route
     * callbacks; otherwise it is written into the edited scene and sent to a waiting openIRPanel
     * listener.
     */
    override fun saveIrAction(activity: Activity, bundle: Bundle, callback: Callback?) {
        val editIndex = bundle.getInt("taskPosition", -1)
        val prevIndexContextId = findPrevIndexContextId()
        // The key matches the one openNativeFromMini saves for identifier openIRPanel on the
        // previous page. It falls back to the bare string when there is no previous context or no
        // key can be built.
        val key = if (prevIndexContextId != null) {
            makeKeyWithContextId("key_open_native_from_mini_router_openIRPanel", prevIndexContextId) ?: "key_open_native_from_mini_router_openIRPanel"
        } else "key_open_native_from_mini_router_openIRPanel"
        val action = if (editIndex > -1) {
            // In the route flow, the action being edited comes from tmpActionList, parked by
            // editAction's irIssueVii branch, and the list is emptied right after it is read.
            // Otherwise the action is read from the edited scene. Example: with 3 parked actions,
            // taskPosition 1 gives the second one; taskPosition 3 gives null.
            val editAction = if (!rnPageEnterStack.isEmpty()
                && !this.hasCallback(key)
            ) {
                val editVal = if (tmpActionList.size > editIndex) {
                    tmpActionList[editIndex]
                } else {
                    null
                }
                if (editVal == null) {
                    null
                } else {
                    editVal
                }.also {
                    // 清空
                    tmpActionList = ArrayList()
                }
            } else {
                val actions = MicroServiceUtil.constructService?.getEditScene(activity)?.actions ?: emptyList()
                if (actions.size > editIndex) {
                    actions[editIndex]
                } else {
                    null
                }
            }
            // With no action at that position the save is dropped after logging, and no callback
            // is answered.
            if (editAction == null) {
                L.e(TAG, "saveIrAction, editing action is null!!!")
                return
            }
            // A copy is changed, not the stored action. A failure in any of the three parses
            // leaves all three fields as copied; a failure while converting actionDisplayNew
            // leaves only executorProperty changed. Each actionDisplayNew value must be a JSON
            // array string and becomes a list of strings.
            SceneAction(editAction).also {
                val executorProperty = bundle.getString("executorProperty") ?: ""
                val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
                val extraProperty = bundle.getString("extraProperty") ?: ""
                try {
                    val executorPropertyMap: Map<String, Any> = JSON.parseObject(executorProperty, object : TypeReference<Map<String, Any>>() {}.type)
                    val actionDisplayMap: Map<String, Any> = JSON.parseObject(actionDisplayNew, object : TypeReference<Map<String, Any>>() {}.type)
                    val extraPropertyMap: Map<String, Any?> = JSON.parseObject(extraProperty, object : TypeReference<Map<String, Any?>>() {}.type)
                    it.executorProperty = executorPropertyMap
                    it.actionDisplayNew = actionDisplayMap.mapValues { (_, value) ->
                        JSON.parseArray(value as String, String::class.java)
                    }
                    it.extraProperty = extraPropertyMap
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
            }
        } else {
            // When creating, tmpActionList is cleared, and the new action is filled only when
            // devId names a known device. An unknown device shows a toast, and a missing devId
            // leaves the action empty; either way, execution continues to the delivery step below.
            tmpActionList = ArrayList()
            SceneAction().also {
                val devId = bundle.getString("devId")
                if (devId != null) {
                    val device = DeviceUtil.getDevice(devId)
                    if (device != null) {
                        it.entityId = devId
                        // The executor is read from actionExcutor, then from actionExecutor, and
                        // defaults to irIssueVii.
                        it.actionExecutor = bundle.getString("actionExcutor") ?: bundle.getString("actionExecutor") ?: "irIssueVii"
                        it.entityName = device.name
                        // UI fields come from deviceService's infrared data, or from the panel
                        // bean stored by openNativeFromMini when that returns null.
                        val irPanel = MicroServiceUtil.deviceService?.getInfraredUi(activity, devId) ?: tmpIrPanelExtBean
                        irPanel?.let { panel ->
                            it.androidUiInfo = panel.androidUiInfo
                            it.uiid = panel.uiid
                            it.pid = panel.pid
                            it.i18nTime = panel.i18nTime
                            LogUtils.logInfoPair("saveIrAction, save IrPanelExtBean to SceneAction: ", JSON.toJSONString(panel), TAG)
                        }

                        val executorProperty = bundle.getString("executorProperty") ?: ""
                        val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
                        val extraProperty = bundle.getString("extraProperty") ?: ""
                        try {
                            val executorPropertyMap: Map<String, Any> = JSON.parseObject(executorProperty, object : TypeReference<Map<String, Any>>() {}.type)
                            val actionDisplayMap: Map<String, Any> = JSON.parseObject(actionDisplayNew, object : TypeReference<Map<String, Any>>() {}.type)
                            val extraPropertyMap: Map<String, Any?> = JSON.parseObject(extraProperty, object : TypeReference<Map<String, Any?>>() {}.type)
                            it.executorProperty = executorPropertyMap
                            it.actionDisplayNew = actionDisplayMap.mapValues { (_, value) ->
                                JSON.parseArray(value as String, String::class.java)
                            }
                            it.extraProperty = extraPropertyMap
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                        }
                    } else {
                        UIUtil.showToast(activity, activity.getString(R.string.scene_action_device_maybe_removed), ThingCommonToastStyleEnum.ERROR)
                    }
                }
            }
        }
        // Only -1 reports as a create; any other index, including other negative values, reports
        // as an edit. Each result is sent both through rnRouterService and through this object's
        // own callbackSuccess under the route key.
        if (!rnPageEnterStack.isEmpty() && !this.hasCallback(key)) {
            MicroServiceUtil.deviceService?.finishDeviceChoose()
            if (editIndex == -1) {
                MicroServiceUtil.rnRouterService?.callbackSuccess(
                    "key_create_action_router",
                    JSON.toJSONString(
                        listOf(action),
                    ),
                )
                this.callbackSuccess(
                    "key_create_action_router",
                    JSON.toJSONString(
                        listOf(action),
                    ),
                )
            } else {
                MicroServiceUtil.rnRouterService?.callbackSuccess(
                    "key_edit_action_router",
                    JSON.toJSONString(
                        listOf(action),
                    ),
                )
                this.callbackSuccess(
                    "key_edit_action_router",
                    JSON.toJSONString(
                        listOf(action),
                    ),
                )
            }
        } else {
            // 更新最新编辑场景
            MicroServiceUtil.constructService?.updateEditSceneAction(activity, action, editIndex)
            MicroServiceUtil.deviceService?.finishDeviceChoose()
            // 向mini回调
            if (this.hasCallback(key)) {
                // A waiting openIRPanel listener receives the action wrapped with identifier
                // openIRPanel, and the stored panel bean is then cleared. Without a listener the
                // bean is kept for the next save.
                val callbackData = mapOf(
                    "identifier" to "openIRPanel",
                    "data" to JSON.toJSONString(action)
                )
                this.callbackSuccessWithoutClearEditScene(key, JSON.toJSONString(callbackData))
                tmpIrPanelExtBean = null
                L.i(TAG, "tmpIrPanelExtBean reset to null when biz completed.")
            }
        }
    }

    /**
     * Replaces the edited scene's preconditions with the single parsed preC, then echoes the whole
     * param map back.
     */
    override fun selectPreCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_select_precondition_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("selectPreCondition, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_select_precondition_router", activity, buildFailureInfo())
            return
        }

        var selectedPC: PreCondition? = null
        try {
            // A missing preC passes null to parseObject; a null result, like a parse error, ends
            // in a failure answer.
            selectedPC = JSON.parseObject(param["preC"]?.toString(), PreCondition::class.java)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }
        if (selectedPC == null) {
            this.callbackFailureV1("key_select_precondition_router", activity, buildFailureInfo())
            return
        }

        MicroServiceUtil.constructService?.updateEditScenePreCondition(activity, listOf(selectedPC))
        this.callbackSuccessWithoutClearEditScene(
            key,
            JSON.toJSONString(param),
        )
    }

    /**
     * Sets the rooms and the stickyOnTop flag on the edited scene, then echoes param back
     * unchanged.
     */
    override fun selectRooms(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_select_placement_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        LogUtils.logInfoPair("selectRooms, param: ", JSON.toJSONString(param), TAG)
        if (param.isNullOrEmpty()) {
            this.callbackFailureV1("key_select_placement_router", activity, buildFailureInfo())
            return
        }

        val rooms = param["rooms"] as? List<*>

        // Only String entries of rooms are kept, and each goes through toLong, which throws
        // NumberFormatException on non-numeric text. Example: ["12", 5, "40"] gives [12, 40]. A
        // missing rooms list gives an empty list, and stickyOnTop defaults to true when it is
        // absent or not a Boolean.
        MicroServiceUtil.constructService?.updateEditSceneExtCondition(activity, rooms?.mapNotNull { (it as? String)?.toLong() }
            ?: emptyList(), param["stickyOnTop"] as? Boolean ?: true)

        this.callbackSuccessWithoutClearEditScene(
            key,
            JSON.toJSONString(param),
        )
    }

    /**
     * Opens the icon style screen only when smartType is not "auto". A null param also passes the
     * test and opens the screen with null color and icon. No answer is sent here.
     */
    override fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val key = makeKeyWithContext("key_manual_style_router", activity)
        saveV2LifecycleCallback(key, activity, callback)

        if (param?.get("smartType") != "auto") {
            val color = param?.get("color") as String?
            val icon = param?.get("icon") as String?

            MicroServiceUtil.constructService?.launchIconStyleActivity(activity, color, icon, true)
        }
    }
    
    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        private const val TAG = "SceneRNRouterServiceImpl"
    }
}
