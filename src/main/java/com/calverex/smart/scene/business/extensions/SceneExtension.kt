/*
 * Turns scene models (whole scenes, their conditions and actions, and run-log entries) into the
 * text, icons and status that scene screens show, and decides whether a scene's actions can all
 * run locally on one Zigbee gateway. Most functions branch on a condition's numeric entityType or
 * an action's actionExecutor string, and look up live devices through DeviceUtil so names, icons
 * and online state come from the current device list before falling back to the values stored on
 * the model. Display functions are layered: the V1 variants handle device-backed types first and
 * hand every other type to the base title or subtitle, which in turn call private helpers.
 * Temperature text is rewritten from the stored raw value into the unit the app or device shows,
 * and comparison symbols are swapped for localized words. The only shared state is the read-only
 * arrays and maps declared at the top.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.constant.RepeatType
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.TemperatureUtils
import com.calverex.utilscore.config.ThingAppConfig
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The literal text "${unit}" (the dollar is escaped, so no template runs); range temperature
 * displays carry it and it is swapped for the shown unit once both range values are replaced.
 */
private const val UNIT_PLACEHOLDER = "\${unit}"

/**
 * Executors an action may use and still count toward the all-local Zigbee check in
 * isSatisfyZigbeeLocalScene; filterZigbeeActions is narrower and accepts only "dpIssue".
 */
private val legalZigbeeLocalActionExecutor = arrayOf("dpIssue", "toggle", "dpStep")

/**
 * Condition entity types whose cloud icon is taken straight from defaultIconUrl; this check runs
 * before every other branch in SceneCondition.cloudIcon.
 */
private val specialTypeConditions = arrayOf(10, 99)

private val weatherTypeConditions = arrayOf(3, 16)

/**
 * Public alias of deviceTypeActionArray; action executors found here are treated as device actions
 * by subtitleV1, cloudIcon and the run-result subtitle.
 */
val deviceTypeActions: Array<String> = deviceTypeActionArray

/**
 * Loop values handled as fixed repeat presets: getTimerSubtitle looks these up in timerTypeMap
 * instead of reading them as a seven-character day mask.
 */
private val normalTimerArray = arrayOf(
    TimerType.MODE_REPEAT_WEEKEND.type,
    TimerType.MODE_REPEAT_WEEKDAY.type,
    TimerType.MODE_REPEAT_EVERYDAY.type)

/**
 * Maps the lowercase sun keys used in condition data to the rule engine's SunType values.
 */
val sunSetMap: Map<String, SunSetRiseRule.SunType> =
    mapOf(
        "sunset" to SunSetRiseRule.SunType.SUNSET,
        "sunrise" to SunSetRiseRule.SunType.SUNRISE)

/**
 * Works in place: each action's standard scene info is cleared on the passed objects, and the same
 * list instance is returned so calls can be chained.
 */
fun clearZigbeeActionGidSid(actions: List<SceneAction>): List<SceneAction> {
    actions.forEach {
        it.clearStandardSceneInfo()
    }
    return actions
}

/**
 * Scans the whole text for any ImageSpan; generateTitle uses this to leave out a subtitle that
 * carries a drawn colour swatch, which would not read as text.
 */
private fun containsImageSpan(spannableStringBuilder: SpannableStringBuilder): Boolean {
    val imageSpans: Array<out ImageSpan> =
        spannableStringBuilder.getSpans(0, spannableStringBuilder.length, ImageSpan::class.java)
    return imageSpans.isNotEmpty()
}

/**
 * Only automations have an effective time; it comes from the first precondition's expr, and when
 * there is no precondition the all-day string is shown. Every other scene type gets an empty
 * string.
 */
fun NormalScene.effectiveTime(context: Context): String {
    val expr = preConditions?.firstOrNull()?.expr
    return when (sceneType()) {
        SceneType.SCENE_TYPE_AUTOMATION -> expr?.getSceneEffectiveTime(context)?.toString() ?: context.getString(R.string.scene_all_day)
        else -> {
            ""
        }
    }
}

/**
 * Builds a one-line summary: for automations "if" plus a phrase from the first condition chosen by
 * entity type, otherwise a phrase from the first action chosen by executor. Only the first
 * condition or action is ever used.
 */
@Deprecated("Not in use anymore")
fun generateTitle(context: Context, editScene: NormalScene): String {
    val firstCondition = editScene.conditions?.firstOrNull()
    val firstAction = editScene.actions?.firstOrNull()
    val builder = StringBuilder()
    when (editScene.sceneType()) {
        SceneType.SCENE_TYPE_AUTOMATION -> {
            // With no conditions nothing is appended, so the result is an empty string.
            if (firstCondition == null) {
                //no op
            } else {
                // Every automation summary starts with the localized "if" word and a space before
                // the condition phrase.
                builder.append(context.getString(R.string.scene_if)).append(" ")
                when (firstCondition.entityType) {
                    6 -> {
                        builder.append(firstCondition.titleV1(context) + " " + firstCondition.subtitleV1(context))
                    }

                    16 -> {
                        builder.append("${firstCondition.entityName} ${firstCondition.titleV1(context)}")
                    }

                    10 -> {
                        builder.append(firstCondition.titleV1(context))
                    }

                    11 -> {
                        val goHome = context.getString(R.string.scene_family_member_go_home)
                        val members = firstCondition.extraInfo?.members ?: ""
                        builder.append("$goHome:$members")
                    }

                    12 -> {
                        builder.append(firstCondition.titleV1(context)).apply {
                            append(":")
                            append(firstCondition.subtitleV1(context))
                        }
                    }

                    else -> {
                        // Any entity type not listed above is shown as its entity name, a space,
                        // then the raw exprDisplay text.
                        builder.append(firstCondition.entityName).append(" ")
                            .append(firstCondition.exprDisplay)
                    }
                }
            }
        }

        else -> {
            // A scene with no actions leaves the builder empty and returns an empty string.
            if (firstAction != null) {
                builder.apply {
                    when (firstAction.actionExecutor) {
                        "smsSend" -> {
                            append(context.getString(R.string.scene_send_notice))
                                .append("->")
                            append(context.getString(R.string.scene_note_notice))
                                .append(" ")
                        }

                        "ruleTrigger" -> {
                            append(context.getString(R.string.scene_execute_manual))
                                .append(" ")
                            append(firstAction.entityName)
                        }

                        "ruleEnable" -> {
                            append(context.getString(R.string.scene_enable_automation))
                                .append(" ")
                            append(firstAction.entityName)
                        }

                        "ruleLightTrigger" -> {
                            append(context.getString(R.string.thing_scene_execute_light))
                                .append(" ")
                            append(firstAction.entityName)
                        }

                        "delay" -> {
                            append(context.getString(R.string.scene_delay))
                                .append(" ")
                            append(firstAction.subtitleV1(context))
                        }

                        "mobileVoiceSend" -> {
                            append(context.getString(R.string.scene_send_notice))
                                .append("->")
                            append(context.getString(R.string.scene_phone_notice))
                                .append(" ")
                        }

                        "ruleDisable" -> {
                            append(context.getString(R.string.scene_disable_automation))
                                .append(" ")
                            append(firstAction.entityName)
                        }

                        "armedState" -> {
                            append(context.getString(R.string.scene_change_security_mode)).append(
                                ":"
                            ).append(firstAction.subtitleV1(context))
                        }

                        "appPushTrigger" -> {
                            append(context.getString(R.string.scene_send_notice))
                                .append("->")
                            append(context.getString(R.string.scene_push_message_phone))
                                .append(" ")
                        }

                        else -> {
                            val subtitle = firstAction.subtitleV1(context)
                            val entityName = firstAction.entityName
                            append("\"$entityName\"")
                            // A subtitle holding a colour swatch image, or a blank one, is
                            // dropped, so only the quoted entity name is shown; otherwise it
                            // becomes "\"name\":subtitle".
                            if (containsImageSpan(subtitle) || subtitle.isBlank()) {
                                append("")
                            } else {
                                append(":").append(subtitle)
                            }
                        }
                    }
                }
            }
        }
    }
    // Whitespace is trimmed only from summaries longer than 90 characters; shorter ones keep
    // trailing spaces such as the one appended after the notice phrases.
    return if (builder.length > 90) builder.trim().toString() else builder.toString()
}

/**
 * Counts the actions not marked as having a deleted device; null or empty input gives 0. Example:
 * three actions with one device-deleted mark gives 2.
 */
fun getCanExecuteActionNum(sceneTasks: List<SceneAction>?): Int {
    return if (sceneTasks.isNullOrEmpty()) {
       0
    } else {
        var num = 0
        sceneTasks.forEach {
            if (!it.isDevDelMark()) num++
        }
        num
    }
}

/** The count of [getCanExecuteActionNum], as the scene cards read it. */
val List<SceneAction>?.canExecuteActionNum: Int
    /**
     * Without this name the getter would compile to a static getCanExecuteActionNum(List) in the
     * same JVM class as the function above, which is a declaration clash.
     */
    @JvmName("canExecuteActionNumOf")
    get() = getCanExecuteActionNum(this)

/** A manage page row keeps the status its scene had when the row was made. */
fun NormalSceneChooseItem.sceneStatusType(): SceneStatusType = statusType

/**
 * Branches are tried top to bottom, so a type listed in deviceTypeConditionArray that also matches
 * a later branch gets the device icon chain. Returning null lets the caller fall back to the
 * drawable from localIcon.
 */
val SceneCondition.cloudIcon: String?
    get() = when {
        specialTypeConditions.contains(entityType) -> {
            defaultIconUrl
        }

        entityType == 3 -> {
            // The sun sub-type of weather has no cloud icon so the local sunrise/sunset drawable
            // is used; other weather conditions use iconUrl, with an empty string turned into
            // null.
            if (entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                null
            } else {
                if (iconUrl.isNullOrEmpty()) {
                    null
                } else {
                    iconUrl
                }
            }
        }

        entityType == 16 -> {
            null
        }

        entityType == 31 -> {
            iconUrl
        }

        // Device-backed conditions prefer the live device's icon, then the product picture, then
        // the icon saved for a deleted device, then the condition's own iconUrl.
        deviceTypeConditionArray.contains(entityType) -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.iconUrl ?: productPic ?: deleteDevIcon ?: iconUrl
        }

        entityType == 12 -> {
            iconUrl
        }

        entityType == 32 -> {
            iconUrl
        }

        entityType == 34 -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.iconUrl ?: productPic ?: deleteDevIcon ?: iconUrl
        }

        else -> null
    }

/**
 * Reads the mode as a day mask where index 0 is Sunday through index 6 Saturday and '1' marks a
 * chosen day; characters past the seventh are ignored. Example: "0100010" gives Monday and Friday
 * joined with ", ".
 */
fun getCustomTimerSubtitle(
    context: Context,
    mode: String
): String {
    // The order of these resources defines the meaning of each mask position, so it must stay
    // Sunday first.
    val array = intArrayOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )
    val modes = mode.toCharArray()
    return mutableListOf<String>().apply {
        modes.forEachIndexed { index, c ->
            if (c == '1' && index < 7) {
                add(context.getString(array[index]))
            }
        }
    }.joinToString()
}

/**
 * Splits minutes into hours and remaining minutes and appends seconds, skipping any part that is
 * zero or missing. Example: minutes 90 and seconds 5 give "1" hour unit, "30" minute unit, "5"
 * second unit run together; both zero give an empty string.
 */
private fun getDelaySubtitle(
    context: Context,
    property: Map<String, Any>
): String {
    val builder = StringBuilder()
    // Values are parsed from their string form, so both a number and a numeric string are
    // accepted; anything that does not parse as an Int is treated as absent.
    val minutes: Int? = property["minutes"]?.toString()?.toIntOrNull()
    val seconds: Int? = property["seconds"]?.toString()?.toIntOrNull()
    minutes?.let {
        val hour = it / 60
        val min = it % 60
        if (hour > 0) {
            builder.append(hour)
            builder.append(context.getString(R.string.scene_time_unit_hour))
        }
        if (min > 0) {
            builder.append(min)
            builder.append(context.getString(R.string.scene_time_unit_minute))
        }
    }
    seconds?.let {
        if (it > 0) {
            builder.append(it)
            builder.append(context.getString(R.string.scene_time_unit_second))
        }
    }
    return builder.toString()
}

/**
 * Rewrites a device condition's display text in three stages: temperature values converted into
 * the unit the device shows, the comparison flipped when extraInfo asks for reversal, then the
 * symbols <, = and > replaced with localized words. Each expr element is expected to be a
 * three-item list whose index 1 is a string and index 2 the raw Int value.
 */
private fun getDevConditionSubTitle(
    entityType: Int,
    exprDisplay: String?,
    expr: List<Any>,
    extraInfo: ConditionExtraInfo?,
    entityId: String
): String {
    // Works on a copy of the display text; each stage replaces exprD so later stages see the
    // earlier rewrites.
    var exprD = exprDisplay
    val builder = StringBuilder()
    val exprSize = expr.size
    val isRangeExpr = extraInfo.isRangeExpr()
    // Temperature conversion is attempted only when extraInfo marks the data point as a device
    // temperature unit point; other conditions skip straight to the reversal and symbol stages.
    if (extraInfo != null && extraInfo.isDeviceTempUnitDp()) {
        val startList = (expr[0] as? List<*>)
        // Single-value form: when the shown unit differs from the stored one, everything from the
        // original formatted value onward is cut and replaced by the converted value and unit.
        // Example: "Temp<25°C" with the value found at index 5 becomes "Temp<" plus the converted
        // value plus the shown unit.
        if (!isRangeExpr) {
            if (startList?.size == 3) {
                val oriValue = startList[2] as Int
                val showTempUnit = TempUtil.getShowTempUnit(entityId)
                if (!TempUtil.isTempEqual(showTempUnit, extraInfo.originTempUnit)) {
                    val tempUnitSign = TempUtil.getTempUnitBySign(showTempUnit)
                    // A precomputed conversion stored for the target unit's sign wins over
                    // converting with TempUtil.transferTemp, so the text matches the value the
                    // device reported.
                    val showTemp: Int? = if (extraInfo.convertTemp?.containsKey(tempUnitSign) == true) {
                        extraInfo.convertTemp!![tempUnitSign]
                    } else {
                        TempUtil.transferTemp(
                            extraInfo.originTempUnit,
                            showTempUnit,
                            oriValue,
                            extraInfo.dpScale
                        )
                    }
                    val showValue = TempUtil.transferShowTemp(showTemp ?: 0, extraInfo.dpScale)
                    // The value searched for in the text is the stored original, again preferring
                    // a precomputed entry for the original unit over the raw expr value.
                    val oriTemp: Int? = if (extraInfo.convertTemp?.containsKey(extraInfo.originTempUnit) == true) {
                        extraInfo.convertTemp!![extraInfo.originTempUnit]
                    } else {
                        oriValue
                    }
                    // A null converted or original value is formatted as 0 so a string is always
                    // produced for the search and the replacement.
                    val oriShowValue = TempUtil.transferShowTemp(oriTemp ?: 0, extraInfo.dpScale)
                    val foundValueIndex = exprD?.indexOf(oriShowValue) ?: -1
                    val exprDLen = exprD?.length ?: 0
                    L.i(
                        "SceneExtension",
                        "toFindOriShowValue: $oriShowValue, foundValueIndex: $foundValueIndex, " +
                                    "exprDLen: $exprDLen, showValue: $showValue"
                    )
                    // The text is rewritten only when the original value is found; otherwise exprD
                    // keeps the incoming display text unchanged.
                    if (exprDLen > 0 && foundValueIndex >= 0 && foundValueIndex < exprDLen) {
                        val valueFormat = exprD!!.substring(0, foundValueIndex)
                        exprD = builder.append(valueFormat).append(showValue).append(showTempUnit).toString()
                    }
                }
            }
        } else {
            // Range form: needs two three-item lists; the display text holds placeholders of the
            // form "${raw}" for each raw end value, and both are replaced ignoring case. Example:
            // raw 200 and 300 replace "${200}" and "${300}" with their formatted show values.
            if (exprSize >= 2) {
                val endList = (expr[1] as? List<*>)
                if (startList?.size == 3 && endList?.size == 3) {
                    val startOriValue = startList[2] as Int
                    val endOriValue = endList[2] as Int
                    val startOriValueStr = startOriValue.toString()
                    val endOriValueStr = endOriValue.toString()
                    var startShowValue: String? = null
                    var endShowValue: String? = null
                    val showTempUnit = TempUtil.getShowTempUnit(entityId)
                    val unitSign = TempUtil.getTempUnitBySign(showTempUnit)
                    // A stored range conversion for the shown unit's sign is a list whose first
                    // two entries are the start and end values; it is used only when it has at
                    // least two entries, else each end is converted with TempUtil.
                    val rangeConvertArray =
                        (if (extraInfo.rangeConvertTemp?.containsKey(unitSign) == true) extraInfo.rangeConvertTemp!![unitSign] as? List<*> else null)
                    val convertArrayCount = rangeConvertArray?.size ?: 0
                    if (!TempUtil.isTempEqual(showTempUnit, extraInfo.originTempUnit)) {
                        startShowValue = TempUtil.transferShowTemp(
                            if (rangeConvertArray != null && convertArrayCount >= 2) (rangeConvertArray[0] as? Int ?: 0) else TempUtil.transferTemp(
                                extraInfo.originTempUnit,
                                showTempUnit,
                                startOriValue,
                                extraInfo.dpScale
                            ),
                            extraInfo.dpScale
                        )

                        endShowValue = TempUtil.transferShowTemp(
                            if (rangeConvertArray != null && convertArrayCount >= 2) (rangeConvertArray[1] as? Int ?: 0) else TempUtil.transferTemp(
                                extraInfo.originTempUnit,
                                showTempUnit,
                                endOriValue,
                                extraInfo.dpScale
                            ),
                            extraInfo.dpScale
                        )

                        // Replacement starts again from the incoming exprDisplay, not from exprD,
                        // so the placeholders are still present.
                        exprD = exprDisplay?.replace("\${" + startOriValueStr + "}", startShowValue, true)?.replace(
                            "\${" + endOriValueStr + "}",
                            endShowValue,
                            true
                        )
                        L.i(
                            "SceneExtension",
                            "Temp unit sign not equal. startOriValueStr: $startOriValueStr, startShowValue: $startShowValue" +
                                    ", endOriValueStr: $endOriValueStr, endShowValue: $endShowValue"
                        )
                    } else {
                        // With matching units only the data point scale is applied when
                        // formatting, with no unit conversion.
                        startShowValue = TempUtil.transferShowTemp(startOriValue, extraInfo.dpScale)
                        endShowValue = TempUtil.transferShowTemp(endOriValue, extraInfo.dpScale)
                        exprD =
                            exprDisplay?.replace("\${" + startOriValueStr + "}", startShowValue, true)?.replace(
                                "\${" + endOriValueStr + "}",
                                endShowValue,
                                true
                            )
                        L.i(
                            "SceneExtension",
                            "Temp unit sign is equal. startOriValueStr: $startOriValueStr, startShowValue: $startShowValue" +
                                    ", endOriValueStr: $endOriValueStr, endShowValue: $endShowValue"
                        )
                    }
                    // The unit placeholder is filled in after the values so both range branches
                    // end with the shown unit in the text.
                    if (exprD != null && exprD!!.contains(UNIT_PLACEHOLDER)) {
                        exprD = exprD!!.replace(UNIT_PLACEHOLDER, showTempUnit, true)
                        L.i("SceneExtension", "after unit replaced, newExprDisplay: $exprD")
                    }
                }
            }
        }
    }
    // Reversal applies only to single-value conditions, and only when the text contains the expr's
    // index 1 string; the first symbol found wins, so a text with "<" has every "<" turned into
    // ">".
    if (extraInfo?.shouldReverse == true) {
        val startList = (expr[0] as List<*>?)
        if (startList != null && startList.size == 3 && !isRangeExpr) {
            val originalValue = startList[1] as String
            exprD?.let {
                if (it.contains(originalValue)) {
                    // The else-if keeps a swap from being undone: after "<" becomes ">" the ">"
                    // check is not run.
                    if (it.contains("<")) {
                        exprD = it.replace("<", ">")
                    } else if (it.contains(">")) {
                        exprD = it.replace(">", "<")
                    }
                }
            }
        }
    }
    // Symbols are localized in the order <, =, >; every occurrence is replaced using
    // valueStatusMap's resource when present, else the built-in less-than or more-than string.
    exprD?.let {
        if (it.contains("<")) {
            val valueState = valueStatusMap["<"] ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan
            val editPage = MicroContext.getApplication().getString(valueState)
            // When extraInfo carries a kelvin map, the text is cut just after the first symbol,
            // the symbol becomes the word, and the map's first value is appended. Example: "Colour
            // temp<3000" becomes "Colour temp" plus the less-than word plus that kelvin value.
            exprD = if (extraInfo?.kelvin.isNullOrEmpty()) it.replace("<", editPage) else {
                it.substring(0, it.indexOf("<") + 1).replace("<", editPage) + extraInfo?.kelvin?.values?.first()
            }
        }
    }
    exprD?.let {
        if (it.contains("=")) {
            val editPage = MicroContext.getApplication().getString(com.calverex.smart.base.R.string.thing_smart_scene_edit_equal)
            exprD = if (extraInfo?.kelvin.isNullOrEmpty()) it.replace("=", editPage) else {
                it.substring(0, it.indexOf("=") + 1).replace("=", editPage) + extraInfo?.kelvin?.values?.first()
            }
        }
    }
    exprD?.let {
        if (it.contains(">")) {
            val valueState = valueStatusMap[">"] ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan
            val editPage = MicroContext.getApplication().getString(valueState)
            exprD = if (extraInfo?.kelvin.isNullOrEmpty()) it.replace(">", editPage) else {
                it.substring(0, it.indexOf(">") + 1).replace(">", editPage) + extraInfo?.kelvin?.values?.first()
            }
        }
    }
    return exprD ?: ""
}

/**
 * Builds a device action subtitle from the first list in actionDisplay, where entry 0 is the label
 * and entry 1 the value. Special extra properties take over in this order: kelvin replaces the
 * value, rgba draws a colour swatch and returns, a differing temperature unit converts the value
 * and returns, and a light scenario library action shows its display text and returns.
 */
fun SceneAction.getDeviceSubtitle(
    context: Context,
    extraProperty: Map<String, Any>?,
    actionDisplay: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?,
    entityId: String?
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    var result: String? = null
    // A mutable copy is taken so the kelvin value can replace entry 1 without touching the
    // caller's map.
    val subtitles: MutableList<String>? = (actionDisplay?.values?.firstOrNull())?.toMutableList()
    extraProperty?.let {
        if (it.containsKey("kelvin")) {
            var param: Map<String, Any> = HashMap()
            // A kelvin string that fails to parse as a JSON object leaves the map empty, so no
            // override happens.
            try {
                if (it["kelvin"] != null) {
                    param = JSON.parseObject(
                        it["kelvin"].toString(),
                        object : TypeReference<Map<String, Any>>() {}.type
                    )
                }
            } catch (e: Exception) {
            }
            val valueStr = param.values.firstOrNull()
            // The override needs at least two entries, because entry 1 is the value slot.
            if ((subtitles?.size ?: 0) > 1 && valueStr != null) {
                subtitles!![1] = valueStr.toString()
            }
        }
        if (it.containsKey("rgba")) {
            // The text ends in the dot and two spaces; the last space is the character the swatch
            // image is drawn over. Example: with "Colour" and "·" the text is "Colour ·  ", ten
            // characters, and the span covers index 9.
            val colour =
                context.getString(R.string.scene_color) + " " + dot + "  "
            builder.append(colour)
            val lightDrawable = ContextCompat.getDrawable(context, R.drawable.action_light_show_circle)
            if (lightDrawable != null) {
                // ImageSpan needs bounds to draw; the drawable's minimum size is used.
                lightDrawable.setBounds(0, 0, lightDrawable.minimumWidth, lightDrawable.minimumHeight)
                DrawableCompat.setTint(
                    lightDrawable,
                    hexStringToColor(it["rgba"] as String)
                )
                val imageSpan =
                    ImageSpan(lightDrawable)
                // hexStringToColor gives -1, which as an ARGB int is opaque white, when the rgba
                // string is empty or does not parse.
                builder.setSpan(imageSpan, colour.length - 1, colour.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Saturation and brightness follow the swatch as " label : value"; this branch
            // returns, so the temperature and light scenario branches never run for colour
            // actions.
            if (it.containsKey("saturation")) {
                builder.append(" " + context.getString(R.string.scene_colour_saturation))
                    .append(" : ").append(it["saturation"].toString())
            }
            if (it.containsKey("brightness")) {
                builder.append(" " + context.getString(R.string.scene_colour_brightness))
                    .append(" : ").append(it["brightness"].toString())
            }
            return builder
        }
        // The temperature path needs an entityId and a shown unit that differs from
        // originTempUnit; with equal units or no id it falls through to the later branches.
        if (it.containsKey("originTempUnit")) {
            entityId?.let { id ->
                val showTempUnit = TempUtil.getShowTempUnit(id)
                if (!TempUtil.isTempEqual(showTempUnit, it["originTempUnit"].toString())) {
                    val tempUnitSign = TempUtil.getTempUnitBySign(showTempUnit)
                    // A convertTemp JSON map keyed by unit sign is tried first; a missing entry or
                    // a parse failure leads to converting the first executorProperty value, or 0
                    // when that value is not an Int.
                    var showTemp = if (it.containsKey("convertTemp")) {
                        try {
                            val map: Map<String, Int> = JSON.parseObject(
                                it["convertTemp"].toString(),
                                object : TypeReference<Map<String, Int>>() {}.type
                            )
                            map[tempUnitSign]
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    if (showTemp == null) {
                        showTemp = TempUtil.transferTemp(
                            it["originTempUnit"].toString(),
                            showTempUnit,
                            if (executorProperty?.entries?.firstOrNull()?.value is Int)
                                executorProperty.entries.firstOrNull()?.value as Int else 0,
                            it["dpScale"]?.toString()?.toInt() ?: 0
                        )
                    }
                    // Shows "label · value unit"; the value is scaled by dpScale, which defaults
                    // to 0 when absent.
                    builder.append(subtitles?.get(0) ?: "").append(" " + dot + " ")
                        .append(
                            TempUtil.transferShowTemp(
                                showTemp,
                                it["dpScale"]?.toString()?.toInt() ?: 0
                            )
                        ).append(showTempUnit)
                    return builder
                }
            }
        }
        // Light scenario library actions show the extra property's display value as the whole
        // subtitle.
        if (isLightScenarioLib()) {
            builder.append(it["display"].toString())
            return builder
        }
    }

    // Default form: "label · value" when a non-blank value exists, just the label otherwise, and
    // an empty string when actionDisplay gave no list.
    result = if (subtitles != null) {
        if (subtitles.size > 1 && !subtitles[1].isBlank()) {
            subtitles[0] + " " + dot + " " + subtitles[1]
        } else {
            subtitles[0]
        }
    } else {
        ""
    }
    builder.append(result)
    return builder
}

/**
 * Keeps actions on known Zigbee sub-devices whose executor is "dpIssue" and that are not
 * server-only; actions with no entity id are dropped, and a scene without actions yields an empty
 * list.
 */
val NormalScene.filterZigbeeActions: List<SceneAction>
    get() = actions?.filter { action ->
        if (action == null || action.entityId.isNullOrEmpty()) {
            false
        } else {
            val device = DeviceUtil.getDevice(action.entityId)
            device != null && device.isZigBeeSubDev && !action.isOnlyServerExecute()
                    && action.actionExecutor == "dpIssue"
        }
    } ?: ArrayList()

/**
 * Picks the arrive, leave, inside or outside phrase from index 2 of the first expr list, then
 * appends a space and the geofence title. Example: no usable expr and a title "Home" give " Home".
 */
private fun getGeofenceTitle(
    context: Context,
    expr: List<Any>?,
    extraInfo: ConditionExtraInfo?
): String {
    val title = expr?.let { list ->
        val geoList = list.firstOrNull() as List<*>?
        if (geoList != null && geoList.size > 2) {
            // An unmatched or missing type gives an empty phrase, so only the space and geofence
            // title remain.
            when (geoList[2]) {
                GeofencingType.GEOFENCING_TYPE_ENTER.type -> {
                    context.getString(R.string.thing_geofence_arrive_desc)
                }

                GeofencingType.GEOFENCING_TYPE_EXIT.type  -> {
                    context.getString(R.string.thing_geofence_leave_desc)
                }

                GeofencingType.GEOFENCING_TYPE_INSIDE.type -> {
                    context.getString(R.string.thing_scene_geofence_inside)
                }

                GeofencingType.GEOFENCING_TYPE_OUTSIDE.type -> {
                    context.getString(R.string.thing_scene_geofence_outside)
                }

                else -> ""
            }
        } else {
            ""
        }
    } ?: ""
    return title + " " + (extraInfo?.geotitle ?: "")
}

/**
 * True when any action reports itself as a local action; the labeled return stops the scan at the
 * first match.
 */
val NormalScene.hasZigbeeStandardInfo: Boolean
get() {
    val local = run {
        actions?.forEach {
            if (it != null && it.isLocalAction()) {
                return@run it
            }
        }
        return@run null
    }
    return local != null
}

/**
 * Drawable fallback for conditions; types not listed, and unmatched sub-ids of 12 and 3, share the
 * generic device icon.
 */
val SceneCondition.localIcon: Int
    get() = when (entityType) {
        6 -> {
            R.drawable.scene_ic_timer
        }

        10 -> {
            R.drawable.scene_ic_geofence
        }

        99 -> {
            R.drawable.scene_ic_manual
        }

        12 -> {
            // Security-type conditions pick their icon by sub-id, matching the sub-ids that title
            // uses to choose its default text.
            if (entitySubIds == "condition") {
                R.drawable.scene_ic_change_security_mode
            } else if (entitySubIds == "alarm") {
                R.drawable.scene_ic_security_alarm
            } else {
                R.drawable.scene_ic_device
            }
        }

        3 -> {
            if (entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                R.drawable.scene_ic_sunsetrise
            } else {
                R.drawable.scene_ic_device
            }
        }

        16 -> {
            R.drawable.scene_ic_sunsetrise
        }

        else -> {
            R.drawable.scene_ic_device
        }
    }

/**
 * Expiry notices in the display map take precedence: the general package notice first, then the
 * voice package notice, else the default open-message text.
 */
private fun getMessageSubtitle(
    context: Context,
    actionDisplay: Map<String, List<String>>?
): String {
    val voiceExpireSubtitle = actionDisplay?.get("voice_package_has_expired")
    val expireSubtitle = actionDisplay?.get("package_has_expired")
    return expireSubtitle?.firstOrNull() ?: voiceExpireSubtitle?.firstOrNull() ?: context.getString(R.string.scene_push_message_open)
}

/**
 * Parses a compact yyyyMMdd date and formats it with a pattern read from a string resource,
 * choosing the resource by whether the app language is Chinese. A blank date or any parse or
 * format failure gives an empty string.
 */
private fun getOnceTimerSubtitle(context: Context, date: String?):String{
    return try {
        val dateList =
            if (date.isNullOrBlank()) null else SimpleDateFormat("yyyyMMdd").parse(date)!!
        if (dateList != null) {
            // The resource text is used as a SimpleDateFormat pattern, so it must be a valid
            // pattern in every translation.
            val locale = context.getString(if (ThingAppConfig.isChineseLang()) R.string.scene_month_day else R.string.thing_scene_month_day)
            val format = SimpleDateFormat(locale)
            format.format(dateList)
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * Named intervals (all day, day, night) map to their strings; any other interval shows "start-",
 * the day marker from TimeTransferUtils.judgeDay, a space, then end.
 */
fun PreConditionExpr.getSceneEffectiveTime(context: Context): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    if (timeInterval == TimeInterval.TIME_INTERVAL_ALL_DAY.value) builder.append(context.getString(R.string.scene_all_day))
    else if (timeInterval == TimeInterval.TIME_INTERVAL_DAY.value) builder.append(context.getString(R.string.scene_day))
    else if (timeInterval == TimeInterval.TIME_INTERVAL_NIGHT.value) builder.append(context.getString(R.string.scene_night))
    else {
        // In 12-hour mode both ends pass through TimeTransferUtils.twentyfourTo12; in 24-hour mode
        // start and end are shown as stored.
        if (!isTime24Mode(context)) {
            builder.append(TimeTransferUtils.twentyfourTo12(start))
            builder.append("-")
            builder.append(TimeTransferUtils.judgeDay(context, start, end))
            builder.append(" ")
            builder.append(TimeTransferUtils.twentyfourTo12(end))

        } else {
            builder.append(start)
            builder.append("-")
            builder.append(TimeTransferUtils.judgeDay(context, start, end))
            builder.append(" ")
            builder.append(end)
        }
    }
    return builder
}

fun SceneAction.getSpaceBatchControlSubtitle(
    context: Context,
    extraProperty: Map<String, Any>?,
    actionDisplay: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?,
    entityId: String?): SpannableStringBuilder{
    val subtitle = SpannableStringBuilder()
    return subtitle
}

/**
 * Builds a weather condition title. For temperature it converts the first expr value from
 * extraInfo's unit to the app unit and rewrites the text from that value onward. It then
 * normalizes the separator to " dot " and localizes only the first kind of symbol found.
 */
fun getTempTitle(
    isTemp: Boolean,
    expr: List<Any>?,
    extraInfo: ConditionExtraInfo?,
    exprD: String?
): String {
    var exprDisplay = exprD
    var result = ""
    val builder = StringBuilder()
    // Conversion runs only for temperature conditions with extraInfo and a non-empty expr whose
    // first element is a three-item list.
    if (extraInfo != null && isTemp) {
        expr.takeIf { it?.isNotEmpty() ?: false }?.apply {
            val startList = (this[0] as List<*>?)
            if (startList?.size == 3) {
                val oriValue: Int = startList[2] as Int
                var showValue: Int? = oriValue
                val tempUnit = TemperatureUtils.getTempUnit()
                L.i(
                    "SceneExtension",
                    "oriValue: $oriValue, tempUnit: ${extraInfo.tempUnit}, showTempUnit: $tempUnit"
                )
                val equalUnit = TempUtil.isTempEqual(extraInfo.tempUnit, tempUnit)
                if (!equalUnit) {
                    if (extraInfo.convertTemp?.containsKey(tempUnit) == true) {
                        showValue = extraInfo.convertTemp!![tempUnit]
                    } else {
                        showValue = TempUtil.transferTemp(
                            extraInfo.tempUnit,
                            tempUnit,
                            oriValue,
                            extraInfo.dpScale
                        )
                    }
                }
                // The raw Int is searched as plain text. Example: raw 25 in "Temp<25°C" is found
                // at index 5, so the prefix "Temp<" is kept.
                val foundValueIndex = exprDisplay?.indexOf(oriValue.toString()) ?: -1
                val exprDLen = exprDisplay?.length ?: 0
                L.i("SceneExtension", "foundValueIndex: $foundValueIndex, exprDLen: $exprDLen, showValue: $showValue")
                // The text is rebuilt when the value changed or the units differ, and only if the
                // raw value appears in it.
                if ((showValue == null || showValue != oriValue || !equalUnit)
                    && exprDLen > 0 && foundValueIndex >= 0 && foundValueIndex < exprDLen
                ) {
                    val valueFormat = exprDisplay!!.substring(0, foundValueIndex)
                    builder.append(valueFormat)
                    builder.append(showValue)
                    builder.append(TemperatureUtils.getTempUnitSign())
                    exprDisplay = builder.toString()
                }
            }
        }
    }
    val space = MicroContext.getApplication().getString(R.string.thing_scene_space_dot)
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    // The dot separator is checked before the space separator; the text is split on it and
    // rejoined from the first two pieces with " dot " between, so pieces past the second are not
    // kept.
    val pair = if (exprDisplay?.contains(dot) == true) {
        exprDisplay?.split(dot)
    } else {
        if (exprDisplay?.contains(space) == true) {
            exprDisplay?.split(space)
        } else {
            null
        }
    }
    if (pair != null) {
        builder.clear()
        // Trimming the inner sides of both pieces gives exactly one space around the dot.
        result = builder.append(pair[0].trimEnd()).append(" " + dot + " ").append(pair[1].trimStart()).toString()
    } else {
        result = exprDisplay ?: ""
    }
    // Unlike getDevConditionSubTitle, only the first symbol kind found is replaced, checked in the
    // order <, =, >.
    result.let {
        if (it.contains("<")) {
            val valueState = valueStatusMap["<"] ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan
            val editPage = MicroContext.getApplication().getString(valueState)
            result = it.replace("<", editPage)
        } else if (it.contains("=")) {
            val editPage = MicroContext.getApplication().getString(com.calverex.smart.base.R.string.thing_smart_scene_edit_equal)
            result = it.replace("=", editPage)
        } else if (it.contains(">")) {
            val valueState = valueStatusMap[">"] ?: com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan
            val editPage = MicroContext.getApplication().getString(valueState)
            result = it.replace(">", editPage)
        }
    }
    return result
}

/**
 * Timer subtitle from the first expr map: loops default to the once value, a once timer shows its
 * date, a preset loop shows its timerTypeMap string, and any other value is read as a day mask.
 */
private fun getTimerSubtitle(
    context: Context,
    expr: List<Any>?
): String {
    return expr?.let {
        // A missing timerTypeMap entry makes the let produce null, which the trailing elvis turns
        // into an empty string.
        val timerMap = it.firstOrNull() as Map<String, Any>?
        val loops = timerMap?.get("loops") as String? ?: TimerType.MODE_REPEAT_ONCE.type
        when (loops) {
            TimerType.MODE_REPEAT_ONCE.type -> getOnceTimerSubtitle(
                context,
                timerMap?.get("date") as String?
            )

            in normalTimerArray -> timerTypeMap[loops]?.let { id -> context.getString(id) }
            else -> getCustomTimerSubtitle(context, loops)
        }
    } ?: ""
}

/**
 * Builds "timer · time". In 12-hour mode the stored "HH:mm" time is reparsed and formatted with
 * the system time format for the context; if parsing fails the stored text is kept.
 */
private fun getTimerTitle(context: Context, expr: List<Any>?): String {
    val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val timer = context.getString(R.string.timer)
    val time_ = expr?.firstOrNull()?.let {
        (it as? Map<String, Any>)?.get("time") as? String
    }
    var transTime: String? = time_
    // Parsing uses Locale.US so the fixed "HH:mm" pattern reads digits the same whatever the
    // device locale.
    if (expr != null && !isTime24Mode(context)) {
        try {
            val sdf = SimpleDateFormat("HH:mm", Locale.US)
            val date = sdf.parse(time_.toString())
            if (date != null) {
                val timeString = DateFormat.getTimeFormat(context).format(date)
                L.d("EditScene_TimerCondition", "getTimerTitle: $timeString")
                if (timeString != null) {
                    transTime = timeString
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return "$timer $space " + (transTime ?: "")
}

/**
 * Newer timer data is keyed by repeatType: once, every day, legal working days, legal holidays and
 * custom get fixed strings, and weekly uses the loops preset, defaulting to the weekday preset.
 */
private fun getTimerV2Subtitle(context: Context, expr: List<Any>?): String {
    return expr?.let {
        val timerMap = expr.firstOrNull() as Map<String, Any>?
        val repeatType = timerMap?.get("repeatType") as? String ?: ""
        when (repeatType) {
            RepeatType.MODE_ONCE.type -> context.getString(R.string.clock_timer_once)
            RepeatType.MODE_EVERYDAY.type -> context.getString(R.string.everyday)
            RepeatType.MODE_WEEKLY.type -> {
                // A weekly loops value missing from timerTypeMap gives null, which the trailing
                // elvis turns into an empty string.
                val loops = timerMap?.get("loops") as? String ?: TimerType.MODE_REPEAT_WEEKDAY.type
                timerTypeMap[loops]?.let { context.getString(it) }
            }
            RepeatType.MODE_LEGAL_WORKING_DAY.type -> {
                context.getString(R.string.scene_repeat_type_legalWorkingDay)
            }
            RepeatType.MODE_LEGAL_HOLIDAYS.type -> {
                context.getString(R.string.scene_repeat_type_legalHolidays)
            }
            RepeatType.MODE_CUSTOM.type -> {
                context.getString(R.string.scene_repeat_type_custom)
            }
            else -> {
                // A missing or unknown repeatType falls back to the older loops-based subtitle.
                getTimerSubtitle(context, expr)
            }
        }
    } ?: ""
}

/**
 * Builds "sunrise/sunset · offset", where the offset in minutes is stored under the key named by
 * the sun type; any type other than "sunrise" is worded as sunset.
 */
private fun getWeatherSunTitle(context: Context, expr: List<Any>?): String {
    val space = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val sunSetRise = context.getString(R.string.scene_sunsetrise)
    var timeString = ""
    if (expr != null) {
        val sunTimeMap = expr.firstOrNull() as Map<String, Any>?
        val sunType = sunTimeMap?.get("type") as String? ?: ""
        // A missing offset becomes 0, which takes the "after minutes" branch.
        val minute: Int = sunTimeMap?.get(sunType)?.toString()?.toInt() ?: 0
        // Examples: 30 gives 30 minutes after, -15 gives 15 before, 150 gives 2 hours after
        // (integer division), -90 gives 1 hour before. Exactly -60 falls in the minutes branch and
        // reads as 60 minutes before.
        when {
            minute in 0..59 -> {
                timeString = if (sunType == "sunrise") {
                    String.format(context.getString(R.string.scene_sunrise_after_minutes, minute))
                } else {
                    String.format(context.getString(R.string.scene_sunset_after_minutes, minute))
                }
            }

            minute in -60..-1 -> {
                timeString = if (sunType == "sunrise") {
                    String.format(context.getString(R.string.scene_sunrise_before_minutes, Math.abs(minute)))
                } else {
                    String.format(context.getString(R.string.scene_sunset_before_minutes, Math.abs(minute)))
                }
            }

            minute >= 60 -> {
                timeString = if (sunType == "sunrise") {
                    String.format(context.getString(R.string.scene_sunrise_after_hours, minute / 60))
                } else {
                    String.format(context.getString(R.string.scene_sunset_after_hours, minute / 60))
                }
            }

            else -> {
                timeString = if (sunType == "sunrise") {
                    String.format(context.getString(R.string.scene_sunrise_before_hours, Math.abs(minute) / 60))
                } else {
                    String.format(context.getString(R.string.scene_sunset_before_hours, Math.abs(minute) / 60))
                }
            }
        }
    }
    return "$sunSetRise $space " + timeString
}

/**
 * Accepts hex with or without a leading "#"; an empty or unparsable string gives -1.
 */
private fun hexStringToColor(colorHex: String): Int {
    var color = -1
    try {
        if (colorHex.isNotEmpty()) {
            color = if (!colorHex.startsWith("#")) {
                Color.parseColor("#$colorHex")
            } else {
                Color.parseColor(colorHex)
            }
        }
    } catch (e: Exception) {
    }
    return color
}

/**
 * A scene counts as bound when it is bound to either a panel or a Wi-Fi panel.
 */
val NormalScene.isAlreadyBoundPanel: Boolean
get() = (isBoundForPanel || isBoundForWiFiPanel)

/**
 * Any scene whose actions cannot all run locally on one Zigbee gateway counts as complex.
 */
val NormalScene.isComplexScene: Boolean
get() = !isSatisfyZigbeeLocalScene()

@Deprecated(
    "Not recommend to use, because logic does not conform to semantics",
    ReplaceWith("NormalScene.isAlreadyBoundPanel")
)
/**
 * Kept as an alias; it reports panel binding, the same value as isAlreadyBoundPanel.
 */
val NormalScene.isLocal: Boolean
get() = isAlreadyBoundPanel

/**
 * Returns the all-local Zigbee result unchanged, logging it under the edit scene tag.
 */
fun NormalScene.isNeedValidate(): Boolean {
    val isSatisfyZigbeeLocalScene = isSatisfyZigbeeLocalScene()
    L.i("EditScene", "isSatisfyZigbeeLocalScene: $isSatisfyZigbeeLocalScene")
    return isSatisfyZigbeeLocalScene
}

/**
 * Toggle and step executors, and light scenario library actions, are treated as running only on
 * the server.
 */
fun SceneAction.isOnlyServerExecute(): Boolean {
    return TextUtils.equals(actionExecutor, "toggle")
            || TextUtils.equals(actionExecutor, "dpStep")
            || isLightScenarioLib()
}

/**
 * True only when the scene has actions, every action targets a known Zigbee sub-device with a
 * local-capable executor, and those devices report exactly one distinct non-empty meshId. Example:
 * two valid actions on different gateways give two mesh ids and return false.
 */
private fun NormalScene.isSatisfyZigbeeLocalScene(): Boolean {
    var allActionSameGateWay = false
    val localAction = actions?.filter { action ->
        if (action == null || action.entityId.isNullOrEmpty()) {
            false
        } else {
            val device = DeviceUtil.getDevice(action.entityId)
            device != null && device.isZigBeeSubDev && legalZigbeeLocalActionExecutor.contains(
                action.actionExecutor
            )
        }
    }
    // Equal sizes mean no action was filtered out; an empty or null action list fails here.
    val conformZigbeeLocalAction: Boolean = !actions.isNullOrEmpty() && localAction?.size == actions?.size
    L.i("EditScene", "isConformZigbeeLocalAction: $conformZigbeeLocalAction")
    if (conformZigbeeLocalAction) {
        val actions1 = actions
        // Devices without a meshId add nothing, so the count covers only actions whose gateway is
        // known.
        val mutableSetOf =
            if (actions1 == null) null else mutableSetOf<CharSequence>().apply {
                actions1.forEach {
                    val meshId = it?.entityId?.let { id -> DeviceUtil.getDevice(id) }?.meshId
                    if (!meshId.isNullOrEmpty())  add(meshId)
                }
            }
        // Exactly one mesh id means every counted action shares the same gateway.
        allActionSameGateWay = mutableSetOf?.size == 1
        L.i("EditScene", "isAllActionSameGateWay: $allActionSameGateWay")
    }
    return (conformZigbeeLocalAction && allActionSameGateWay)
}

private fun isTime24Mode(context: Context): Boolean {
    return !ThingTimeUtils.isTimeMode12Hour()
}

val NormalScene.isZigbeeLocal: Boolean
get() = (isBoundForPanel && hasZigbeeStandardInfo) || hasZigbeeStandardInfo

/**
 * The checked flag comes from whether the scene id is in checkedList; the status is computed once
 * here, so the item keeps it until it is rebuilt.
 */
fun NormalScene.mapToNormalSceneChooseItem(
    checkedList: List<String>,
    normalList: List<NormalScene>
):NormalSceneChooseItem{
    return NormalSceneChooseItem(
        sceneType(),
        this.id,
        this.name,
        this.isEnabled,
        this.conditions,
        this.actions,
        this.sceneStatusType(),
        this.displayColor,
        this.coverIcon,
        checkedList.contains(this.id),
        normalList
    )
}

/**
 * Offline outranks removed: the first offline device found stops the scan and wins, while a
 * removed mark keeps scanning so a later offline device still takes priority. Conditions are
 * checked only for automations and only when actions found nothing.
 */
fun NormalScene.sceneStatusType(): SceneStatusType {
    var hasOfflineDevice = false
    var hasRemovedDevice = false
    val sceneActions = actions
    if (!sceneActions.isNullOrEmpty()) {
        for (action in sceneActions) {
            // Batch control and space snapshot actions are checked through their relation group
            // members instead of a single entity device.
            val isBatchControl = scenarioV2BatchControlTypeArray.contains(action.actionExecutor)
            if (!isBatchControl && action.actionExecutor != "spaceSnapshot") {
                val device = DeviceUtil.getDevice(action.entityId ?: "")
                if (device != null && !device.isOnline) {
                    hasOfflineDevice = true
                    break
                }
                if (action.isDevDelMark) hasRemovedDevice = true
            } else {
                // Group members whose entityId is not a string are looked up with an empty id;
                // members with no device are left out of the list.
                val groupDevices = action.relationGroup?.groups?.let { maps ->
                    val devices = ArrayList<DeviceBean>()
                    maps.forEach { map ->
                        val entityId = if (map["entityId"] is String) map["entityId"] as String else ""
                        val device = DeviceUtil.getDevice(entityId)
                        if (device != null) devices.add(device)
                    }
                    devices
                }
                if (groupDevices != null && groupDevices.any { !it.isOnline }) {
                    hasOfflineDevice = true
                    break
                }
                // A batch control action none of whose members resolves to a device counts as
                // removed; a space snapshot counts as removed only through its own mark.
                if (action.isDevDelMark || (isBatchControl && groupDevices.isNullOrEmpty())) {
                    hasRemovedDevice = true
                }
            }
        }
    }
    val sceneConditions = conditions
    // Only automations have device conditions that affect status, and they are not scanned once an
    // action has decided the result.
    if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION && !hasOfflineDevice && !hasRemovedDevice
        && !sceneConditions.isNullOrEmpty()
    ) {
        for (condition in sceneConditions) {
            val device = DeviceUtil.getDevice(condition.entityId ?: "")
            if (device != null && !device.isOnline) {
                hasOfflineDevice = true
                break
            }
            if (condition.isDevDelMark) hasRemovedDevice = true
        }
    }
    // Result order: any offline device, else any removed device, else normal.
    return if (hasOfflineDevice) SceneStatusType.SCENE_STATE_HAS_OFFLINE
    else if (hasRemovedDevice) SceneStatusType.SCENE_STATE_HAS_REMOVED
    else SceneStatusType.SCENE_STATE_NORMAL
}

/**
 * Condition subtitle chosen by entity type; device types 1, 28 and 30 run the full display
 * rewrite, and most other types show a stored name.
 */
fun SceneCondition.subtitle(context: Context): String{
    return when (entityType) {
        6 -> getTimerV2Subtitle(context, expr)
        9, 11 -> extraInfo?.members ?: ""
        10 -> ""
        12 -> entityName ?: ""
        3 -> {
            if ( entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                entityNameV2 ?: entityName ?: ""
            } else {
                entityName ?: ""
            }
        }
        16 -> {
            entityNameV2 ?: entityName ?: ""
        }
        // If the rewrite throws, for example on an unexpected expr shape, the raw display text is
        // shown.
        1, 28, 30 -> {
            try {
                getDevConditionSubTitle(
                    entityType,
                    exprDisplay,
                    expr,
                    extraInfo,
                    entityId
                )
            } catch (e: Exception) {
                exprDisplay ?: ""
            }
        }

        31, 32 -> {
            exprDisplay ?: ""
        }

        34 -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.name ?: entityName ?: ""
        }
        else -> {
            entityName ?: ""
        }

    }
}

/**
 * Device-backed condition types show the live device name, then the stored entity name; every
 * other type uses subtitle.
 */
fun SceneCondition.subtitleV1(context: Context): String{
    return when (entityType) {
        in deviceTypeConditionArray -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.name ?: entityName ?: ""
        }
        else -> {
            subtitle(context)
        }
    }
}

/**
 * Condition title chosen by entity type; device types 1, 28, 30, 31 and 32 show the entity name,
 * while type 34 uses the display rewrite that subtitle gives the others.
 */
fun SceneCondition.title(context: Context): String{
    return when (entityType) {
        6 -> getTimerTitle(context, expr)
        3 -> {
            val unit = extraInfo?.tempUnit
            // Temperature handling needs both a non-empty stored unit and the "temp" sub-id.
            val tempIsTrue = !TextUtils.isEmpty(unit) && entitySubIds == "temp"
            getTempTitle(tempIsTrue, expr, extraInfo, exprDisplay)
        }
        34 -> {
            try {
                getDevConditionSubTitle(
                    entityType,
                    exprDisplay,
                    expr,
                    extraInfo,
                    entityId
                )
            } catch (e: Exception) {
                exprDisplay ?: ""
            }
        }

        16 -> {
            getWeatherSunTitle(context, expr)
        }

        10 -> {
            getGeofenceTitle(context, expr, extraInfo)
        }

        99 -> {
            context.getString(R.string.scene_click_execute)
        }
        12 -> {
            when {
                entitySubIds == "condition" -> {
                    exprDisplay ?: context.getString(R.string.scene_change_security_mode)
                }
                entitySubIds == "alarm" -> {
                    exprDisplay ?: context.getString(R.string.scene_security_alarm)
                }
                else -> {
                    exprDisplay ?: ""
                }
            }
        }
        1, 28, 30, 31, 32 -> {
            entityName ?: ""
        }
        else -> {
            exprDisplay ?: ""
        }
    }
}

/**
 * Member-based types 9 and 11 show the members text, device-backed types use the display rewrite
 * with a raw-text fallback on failure, and the rest use title.
 */
fun SceneCondition.titleV1(context: Context): String{
    return when (entityType) {
        11, 9 -> {
            extraInfo?.members ?: ""
        }
        in deviceTypeConditionArray -> {
            try {
                getDevConditionSubTitle(
                    entityType,
                    exprDisplay,
                    expr,
                    extraInfo,
                    entityId
                )
            } catch (e: Exception) {
                exprDisplay ?: ""
            }
        }

        else -> {
            title(context)
        }
    }
}

/**
 * Device actions show the live device name, then the stored entity name; device group actions show
 * the group label, a dot and the group name; every other executor uses subtitle.
 */
fun SceneAction.subtitleV1(context: Context): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    return when (actionExecutor) {

        in deviceTypeActions -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            builder.append(device?.name ?: entityName ?: "")
        }
        "deviceGroupDpIssue" -> {
            var groupName: String? = null
            // The entity id is read as a numeric group id; the name comes from the group itself,
            // else from its first device.
            entityId?.let {
                groupName = DeviceUtil.getGroupDevice(it.toLong())?.name
                    ?: DeviceUtil.getGroupDevices(it.toLong())?.firstOrNull()?.name
            }
            builder
                .append(
                    context.resources.getString((R.string.group_item_flag)))
                .append(" " + dot + " ").append(groupName ?: "")
        }

        else -> {
            subtitle(context)
        }
    }
}

/**
 * Drawable fallback for actions; explicit executors are matched before the batch control array,
 * and anything unmatched gets the device group icon.
 */
val SceneAction.localIcon: Int
    get() = when (actionExecutor) {
        "ruleTrigger" -> {
            R.drawable.scene_ic_manual_icon
        }

        "ruleLightTrigger" -> {
            R.drawable.scene_ic_lightscene
        }

        "ruleEnable", "ruleDisable" -> {
            R.drawable.scene_ic_automation
        }
        "appPushTrigger" -> {
            R.drawable.scene_ic_message
        }

        "mobileVoiceSend" -> {
            R.drawable.scene_ic_phone
        }

        "smsSend" -> {
            R.drawable.scene_ic_sms
        }

        "delay" -> {
            R.drawable.scene_ic_delay
        }
        "deviceGroupDpIssue" -> {
            R.drawable.scene_ic_device_group
        }
        "armedState" -> {
            R.drawable.scene_ic_change_security_mode
        }
        "batchControl" -> {
            R.drawable.scene_ic_batch_control
        }
        "aiAction" -> {
            R.drawable.scene_ic_ai
        }
        in scenarioV2BatchControlTypeArray -> {
            R.drawable.scene_ic_action_device
        }
        "spaceSnapshot" -> {
            R.drawable.scene_ic_space_snapshot
        }
        else -> {
            R.drawable.scene_ic_device_group
        }
    }

/**
 * The subtitle of an action's run result: the device a device action ran on (its name, else the
 * action's entity name), else the action's own subtitle.
 */
fun ActionExecuteResult.subtitle(context: Context): SpannableStringBuilder =
    if (action.actionExecutor in deviceTypeActions) SpannableStringBuilder(action.title(context)) else action.subtitle(context)

/**
 * Action subtitle chosen by executor; device executors and anything unlisted go through
 * getDeviceSubtitle.
 */
fun SceneAction.subtitle(context: Context): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    val dot = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    return when (actionExecutor) {
        "ruleEnable" -> builder.append(
            context.getString(R.string.thing_automatic) + " " + dot + " "
                    + context.getString(R.string.thing_touch)
        )

        "ruleDisable" -> builder.append(
            context.getString(R.string.thing_automatic) + " " + dot + " "
                    + context.getString(R.string.thing_disable)
        )

        "ruleTrigger" -> {
            builder.append(context.getString(R.string.scene_tap_to_run))
        }

        "ruleLightTrigger" -> {
            var builderResult: CharSequence = context.getString(R.string.thing_scene_light)
                .plus(" ").plus(dot).plus(" ").plus(context.getString(R.string.thing_exe))
            // A light scene from a mini app shows its own subtitle from extraProperty when that is
            // non-empty, else the default "light · run" text.
            builderResult = if (isLightSceneFromMiniApp()) {
                val subtitle =
                    extraProperty?.get("subtitle") as? String ?: ""
                subtitle.ifEmpty { builderResult }
            } else {
                builderResult
            }
            builder.append(builderResult)
        }

        "appPushTrigger" -> {
            builder.append(context.getString(R.string.scene_push_message_open))
        }

        "mobileVoiceSend", "smsSend" -> {
            val actionDisplay = actionDisplayNew?.let { getMessageSubtitle(context, it) } ?: ""
            builder.append(actionDisplay)
        }
        "delay" -> {
            val actionDisplay = executorProperty?.let { getDelaySubtitle(context, it) } ?: ""
            builder.append(actionDisplay)
        }
        "armedState" -> {
            val subtitle = entityName ?: ""
            builder.append(subtitle)
        }
        "aiAction" -> {
            builder
        }
        "energyDpIssue" -> {
            // When the newer display map is empty, the older actionDisplay string is shown as is.
            if (actionDisplayNew.isNullOrEmpty()) {
                builder.append(actionDisplay ?: "")
            } else {
                getDeviceSubtitle(
                    context,
                    extraProperty,
                    actionDisplayNew,
                    executorProperty,
                    entityId
                )
            }
        }
        "batchControl" -> {
            // Every entry of the "desc" list is appended in order, with null entries as empty; a
            // missing list leaves the builder empty.
            actionDisplayNew?.get("desc")?.fold(builder) { acc, next ->
                acc.append(next ?: "")
            } ?: builder.append("")
        }
        in scenarioV2BatchControlTypeArray -> {
            builder.append(entityName ?: "")
        }
        "spaceControl" -> {
            var device: DeviceBean? = null
            if (entityId != null) {
                device = DeviceUtil.getDevice(entityId ?: "")
            }
            val subtitle = device?.name ?: entityName ?: ""
            builder.append(subtitle)
        }

        else -> {
            getDeviceSubtitle(
                context,
                extraProperty,
                actionDisplayNew,
                executorProperty,
                entityId
            )
        }
    }
}

/**
 * Action cloud icon chosen by executor; null tells the caller to use the local drawable from
 * localIcon.
 */
val SceneAction.cloudIcon: String?
    get() = when (actionExecutor) {
        in deviceTypeActions -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.iconUrl ?: (productPic ?: deleteDevIcon ?: defaultIconUrl)
        }

        "deviceGroupDpIssue" -> {
            var iconUrl: String? = null
            entityId?.let {
                // The icon comes from the group itself, else from its first device, and falls back
                // to the deleted-device icon and then the default icon.
                iconUrl = DeviceUtil.getGroupDevice(it.toLong())?.iconUrl
                    ?: DeviceUtil.getGroupDevices(it.toLong())?.firstOrNull()?.iconUrl
            }
            iconUrl ?: (deleteDevIcon ?: defaultIconUrl)
        }

        "ruleLightTrigger" -> {
            if (isLightSceneFromMiniApp()) {
                val iconUrl = extraProperty?.get("icon") as? String
                if (iconUrl?.isEmpty() == true) {
                    null
                } else {
                    iconUrl
                }
            } else {
                null
            }
        }

        "armedState", "aiAction" -> {
            null
        }

        "batchControl" -> {
            // Batch control uses the first group member's live device icon, then the product
            // picture, deleted-device icon and default icon.
            val url = relationGroup?.groups?.firstOrNull()?.get("entityId")
                ?.let {
                    (it as? String)?.let { id -> DeviceUtil.getDevice(id)?.iconUrl }
                } ?: (productPic ?: deleteDevIcon ?: defaultIconUrl)
            url

        }

        "spaceControl" -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            // A space control action's own devIcon takes priority over the live device icon and
            // the stored fallbacks.
            this.devIcon ?: (device?.iconUrl ?: (productPic ?: deleteDevIcon ?: defaultIconUrl))
        }

        "ruleEnable", "ruleDisable" -> {
            null
        }

        "spaceSnapshot" -> {
            null
        }
        else -> {
            defaultIconUrl
        }
    }

/**
 * Drawable fallback for run-log entries, mirroring the action mapping for the executors listed
 * here and using the device group icon otherwise.
 */
val ExecuteLogDetail.localIcon: Int
    get() = when (actionExecutor) {
        "ruleTrigger" -> {
            R.drawable.scene_ic_manual_icon
        }
        "appPushTrigger" -> {
            R.drawable.scene_ic_message
        }

        "ruleLightTrigger" -> {
            R.drawable.scene_ic_lightscene
        }

        "ruleEnable", "ruleDisable" -> {
            R.drawable.scene_ic_automation
        }

        "mobileVoiceSend" -> {
            R.drawable.scene_ic_phone
        }

        "smsSend" -> {
            R.drawable.scene_ic_sms
        }

        "aiAction" -> {
            R.drawable.scene_ic_ai
        }
        "delay" -> {
            R.drawable.scene_ic_delay
        }

        "deviceGroupDpIssue" -> {
            R.drawable.scene_ic_device_group
        }
        "armedState" -> {
            R.drawable.scene_ic_change_security_mode
        }
        "batchControl" -> {
            R.drawable.scene_ic_batch_control
        }
        else -> {
            R.drawable.scene_ic_device_group
        }

    }

/**
 * The log's stored entity icon wins; otherwise the icon of the live device with the logged entity
 * id, or null when neither exists.
 */
val ExecuteLogDetail.cloudIcon: String?
    get() = actionEntityUrl ?: (actionEntityId?.let { DeviceUtil.getDevice(it)?.iconUrl })
