/*
 * Top-level helpers used when editing scenes. They find geofencing conditions this device cannot
 * run, flag condition types that conflict with a scene's existing conditions or actions, and build
 * display titles for actions. The conflict rules take one of two paths, chosen by
 * ConfigUtil.isSupportGeoInSideAndOutSide(). judgeDialogEntityTypeIsConflict feeds
 * constructDetailConditions, and hasConditionConflict is built on judgeEntityTypeIsConflict.
 * validateGeoFencing shows dialogs or routes to a permission screen, while
 * validateGeoFencingInternal runs the same checks with no UI.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.edit.plug.api.action.protocol.ISceneLinkedNameGetterContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.constant.specialConditionTypeArray

/**
 * Returns the scenes whose geofencing conditions cannot be run on this device.
 */
fun filterOutInoperableGeofencing(sceneList: List<NormalScene>, context: Context) = sceneList.filter {
    // A scene is kept when the internal check fails, so the result holds only the inoperable
    // scenes. A scene with no geofencing condition always passes that check and is left out.
    !validateGeoFencingInternal(it.conditions, context)
}

/**
 * Builds the condition items for the given types, marking each one that conflicts with the scene.
 */
fun constructDetailConditions(
    normalScene: NormalScene,
    conditionTypes: List<Int>,
    defaultConditionMap: Map<Int, ConditionItem>
): List<ConditionItem> = conditionTypes.mapNotNull {
    // Type 99 does not use the dialog conflict rules. It is marked when the scene is an automation
    // with at least one condition, or when any action is a push-type executor or "ruleTrigger". A
    // null actions list counts as no match.
    val ruleType = if (it == 99) {
        if (normalScene.conditions?.isNotEmpty() == true
            && normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
        ) {
            true
        } else {
            normalScene.actions?.any { data ->
                data.actionExecutor in pushTypeArray || data.actionExecutor == "ruleTrigger"
            } ?: false
        }
    } else {
        judgeDialogEntityTypeIsConflict(it, normalScene)
    }
    // A type with no entry in defaultConditionMap makes the lambda return null, so mapNotNull
    // drops it. Every other field is copied from the default item; only the conflict flag changes.
    defaultConditionMap[it]?.let { item ->

        ConditionItem(

            item.conditionIcon,

            item.conditionName,

            item.conditionHint,

            item.type,

            ruleType,

            item.subIds
        )
    }
}.toList()

/**
 * Checks whether the scene's conditions conflict with each other.
 */
fun hasConditionConflict(normalScene: NormalScene): Boolean {
    // Without in/out geofence support, the check only counts conditions. More than one
    // special-or-sun condition, or more than one type-12 condition, is a conflict. For example,
    // two type-12 conditions return true.
    return if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        val conditions = normalScene.conditions ?: emptyList()
        val specialConditionList = conditions.filter {
            it.entityType in specialConditionTypeArray
                    || WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
        }
        val locationConditionList = conditions.filter {
            it.entityType == 12
        }
        specialConditionList.size > 1 || locationConditionList.size > 1
    } else {
        // Each condition is compared with the conditions after it, so every pair is checked once.
        // At the last index the sublist is empty, and that comparison gives false.
        normalScene.conditions?.forEachIndexed { index, sceneCondition ->
            // Compare each condition only with the ones after it
            val conditions = normalScene.conditions
            if (conditions != null && judgeEntityTypeIsConflict(
                    sceneCondition.entityType,
                    sceneCondition.entitySubIds,
                    conditions.subList(index + 1, conditions.size)
                )
            ) {
                // forEachIndexed is inline, so this return exits hasConditionConflict itself at
                // the first conflicting pair.
                return true
            }
        }
        false
    }
}

/**
 * Checks whether adding a condition of the given type would conflict with the scene.
 */
fun judgeDialogEntityTypeIsConflict(type: Int?, normalScene: NormalScene): Boolean {
    // Without in/out support, only types 6 and 10 can conflict here. They do so only under AND
    // matching, and only when the scene already has a special or sun condition.
    val applyForTrigger = if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        if ((type == 6 || type == 10)
            && ConditionMatch.getByValue(normalScene.matchType)
            == ConditionMatch.MATCH_TYPE_AND
        ) {
            normalScene.conditions?.any {
                it.entityType in specialConditionTypeArray ||
                        WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
            } ?: false
        } else {
            false
        }
    } else if (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND) {
        // With in/out support and AND matching, type 6 conflicts with an existing 6, 16 or sun
        // condition. Type 10 conflicts only with an existing 10. Any other match type gives no
        // trigger conflict.
        when (type) {
            6 -> {
                normalScene.conditions?.any {
                    it.entityType == 6 || it.entityType == 16 ||
                            WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
                } ?: false
            }

            10 -> {
                normalScene.conditions?.any {
                    it.entityType == 10
                } ?: false
            }

            else -> {
                false
            }
        }
    } else {
        false
    }

    // Types with all bits of 0x800c set conflict with an app push action
    return if (type != null && (type and 0x800c) == 0x800c && normalScene.actions?.any {
            it.actionExecutor == "appPushTrigger"
        } == true) {
        true
    } else {
        // Reached only when the push-action check is false. Types 32780 and 33036 under AND
        // matching conflict with an existing type-12 condition. This result is combined with the
        // trigger result from above.
        val appPushTrigger = ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND &&
                (type == 32780 || type == 33036) &&
                normalScene.conditions?.any {
                    it.entityType == 12
                } == true

        applyForTrigger || appPushTrigger
    }
}

/**
 * Checks whether a condition of the given type or sub ids conflicts with any of the given conditions.
 */
fun judgeEntityTypeIsConflict(
    type: Int? = null,
    entitySubIds: String?,
    conditions: List<SceneCondition>?
): Boolean {

    // A null conditions list gives false. Inside run, any refers to the list that was passed in.
    return conditions?.run {

        when {
            // The sun sub-id branch is checked before any type branch. So a sun condition is
            // judged here whatever its type. Without in/out support it also conflicts with type
            // 10.
            WeatherType.WEATHER_TYPE_SUN.type == entitySubIds -> {
                if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
                    any {
                        WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds ||
                                it.entityType == 16 ||
                                it.entityType == 6 ||
                                it.entityType == 10
                    }
                } else {
                    any {
                        WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds ||
                                it.entityType == 16 ||
                                it.entityType == 6
                    }
                }
            }

            type != null && type == 6 -> {
                any {
                    it.entityType == 6 ||
                            it.entityType == 16 ||
                            WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
                }
            }

            type != null && type == 16 -> {
                any {

                    it.entityType == 16 ||
                            WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds ||
                            it.entityType == 6
                }
            }

            type != null && type == 10 -> {
                any {
                    it.entityType == 10
                }
            }

            type != null && type == 12 -> {
                any {
                    it.entityType == 12
                }
            }

            else -> {
                false
            }
        }
    } ?: false
}

/**
 * @return the display title of the action
 */
fun SceneAction.title(context: Context): String {
    // The dot separator is read from the application context, not from the context that was passed
    // in.
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val title = when (actionExecutor) {
        in deviceTypeActions -> {
            // The live device name is used first, then the stored entityName, then an empty
            // string.
            entityId?.let { DeviceUtil.getDevice(it) }?.name ?: entityName ?: ""
        }

        "deviceGroupDpIssue" -> {
            val groupName = entityId?.let {
                // entityId must parse as a Long. The group's own name is used first, then the name
                // of the first device in the group.
                DeviceUtil.getGroupDevice(it.toLong())?.name ?: DeviceUtil.getGroupDevices(
                    it.toLong()
                )?.firstOrNull()?.name
            }
            "${context.resources.getString(R.string.group_item_flag)} $dot ${groupName ?: ""}"
        }

        "ruleLightTrigger" -> {
            val nameGetterContainer: ISceneLinkedNameGetterContainer? =
                SceneActionExtPlugUtil.lightLinkedNameGetterContainer
            // Light scenes from a mini app use a non-empty "title" extra property first. Otherwise
            // the name comes from the linked-name getter, or is empty when no getter container is
            // set.
            if (!isLightSceneFromMiniApp()) {
                nameGetterContainer?.getLinkedSceneNameByEntityId(entityId) ?: ""
            } else {

                (extraProperty?.get("title") as? String)?.takeIf { it.isNotEmpty() }
                    ?: nameGetterContainer?.getLinkedSceneNameByEntityId(entityId) ?: ""
            }
        }

        "appPushTrigger" -> context.getString(R.string.scene_push_message_phone)
        "smsSend" -> context.getString(R.string.scene_note_notice)
        "mobileVoiceSend" -> context.getString(R.string.scene_phone_notice)
        "delay" -> context.getString(R.string.scene_delay)
        "armedState" -> actionDisplay
            ?: context.getString(R.string.scene_change_security_mode)

        "spaceControl", in scenarioV2BatchControlTypeArray -> {
            // actionDisplay is used when it is non-empty. Otherwise the device subtitle is built
            // and turned into a plain String, which drops its spans.
            if (!actionDisplay.isNullOrEmpty()) {
                actionDisplay
            } else {
                getDeviceSubtitle(
                    context, extraProperty, actionDisplayNew, executorProperty, entityId
                ).toString()
            }
        }

        "spaceSnapshot" -> context.getString(R.string.scene_action_snapshot_title)
        else -> entityName ?: ""
    }

    return title
}

/**
 * @return the display title of the action, with device details where available
 */
fun SceneAction.titleV1(context: Context): SpannableStringBuilder {
    // Device-style actions keep the spanned subtitle. Every other executor wraps the plain
    // title(context) result.
    return when (actionExecutor) {
        "energyDpIssue" -> {
            // energyDpIssue builds a subtitle only when actionDisplayNew is present. Otherwise it
            // shows actionDisplay, or an empty string.
            if (actionDisplayNew.isNullOrEmpty()) {
                SpannableStringBuilder().append(actionDisplay ?: "")
            } else {
                getDeviceSubtitle(
                    context, extraProperty, actionDisplayNew, executorProperty, entityId
                )
            }
        }

        in deviceTypeActions, "deviceGroupDpIssue" -> {
            getDeviceSubtitle(
                context, extraProperty, actionDisplayNew, executorProperty, entityId
            )
        }

        else -> {
            SpannableStringBuilder().append(title(context))
        }
    }
}

/**
 * Checks that geofencing conditions can be used, prompting the user when they cannot.
 */
fun validateGeoFencing(conditions: List<SceneCondition>?, context: Context): Boolean {
    // When geofencing is unsupported, a dialog is shown and the method returns before any
    // permission check.
    if (MapUtil.isContainGeoFencing(conditions) && !MapUtil.isSupportGeofence(context)) {
        UIUtil.showTintDialog(context, context.getString(R.string.scene_android_not_support))
        return false
    }

    if (MapUtil.isContainGeoFencing(conditions)) {
        MapUtil.checkGeofencingPermission(context).let {
            if (!it) {
                // When permission is missing, the user is routed to the permission screen if
                // geofencing is configured as supported. Otherwise the same unsupported dialog is
                // shown. Both cases return false.
                if (ConfigUtil.isGeofenceSupport()) {
                    RouterManager.launchGeoPermission(
                        context, 16
                    )
                } else {
                    UIUtil.showTintDialog(context, context.getString(R.string.scene_android_not_support))
                }
            }
            // let is inline, so this returns the permission result from validateGeoFencing
            // directly.
            return it
        }
    }
    return true
}

/**
 * Mirrors validateGeoFencing without dialogs or navigation. The || short-circuits, so scenes
 * without geofencing skip the support and permission checks.
 */
private fun validateGeoFencingInternal(conditions: List<SceneCondition>?, context: Context): Boolean {
    return (!MapUtil.isContainGeoFencing(conditions)
            || (MapUtil.isSupportGeofence(context) && MapUtil.checkGeofencingPermission(
        context
    )))
}
