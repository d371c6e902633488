/*
 * Maps the route keys listed in the annotation to calls on scene, log, home, recommend and RN
 * services found through MicroServiceUtil, reading their arguments from the incoming Bundle.
 * invokeEvent handles the global user event: it refreshes the widget and car services, then clears
 * or resets geofences depending on the login flag. Opening a recommendation for another home first
 * fetches the home list (remote, else cached) and finds the target home. It then registers a
 * devices listener and shifts the current family, and the listener launches the detail. createAuto
 * and createAutoWithCondition run behind RelationUtil.adminWithRestrictionCheck, hand a prefilled
 * SceneAction or SceneCondition to the construct service, then open the automation editor.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.os.Bundle
import android.content.Context
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.enumerate.ExprType
import com.calverex.scene.core.protocol.b.usualimpl.DeviceConditionBuilder
import com.calverex.scene.core.protocol.expr.Rule
import com.calverex.scene.core.protocol.expr.usualimpl.BoolRule
import com.calverex.scene.core.protocol.expr.usualimpl.EnumRule
import com.calverex.scene.core.protocol.expr.usualimpl.ValueRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.thingmodule_annotation.ThingRouter

private const val TAG = "SceneModuleApp"
/**
 * Each key listed here has a matching branch in route; a key added here without a branch would
 * fall through the when and do nothing.
 */
@ThingRouter(value = [
    "addScene",
    "createScene",
    "createScene_allDevices",
    "thing_add_scene",
    "editScene",
    "createRNSceneTask",
    "devManualAndSmart",
    "scene_log_list",
    "executeFail",
    "createAutoWithCondition",
    "createAuto",
    "editSmartScene",
    "createSmartScene",
    "recommend_smart_detail"
])
class SceneModuleApp : ModuleApp() {

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // Only this event name is handled; any other event gets just the superclass behaviour.
        if (eventName != null && eventName == "global_user_event") {
            MicroServiceUtil.getWidgetService()?.refreshWidgetWithActionAndData(
                MicroContext.getApplication(),
                "scene_widget_action_login_or_logout",
                bundle
            )
            MicroServiceUtil.getCarAutoService()?.refreshOnUserEvent(
                MicroContext.getApplication(),
                "car_auto_action_login_or_logout",
                bundle
            )

            // getBoolean on a null bundle yields null, so nothing happens. A bundle without
            // "login" yields false and removes all geofences.
            when (bundle?.getBoolean("login", false)) {
                false -> MapUtil.removeAllGeofence()
                true -> MapUtil.resetGeofence()
                null -> Unit
            }
        }
    }

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null target is ignored before the when, so no branch has to cope with it.
        if (target == null) return
        when (target) {
            "addScene" -> {
                MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                    context,
                    target,
                    null,
                    bundle?.getString("biz_type"),
                    null
                )
            }
            "createScene" -> {
                // Without "devId" an empty id is passed, but the panel type stays NOT_ALL_DEVICES,
                // unlike createScene_allDevices below.
                MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                    context,
                    source = target,
                    param = LocalSceneParamBean(
                        bundle?.getString("devId") ?: "",
                        PanelType.NOT_ALL_DEVICES
                    )
                )
            }
            "createSmartScene" -> {
                MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                    context,
                    target,
                    null,
                    "automation",
                    null
                )
            }
            "createScene_allDevices" -> {
                MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                    context,
                    source = target,
                    param = LocalSceneParamBean("", PanelType.ALL_DEVICES)
                )
            }
            "thing_add_scene" -> {
                MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(context, bundle)
            }
            "executeFail" -> {
                // Without a "logId" string no log detail is opened.
                bundle?.getString("logId")?.let {
                    MicroServiceUtil.getLogService()?.launchLogDetail(context, it)
                }
            }
            "scene_log_list" -> {
                MicroServiceUtil.getLogService()?.goSceneLogActivity(context)
            }
            "createRNSceneTask" -> {
                // The RN save needs a bundle and casts the context to Activity, so this key must
                // be routed from an Activity context or the cast throws.
                bundle ?: return
                MicroServiceUtil.getSceneRnRouterService()
                    ?.saveIrAction(context as Activity, bundle, null)
            }
            "createAuto" -> {
                // The action is built and the editor opened only inside the lambda given to
                // adminWithRestrictionCheck.
                RelationUtil.adminWithRestrictionCheck(context) {
                    routeDeviceAction(context, bundle, target)
                }
            }
            "createAutoWithCondition" -> {
                RelationUtil.adminWithRestrictionCheck(context) {
                    // The SceneModuleApp instance is passed so the companion function can reach
                    // the private getOperator.
                    routeAutoCondition(bundle, context, target, this)
                }
            }
            "devManualAndSmart" -> {
                MicroServiceUtil.getHomeService()?.launchDeviceScenesActivity(
                    context,
                    bundle?.getString("devId"),
                    bundle?.getString("groupId")
                )
            }
            "recommend_smart_detail" -> {
                dealOpenRecommendDetail(context, bundle)
            }
            "editScene" -> {
                // editScene and editSmartScene take the same call, passing sceneId, biz_type and
                // action straight from the bundle, each possibly null.
                MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                    context,
                    bundle?.getString("sceneId"),
                    bundle?.getString("biz_type"),
                    bundle?.getString("action")
                )
            }
            "editSmartScene" -> {
                MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                    context,
                    bundle?.getString("sceneId"),
                    bundle?.getString("biz_type"),
                    bundle?.getString("action")
                )
            }
        }

    }

    /**
     * Missing sceneId or source become empty strings. A home switch happens only when homeId is
     * given and differs from the current relation id as text: homeId "12" with relation id 34
     * switches, homeId "34" opens directly.
     */
    private fun dealOpenRecommendDetail(context: Context, params: Bundle?) {
        val sceneId = params?.getString("sceneId") ?: ""
        val from = params?.getString("source") ?: ""
        val targetHomeId = params?.getString("homeId")
        when {
            targetHomeId != null && targetHomeId != RelationUtil.getRelationId().toString() -> {
                openRecommendDetailWithShiftHome(targetHomeId) { launchRecommendDetail(context, sceneId, from) }
                return
            }
            else -> {
                MicroServiceUtil.getRecommendService()?.launchRecommendDetail(context, sceneId, from)
                return
            }
        }
    }

    /**
     * Home ids are compared as strings, so the Long homeId of each bean is converted before
     * matching. A null list or id gives null.
     */
    private fun findHomeBeanInHomeList(homeBeanList: List<HomeBean>?, homeId: String?): HomeBean? {
        return if (homeId == null || homeBeanList == null) {
            null
        } else {
            homeBeanList.find { homeId == it.homeId.toString() }
        }
    }

    /**
     * The detail opens only through shiftHomeToOpenRecommendDetail, which needs a home list. It
     * prefers a fresh list from the home manager and uses the cached list when the query fails or
     * no manager exists.
     */
    private fun openRecommendDetailWithShiftHome(targetHomeId: String, launchRecommendDetail: () -> Unit) {
        val iThingGetHomeListCallback = object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeanList: MutableList<HomeBean>?) {
                shiftHomeToOpenRecommendDetail(homeBeanList, targetHomeId, launchRecommendDetail)
            }

            // On query failure the cached list may be stale or null; a null list finds no home and
            // only logs.
            override fun onError(errorCode: String?, error: String?) {
                // fall back to the cached home list
                val relationService = RelationUtil.toolBarFamilyService
                shiftHomeToOpenRecommendDetail(relationService?.getCurrentHomeBeanList(), targetHomeId, launchRecommendDetail)
            }

        }
        val relationService = RelationUtil.toolBarFamilyService
        val api = relationService?.homeProxy?.homeManager
        if (api != null) {
            api.queryHomeList(iThingGetHomeListCallback)
        } else {
            // no home manager available, use the cached home list
            shiftHomeToOpenRecommendDetail(RelationUtil.toolBarFamilyService?.getCurrentHomeBeanList(), targetHomeId, launchRecommendDetail)
        }

    }

    /**
     * The listener is registered before shiftCurrentFamily, so a devices-ready event raised by the
     * shift reaches it. If AbsHomepageTriggerService is not found, the family still shifts but the
     * detail is never launched.
     */
    private fun shiftHomeToOpenRecommendDetail(homeBeanList: List<HomeBean>?, targetHomeId: String, launchRecommendDetail: () -> Unit) {
        val targetHomeBean = findHomeBeanInHomeList(homeBeanList, targetHomeId)
        val homeName = targetHomeBean?.name
        if (targetHomeBean != null) {
            L.d(TAG, "There are families correspond to, shift home.")

            // wait until the devices of the shifted home are ready before launching the detail
            val service = MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
            service?.registerDevicesListener(object : DevicesListener() {
                override fun onDevicesReady(activity: Activity) {
                    // remove listener and launch detail.
                    service.unregisterDevicesListener(this)
                    L.i(TAG, "onDeviceReady")
                    launchRecommendDetail()
                }

            })
            RelationUtil.toolBarFamilyService?.shiftCurrentFamily(targetHomeBean.homeId, homeName)
        } else {
            // When the target home is absent the detail is not opened; only an error is logged.
            L.e(TAG, "homeId: $targetHomeId is not in the home list{size: ${homeBeanList?.size}}. maybe already delete.")
        }
    }

    /**
     * Only "equal" and "less" are recognised. null or any other string, such as "greater", maps to
     * ">".
     */
    private fun getOperator(operator: String?): String {
        return when (operator) {
            "equal" -> "=="
            "less" -> "<"
            else -> ">"
        }
    }

    companion object {

        /**
         * Same call as the direct path in dealOpenRecommendDetail, used as the deferred launch
         * after a home shift.
         */
        private fun launchRecommendDetail(context: Context, sceneId: String, source: String) {
            MicroServiceUtil.getRecommendService()?.launchRecommendDetail(context, sceneId, source)
        }

        @JvmStatic
        private fun routeAutoCondition(
            params: Bundle?,
            context: Context,
            routeKey: String,
            moduleApp: SceneModuleApp
        ) {
            val devId = params?.getString("devId") ?: ""
            val devInfoBean = DeviceUtil.getDevice(devId)
            val dpId = params?.getString("dpId")
            val dpValue = params?.getString("dpValue")
            val operator = params?.getString("operator")
            val exprDisplay = params?.getString("exprDisplay")
            // entityType defaults to 1 when absent; a non-numeric string makes Integer.valueOf
            // throw NumberFormatException.
            val entityType = Integer.valueOf(params?.getString("entityType") ?: "1")
            val type = ExprType.DEVICE
            // A condition is prepared only with a dpId and a non-empty dpValue. The automation
            // editor at the end opens either way.
            if (dpId != null && !dpValue.isNullOrEmpty()) {
                val rule: Rule = when {
                    // Only the exact lowercase strings pick BoolRule. "TRUE" fails this test and,
                    // as it is not an integer, becomes an EnumRule.
                    dpValue == "true" || dpValue == "false" -> BoolRule.newInstance(
                        dpId,
                        dpValue.toBoolean(),
                        type
                    )

                    // Whole numbers pick ValueRule with the mapped operator, e.g. "25" with
                    // operator "less" gives < 25. "25.5" is not an Int and falls to EnumRule.
                    dpValue.toIntOrNull() != null -> {
                        val value = dpValue.toIntOrNull() ?: 0
                        ValueRule.newInstance(dpId, moduleApp.getOperator(operator), value, type)
                    }
                    else -> {
                        EnumRule.newInstance(dpId, dpValue, type)
                    }
                }
                // The built object is cast to ConditionBase for the SceneCondition constructor,
                // and the raw dpValue string is passed alongside the rule.
                val base = DeviceConditionBuilder(devId, dpId, entityType, null, dpValue)
                    .setRule(rule)
                    .build() as ConditionBase
                val sceneCondition = SceneCondition(base)
                // An unknown device leaves entityName and iconUrl null; the condition is still
                // stored.
                sceneCondition.entityName = devInfoBean?.name
                sceneCondition.setExprDisplay(exprDisplay)
                sceneCondition.iconUrl = devInfoBean?.iconUrl
                MicroServiceUtil.getConstructService()?.updateEditSceneCondition(context, sceneCondition)
            }
            MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                context,
                routeKey,
                null,
                "automation",
                null
            )
        }


        @JvmStatic
        private fun routeDeviceAction(context: Context, params: Bundle?, routeKey: String) {
            // All five keys must be non-empty strings. If any is missing the editor opens with no
            // prefilled action.
            if (params?.getString("devId").isNullOrEmpty() ||
                params?.getString("dpId").isNullOrEmpty() ||
                params?.getString("dpValue").isNullOrEmpty() ||
                params?.getString("actionDisplay").isNullOrEmpty() ||
                params?.getString("actionExcutor").isNullOrEmpty()
            ) {
                MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                    context,
                    routeKey,
                    null,
                    "automation",
                    null
                )
                return
            }
            // The check above ensures devId is non-null and non-empty, so the branch below is
            // entered.
            val devId = params?.getString("devId")!!
            if (devId.isNotEmpty()) {
                val devInfoBean = DeviceUtil.getDevice(devId)
                val key = params.getString("dpId") ?: ""
                val value = params.getString("dpValue") ?: ""
                val dpValue = value
                val actionDisplay = params.getString("actionDisplay") ?: ""
                val actionExcutor = params.getString("actionExcutor") ?: "dpIssue"

                // A device that cannot be found shows an error toast and returns without opening
                // the editor, unlike the missing-parameter path.
                if (devInfoBean == null) {
                    UIUtil.showToast(
                        context,
                        context.getString(R.string.scene_action_device_maybe_removed),
                        ThingCommonToastStyleEnum.ERROR
                    )
                    return
                }
                if (key.isEmpty() || dpValue.isEmpty()) {
                    return
                }
                // 处理value 值
                @Suppress("IMPLICIT_CAST_TO_ANY")
                val valueObj = when (DeviceUtil.getDeviceDpType(devId, key)) {
                    "bool" -> dpValue.toBoolean()
                    // numeric dps are sent as Int, unparsable values become 0
                    "value" -> {
                        val tempValue = dpValue.toIntOrNull() ?: 0
                        tempValue
                    }
                    else -> dpValue
                }

                val executorProperty = mapOf(
                    key to valueObj
                )
                val actionDisplayNew = hashMapOf<String, List<String>>()
                val displayArrayList = ArrayList<String>()
                if (actionDisplay.isNotEmpty()) {
                    // The ASCII colon is preferred; otherwise the full-width colon is used, so
                    // "Switch:On" splits into ["Switch", "On"].
                    val delimiter = if (actionDisplay.contains(":")) ":" else "："
                    // dropLastWhile removes trailing empty parts, so "Switch:" yields just
                    // ["Switch"].
                    actionDisplay.split(delimiter.toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().forEach {
                            displayArrayList.add(it)
                        }
                    // Display parts are keyed by the same dpId used in executorProperty.
                    actionDisplayNew[key] = displayArrayList
                }
                val sceneAction = SceneAction().apply {
                    this.actionExecutor = actionExcutor
                    this.entityId = devId
                    this.setExecutorProperty(executorProperty)
                    this.setActionDisplayNew(actionDisplayNew)
                    this.entityName = devInfoBean.name
                    this.setDevOnline(devInfoBean.isOnline)
                    this.devIcon = devInfoBean.iconUrl
                }
                // The prefilled action goes to the construct service before the editor is launched
                // below.
                MicroServiceUtil.getConstructService()?.updateEditSceneAction(context, sceneAction)
            }
            MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                context,
                routeKey,
                null,
                "automation",
                null
            )
        }
    }
}
