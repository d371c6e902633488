/*
 * Turns JSON strings or maps from the React Native side into native scene-editing screens or
 * device operations, and reports results through callbacks filed under string keys. Each entry
 * point first hands its callback to saveCallback under a fixed key, then checks the input and
 * picks a branch by a type or executor string. It then reaches a screen through a service fetched
 * from MicroServiceUtil, or through a plug-in container for types it does not know. Every launch
 * passes an isFromRn or fromRN flag. The create-action and IR edit paths leave the parsed action
 * list in the inherited tempActionList.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.rn.PassThroughByLocalParamBean
import com.calverex.smart.scene.model.rn.WithoutGatewayCallbackFailBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * rn router bridge
 *
 * @Deprecated
 */
@Deprecated("replace SceneRNRouterServiceImpl")
@ThingService("com.calverex.smart.scene.business.service.RNRouterService")
class RNRouterServiceImpl : RNRouterService() {

    /**
     * Needs localId, id and sceneId from the parsed bean, then asks the construct service to clear
     * the action and maps its Boolean result to success or failure under the same key that
     * saveCallback used.
     */
    override fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)
        // Null and "" both fail at once with an empty WithoutGatewayCallbackFailBean, before any
        // parsing.
        if (param.isNullOrEmpty() ) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val jsonObject: WithoutGatewayParamBean? = JSON.parseObject(param, WithoutGatewayParamBean::class.java)

        // Once jsonObject?.id == null is false, jsonObject is known to be non-null, so the later
        // jsonObject.sceneId needs no safe call; a null bean fails at the first check.
        if (jsonObject?.localId.isNullOrEmpty() || jsonObject?.id == null || jsonObject.sceneId.isNullOrEmpty()) {
            // This failure passes only the key, while the empty-param branch above also passes a
            // fail bean.
            callbackFailure("key_without_gateway_router")
            return
        }

        // Comparing with true makes both a missing construct service (null) and a false result
        // take the failure branch.
        if (MicroServiceUtil.getConstructService()?.clearActionInDevWithoutGateway(activity, jsonObject) == true) {
            callbackSuccess("key_without_gateway_router")
        } else {
            callbackFailure("key_without_gateway_router")
        }
    }

    /**
     * native调用rn的传递数据无网关控制
     */
    override fun bindSigMeshBtn(
        activity: Activity,
        param: String?,
        callback: Callback?
    ) {
        // Uses the same key as clearActionInDevWithoutGateway, so a later call with that key is
        // filed under it again.
        saveCallback("key_without_gateway_router", callback)
        if (param.isNullOrEmpty() ) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val jsonObject : PassThroughByLocalParamBean? = JSON.parseObject(param, PassThroughByLocalParamBean::class.java)

        // localId, id, btnId, devId and action must all be present; the non-null assertions in the
        // call below rely on this check returning on any null.
        if (jsonObject?.localId.isNullOrEmpty() || jsonObject?.id == null || jsonObject.btnId.isNullOrEmpty() || jsonObject.devId.isNullOrEmpty() || jsonObject.action == null) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        // The outcome is reported only from the asynchronous IResultCallback; if
        // getDeviceService() returns null, neither success nor failure is sent.
        MicroServiceUtil.getDeviceService()?.passThroughByLocal(
            activity,
            jsonObject.localId!!,
            jsonObject.id!!,
            jsonObject.btnId!!,
            jsonObject.devId!!,
            jsonObject.action!!,
            object : IResultCallback<Unit> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callbackFailure("key_without_gateway_router")
                }

                override fun onSuccess(result: Unit) {
                    callbackSuccess("key_without_gateway_router")
                }
            })
    }

    /**
     * native调用rn的传递数据无网关控制-创建场景
     */
    override fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        // Validation works as in the edit variant but without sceneId, since a new scene is being
        // created.
        saveCallback("key_without_gateway_router", callback)
        if (param.isNullOrEmpty() ) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val jsonObject : WithoutGatewayParamBean? = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        // categoryCode, codes and devId are required here on top of localId and id; any empty one
        // fails with an empty fail bean.
        if (jsonObject?.localId.isNullOrEmpty() || jsonObject?.id == null || jsonObject.categoryCode.isNullOrEmpty() || jsonObject.codes.isNullOrEmpty() || jsonObject.devId.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        // Only opens the scene detail screen with the whole bean; this method itself sends no
        // success callback.
        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
            context = activity,
            param = jsonObject
        )
    }

    /**
     * native调用rn的传递数据无网关控制-修改场景
     */
    override fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)
        if (param.isNullOrEmpty() ) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val jsonObject : WithoutGatewayParamBean? = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        // Like create, but sceneId must also be non-null, because it is passed on as the scene to
        // open.
        if (jsonObject?.localId.isNullOrEmpty() || jsonObject?.id == null || jsonObject.sceneId == null || jsonObject.categoryCode.isNullOrEmpty() || jsonObject.codes.isNullOrEmpty() || jsonObject.devId.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
            context = activity,
            sceneId = jsonObject.sceneId,
            param = jsonObject
        )
    }

    /**
     * native调用rn的传递数据-创建条件
     */
    override fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // An empty or null map returns at once with no callback call, unlike editCondition, which
        // reports a failure.
        saveCallback("key_create_condition_router", callback)
        if (param.isNullOrEmpty()) {
            return
        }
        // A missing type becomes "", which matches neither named case and so goes to the
        // external-condition branch with an empty router tag.
        when (param.get("type")?.toString() ?: "") {
            "schedule" ->{
               //时间条件
                SceneUtil.launchCreateCondition(6, activity, isFromRn = true)
            }
            "conditionDevice" -> {
                //设备条件
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    activity,
                    1,
                    fromRN = true
                )

            }
            else -> {
                // Unknown condition types go to the plug-in condition container, with the type as
                // tag, a null index and the full param map; nothing opens if no container is set.
                SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(activity, externalSceneConditionRouter = ExternalSceneConditionRouter(
                    (param.get("type")?.toString() ?: ""),
                    null,
                    param,
                    true
                ))
            }
        }

    }
    /**
     * native调用rn的传递数据-修改条件
     */
    override fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // Unlike createCondition, an empty map reports a buildFailureInfo() JSON string instead of
        // returning silently.
        saveCallback("key_edit_condition_router", callback)
        if (param.isNullOrEmpty()) {
            callbackFailure("key_edit_condition_router", buildFailureInfo())
            return
        }

        // A missing condition key gives "", which fastjson parses to null, and malformed JSON is
        // caught and logged, so both cases reach the failure branch below.
        val json: SceneCondition? = try {
            val conditionStr = param.get("condition")?.toString() ?: ""
            JSON.parseObject(conditionStr, SceneCondition::class.java)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            null
        }
        if (json == null) {
            callbackFailure("key_edit_condition_router", buildFailureInfo())
            return
        }

        // A missing type becomes "" and falls through to the external-condition branch.
        when (param.get("type")?.toString() ?: "") {
            "schedule" -> {
                //时间条件
                MicroServiceUtil.getConstructService()
                    ?.updateEditSceneCondition(activity, condition = json)
                // The parsed condition is passed to the construct service first, then the
                // time-condition editor is opened with it.
                SceneUtil.launchEditCondition(json, activity, 0, isFromRn = true)
            }
            "conditionDevice" -> {
                //设备条件
                MicroServiceUtil.getConstructService()?.updateEditSceneCondition(activity,condition = json)
                // The device path sets the edited condition on the construct service before the
                // condition detail screen opens, so that screen gets no condition argument.
                MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(
                    activity = activity,
                    sceneType = 0,
                    fromRN = true
                )

            }
            else -> {
                // The full param map goes on to the plug-in condition container, as in
                // createCondition.
                SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(activity, externalSceneConditionRouter = ExternalSceneConditionRouter(
                    (param.get("type")?.toString() ?: ""),
                    null,
                    param,
                    true
                ))
            }
        }
    }

    /**
     * native调用rn的传递数据-创建动作
     */
    override fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // An empty map returns without invoking any callback.
        saveCallback("key_create_action_router", callback)
        if (param.isNullOrEmpty()) {
            return
        }
        // createType picks the branch; smartType only matters in the "smart" branch, where it
        // chooses manual or automation.
        val createType = param.get("createType")?.toString()
        val sceneType = param.get("smartType")?.toString()
        val actionArray = param.get("actionArray")?.toString() ?: ""
        // actionArray defaults to "" when absent; the branches below treat a null result as an
        // empty list or pass it on as null.
        val list = JSON.parseArray(actionArray, SceneAction::class.java)

        when(createType) {
            "device" -> {
                //设备控制
                tempActionList = list ?: listOf()
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    activity =  activity,
                    fromRN = true
                )
            }
            "delay" -> {
                //延时
                MicroServiceUtil.getActionService()?.launchDelayActivity(
                    context = activity,
                    isFromRn = true
                )
            }
            "remind" -> {
                //提醒
                var list = list?.filter { pushTypeArray.contains(it.actionExecutor) }?.map{ it.actionExecutor}
                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    context =  activity,
                    checkedList = list?.toTypedArray(),
                    isFromRn = true
                )
            }
            "smart" -> {
                //联动
                MicroServiceUtil.getConstructService()?.updateEditSceneActions(activity, list ?: listOf())
                // After the actions are saved, the linkage list opens only for smartType "scene"
                // (manual) or "auto" (automation); any other value opens nothing.
                if(sceneType == "scene") {
                    MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                        context =  activity,
                        resultLauncher = null,
                        rnCheckedActionArrayStr = JSON.toJSONString(list),
                        rnSmartType = SceneType.SCENE_TYPE_MANUAL,
                        isFromRn = true
                    )
                }else if (sceneType == "auto") {
                    MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                        context =  activity,
                        resultLauncher = null,
                        rnCheckedActionArrayStr = JSON.toJSONString(list),
                        rnSmartType = SceneType.SCENE_TYPE_AUTOMATION,
                        isFromRn = true
                    )
                }

            }
            else -> {
                // Unknown create types go to the plug-in action container with a null index and
                // the full param map.
                SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(activity, externalSceneActionRouter = ExternalSceneActionRouter(
                    routerTag = createType ?: "",
                    index = null,
                    param = param,
                    isFromRn = true
                ))
            }
        }
    }

    /**
     * With the defaults this returns {"errorCode":"20000","errorMsg":"illegalArgument"} as a JSON
     * string, the format of the failure payload editCondition sends.
     */
    private fun buildFailureInfo(ec: String = "20000", em: String = "illegalArgument"): String {
        return JSON.toJSONString(
            mapOf(
                "errorCode" to ec,
                "errorMsg" to em
            )
        )
    }

    /**
     * native调用rn的传递数据-修改动作
     */
    override fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // A null or empty param returns without a callback, because editIndex then resolves to
        // null.
        saveCallback("key_edit_action_router", callback)

        // The value is parsed as a double and then truncated, so both "2" and "2.0" give index 2.
        val editIndex : Int? = param?.get("editIndex")?.toString()?.toDoubleOrNull()?.toInt()
        val smartType = param?.get("smartType")?.toString()
        val actionArray = param?.get("actionArray")?.toString() ?: ""
        val list = JSON.parseArray(actionArray, SceneAction::class.java)

        if (editIndex == null) {
            return
        }

        // The index must be below the list size: with 3 actions, editIndex 3 returns without
        // opening anything.
        if (list.isNullOrEmpty() || editIndex >= list.size) {
            return
        }
        val item = list[editIndex]
        // Kotlin takes the first matching branch, so an executor in automationTypeArray is handled
        // there even if a later branch would also match it.
        when(item.actionExecutor) {
            in automationTypeArray -> {
                // The chooser gets only the automation-type actions from the list, serialized as
                // JSON, as its preselection.
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    context = activity,
                    sceneType = SceneType.SCENE_TYPE_AUTOMATION,
                    checkedString = JSON.toJSONString(list.filter { automationTypeArray.contains(it.actionExecutor) }),
                    isFromRn = true
                )
            }
            "ruleTrigger" -> {
                // Only actions whose executor is exactly "ruleTrigger" are preselected in the
                // manual-scene chooser.
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    context = activity,
                    sceneType = SceneType.SCENE_TYPE_MANUAL,
                    checkedString = JSON.toJSONString(list.filter { it.actionExecutor == "ruleTrigger" }),
                    isFromRn = true
                )
            }
            "ruleLightTrigger" -> {
            }
            in pushTypeArray-> {
                // Every push-type executor in the list is preselected, not only the edited item's.
                val newList = list.filter{pushTypeArray.contains(it.actionExecutor)}.map{it.actionExecutor}
                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    context = activity,
                    checkedList = newList.toTypedArray(),
                    isFromRn = true
                )
            }
            "delay" -> {
                // The existing delay action is passed so the delay screen opens with its current
                // values.
                MicroServiceUtil.getActionService()?.launchDelayActivity(
                    context = activity,
                    delayAction = item,
                    isFromRn = true
                )
            }
            "irIssueVii" -> {
                //IR
                if (DeviceUtil.getDevice(item.entityId) != null) {
                    DeviceUtil.launchPanel(activity, item.entityId, action = item, index = editIndex)
                }
                tempActionList = list
            }
            "deviceGroupDpIssue",
            "dpIssue",
            "dpStep",
            "toggle"-> {
                //本地
                SceneUtil.launchEditAction(item, activity, editIndex, true)
            }
            else -> {
                // Unmatched executors go to the plug-in action container, with the executor as tag
                // and the edit index.
                SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(activity, externalSceneActionRouter = ExternalSceneActionRouter(
                    routerTag = item.actionExecutor,
                    index = editIndex,
                    param = param,
                    isFromRn = true
                ))
            }
        }
    }

    /**
     * An empty param returns without a callback; otherwise sceneModel is parsed as a
     * RecommendScene, and source defaults to "".
     */
    override fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?) {
        saveCallback("key_recommend_detail_router", callback)
        if (param.isEmpty()) {
            return
        }
        val jsonObject: JSONObject = JSON.parseObject(param)
        val sceneModel = jsonObject.get("sceneModel")?.toString() ?: ""
        val recommendScene = JSON.parseObject(sceneModel, RecommendScene::class.java)
        val source = jsonObject.get("source")?.toString() ?: ""

        // If sceneModel is missing or parses to null, no detail screen opens and no callback is
        // made.
        if (recommendScene != null) {
            MicroServiceUtil.getRecommendService()
                ?.launchRecommendDetail(context = activity, recommendId = recommendScene.id, recommendScene = recommendScene, source = source)
        }
    }

    /**
     * preCondition is passed on as a string, or as null when absent, with no checks.
     */
    override fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        saveCallback("key_precondition_router", callback)
        val preCondition = param?.get("preCondition")?.toString()
        MicroServiceUtil.getConstructService()
            ?.launchEffectivePeriodActivity(
                context = activity,
                preConditionString = preCondition,
                isFromRn = true
            )
    }

    override fun showColorDialog(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?
    ) {
        saveCallback("key_manual_style_router", callback)
        // Automation ("auto") returns with no callback; any other or missing smartType goes on to
        // the style screen.
        if (param?.get("smartType") == "auto") {
            // 自动化（联动）不支持编辑背景色和icon
            return
        }
        // The casts need color and icon to be a String or absent.
        val sceneColor = param?.get("color") as String?
        val sceneIcon = param?.get("icon") as String?
        MicroServiceUtil.getConstructService()
            ?.launchIconStyleActivity(
                context = activity,
                color = sceneColor,
                icon = sceneIcon,
                isFromRn = true
            )
    }

    companion object {
        /**
         * Tag used by the L.e call when editCondition fails to parse a condition.
         */
        private const val TAG: String = "RNRouterServiceImpl"
    }

}
