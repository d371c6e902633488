/*
 * Holds the fixed condition catalogs that the scene screens offer. Each catalog is keyed by entity
 * type and maps to a ConditionItem carrying icon, name and hint resources plus the same
 * entityType, so looking up by key and reading the item's own field always agree. The file also
 * has small helpers: checks over a SceneCondition list, a builder that makes a one-time
 * TimerExpression for the current local minute, and lookups from repeat types, comparison symbols
 * and push types to resources. Every catalog is built once at load, except
 * getDefaultConditionMapByType, which builds a fresh map on each call.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * This symbol, SYMBOL_LESS_THAN and SYMBOL_MORE_THAN are the only keys of valueStatusMap below.
 */
const val SYMBOL_EQUAL = "=="

/**
 * This symbol is not a key of valueStatusMap, so looking it up there returns null.
 */
const val SYMBOL_ONE_EQUAL = "="

const val SYMBOL_LESS_THAN = "<"

const val SYMBOL_MORE_THAN = ">"

// Map keys are the entity types of the conditions.
val spaceDefaultStatusConditionsMap = mapOf(
    34 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_status_device_in,
        hint = R.string.scene_create_tip_device_status,
        entityType = 34
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_status_weather_in,
        hint = R.string.scene_create_tip_weather_status,
        entityType = 3
    )
)

/**
 * Same two entries as spaceDefaultStatusConditionsMap, except that the device entry uses entity
 * type 1 where that map uses 34.
 */
val defaultStatusConditionsMap = mapOf(
    1 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_status_device_in,
        hint = R.string.scene_create_tip_device_status,
        entityType = 1
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_status_weather_in,
        hint = R.string.scene_create_tip_weather_status,
        entityType = 3
    )
)

/**
 * This map holds the same nine entries and hints as getDefaultConditionMapByType(0), but mapOf
 * keeps insertion order. Iterating the two therefore yields a different sequence, so lists built
 * from map order will reorder when callers switch.
 */
@Deprecated(
    "use getDefaultConditionMapByType(type: Int) instead",
    ReplaceWith("getDefaultConditionMapByType(type: Int)")
)
val defaultConditionMap = mapOf(
    99 to ConditionItem(
        icon = R.drawable.scene_ic_manual,
        name = R.string.scene_click_execute,
        hint = R.string.thing_scene_create_tip_click_excute,
        entityType = 99
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_weather_change,
        hint = R.string.thing_scene_create_tip_weather_change,
        entityType = 3
    ),
    10 to ConditionItem(
        icon = R.drawable.scene_ic_geofence,
        name = R.string.scene_position_change,
        hint = R.string.thing_scene_create_tip_position_change,
        entityType = 10
    ),
    6 to ConditionItem(
        icon = R.drawable.scene_ic_timer,
        name = R.string.timer,
        hint = R.string.thing_scene_create_tip_timer,
        entityType = 6
    ),
    1 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_device_status_change,
        hint = R.string.thing_scene_create_tip_device_status_change,
        entityType = 1
    ),
    9 to ConditionItem(
        icon = R.drawable.scene_ic_face_detect,
        name = R.string.scene_recognize_face,
        hint = R.string.thing_scene_create_tip_recognize_face,
        entityType = 9
    ),
    11 to ConditionItem(
        icon = R.drawable.scene_ic_go_home,
        name = R.string.scene_family_member_go_home,
        hint = R.string.thing_scene_create_tip_member_go_home,
        entityType = 11
    ),
    32780 to ConditionItem(
        icon = R.drawable.scene_ic_change_security_mode,
        name = R.string.scene_change_security_mode,
        hint = R.string.thing_scene_create_tip_security_mode,
        entityType = 32780,
        source = "condition"
    ),
    33036 to ConditionItem(
        icon = R.drawable.scene_ic_security_alarm,
        name = R.string.scene_security_alarm,
        hint = R.string.thing_scene_create_tip_security_alarm,
        entityType = 33036,
        source = "alarm"
    )
)

/**
 * There is no manual (99) entry here. Entity types 34, 6 and 3 use the trigger-style hints, and 10
 * uses the position-change hint.
 */
val conditionSpaceDefaultConditionMap = mapOf(
    34 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_device_status_change,
        hint = R.string.scene_create_tip_device_trigger,
        entityType = 34
    ),
    6 to ConditionItem(
        icon = R.drawable.scene_ic_timer,
        name = R.string.timer,
        hint = R.string.scene_create_tip_timer_trigger,
        entityType = 6
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_weather_change,
        hint = R.string.scene_create_tip_weather_trigger,
        entityType = 3
    ),
    10 to ConditionItem(
        icon = R.drawable.scene_ic_geofence,
        name = R.string.scene_position_change,
        hint = R.string.thing_scene_create_tip_position_change,
        entityType = 10
    )
)

/**
 * This mirrors the type-0 hints of getDefaultConditionMapByType, but device status uses entity
 * type 34 and only five entries exist.
 */
val constructSpaceDefaultConditionMap = mapOf(
    99 to ConditionItem(
        icon = R.drawable.scene_ic_manual,
        name = R.string.scene_click_execute,
        hint = R.string.thing_scene_create_tip_click_excute,
        entityType = 99
    ),
    34 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_device_status_change,
        hint = R.string.thing_scene_create_tip_device_status_change,
        entityType = 34
    ),
    6 to ConditionItem(
        icon = R.drawable.scene_ic_timer,
        name = R.string.timer,
        hint = R.string.thing_scene_create_tip_timer,
        entityType = 6
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_weather_change,
        hint = R.string.thing_scene_create_tip_weather_change,
        entityType = 3
    ),
    10 to ConditionItem(
        icon = R.drawable.scene_ic_geofence,
        name = R.string.scene_position_change,
        hint = R.string.thing_scene_create_tip_position_change,
        entityType = 10
    )
)

// type 0 picks the scene hints, any other value the trigger hints
fun getDefaultConditionMapByType(type: Int): Map<Int, ConditionItem> = mapOf(
    99 to ConditionItem(
        icon = R.drawable.scene_ic_manual,
        name = R.string.scene_click_execute,
        hint = R.string.thing_scene_create_tip_click_excute,
        entityType = 99
    ),
    1 to ConditionItem(
        icon = R.drawable.scene_ic_device,
        name = R.string.scene_device_status_change,
        hint = if (type == 0) {
            // Only the hints of entity types 1, 6 and 3 depend on type; the other six entries are
            // identical for every value.
            R.string.thing_scene_create_tip_device_status_change
        } else {
            R.string.scene_create_tip_device_trigger
        },
        entityType = 1
    ),
    6 to ConditionItem(
        icon = R.drawable.scene_ic_timer,
        name = R.string.timer,
        hint = if (type == 0) {
            // For example, getDefaultConditionMapByType(2)[6] has the hint
            // scene_create_tip_timer_trigger, while type 0 gives thing_scene_create_tip_timer.
            R.string.thing_scene_create_tip_timer
        } else {
            R.string.scene_create_tip_timer_trigger
        },
        entityType = 6
    ),
    3 to ConditionItem(
        icon = R.drawable.scene_ic_weather_change,
        name = R.string.scene_weather_change,
        hint = if (type == 0) {
            R.string.thing_scene_create_tip_weather_change
        } else {
            R.string.scene_create_tip_weather_trigger
        },
        entityType = 3
    ),
    10 to ConditionItem(
        icon = R.drawable.scene_ic_geofence,
        name = R.string.scene_position_change,
        hint = R.string.thing_scene_create_tip_position_change,
        entityType = 10
    ),
    32780 to ConditionItem(
        icon = R.drawable.scene_ic_change_security_mode,
        name = R.string.scene_change_security_mode,
        hint = R.string.thing_scene_create_tip_security_mode,
        entityType = 32780,
        source = "condition"
    ),
    33036 to ConditionItem(
        icon = R.drawable.scene_ic_security_alarm,
        name = R.string.scene_security_alarm,
        hint = R.string.thing_scene_create_tip_security_alarm,
        entityType = 33036,
        source = "alarm"
    ),
    9 to ConditionItem(
        icon = R.drawable.scene_ic_face_detect,
        name = R.string.scene_recognize_face,
        hint = R.string.thing_scene_create_tip_recognize_face,
        entityType = 9
    ),
    11 to ConditionItem(
        icon = R.drawable.scene_ic_go_home,
        name = R.string.scene_family_member_go_home,
        hint = R.string.thing_scene_create_tip_member_go_home,
        entityType = 11
    )
)

/**
 * 判断Condition列表是否只有手动条件
 */
fun isManual(conditionList: List<SceneCondition>?): Boolean {
    // A null or empty list counts as manual, so a scene with no conditions is treated like one
    // holding only the entity-type-99 condition.
    if (conditionList == null || conditionList.isEmpty()) return true
    // Any list longer than one fails, even if every item is 99. For example, [99] gives true, [99,
    // 99] gives false and [6] gives false.
    if (conditionList.size != 1 || conditionList[0].entityType != 99) {
        return false
    }
    return true
}

/**
 * The context only decides whether the fallback in the catch block runs; the happy path never
 * touches it, so the default null is fine there.
 */
fun getDefaultTimer(context: Context? = null): TimerExpression {
    // Calendar.getInstance uses the default time zone, so the run time, date and zone id all
    // describe the device's local now.
    val calendar = Calendar.getInstance()
    // Locale.US keeps the digits ASCII whatever the device locale is. For example, hour 21 and
    // minute 5 give "21:05".
    val runTime = String.format(
        Locale.US, "%02d", calendar[Calendar.HOUR_OF_DAY]
    ).plus(":")
        .plus(
            String.format(
                Locale.US, "%02d", calendar[Calendar.MINUTE]
            )
        )
    // This is the same zone the calendar fields were read in, so the date, run time and zone stay
    // consistent.
    val timeZone = calendar.timeZone.id
    // The result is an eight-digit zero-padded yyyyMMdd string; for example, month index 2 becomes
    // "03" in the middle pair.
    val date = try {
        String.format(
            Locale.US,
            "%04d%02d%02d",
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1, // 0-based
            calendar[Calendar.DAY_OF_MONTH]
        )
    } catch (e: Exception) {
        // When context is null, let yields null and the date ends up null. Otherwise
        // SimpleDateFormat renders the same calendar instant in the same yyyyMMdd shape.
        context?.let {
            val sdformat = SimpleDateFormat("yyyyMMdd", Locale.US)
            sdformat.format(calendar.time)
        }
    }
    // Repeating once means the expression describes a single run at the current minute rather than
    // a schedule.
    val repeat = TimerType.MODE_REPEAT_ONCE
    // The arguments go in this order: date, zone id, repeat type string, then the HH:mm run time.
    return TimerExpression(date, timeZone, repeat.type, runTime)
}

/**
 * Keys are the TimerType type strings. A type outside these four modes returns null on lookup, so
 * callers must handle a missing label.
 */
val timerTypeMap: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.weekend,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.everyday,
    TimerType.MODE_REPEAT_ONCE.type to R.string.clock_timer_once
)

/**
 * The values come from the base module's R, not this module's, so the resources must exist there.
 */
val valueStatusMap = mapOf(
    SYMBOL_EQUAL to com.calverex.smart.base.R.string.thing_smart_scene_edit_equal,
    SYMBOL_LESS_THAN to com.calverex.smart.base.R.string.thing_smart_scene_edit_lessthan,
    SYMBOL_MORE_THAN to com.calverex.smart.base.R.string.thing_smart_scene_edit_morethan
)

/**
 * Entity type 10 is the one every catalog above pairs with scene_ic_geofence.
 */
fun isContainGeofence(conditions: List<SceneCondition>?): Boolean {
    if (conditions.isNullOrEmpty()) {
        return false
    }
    // any stops at the first match, so later conditions are not inspected once one has entity type
    // 10.
    return conditions.any {
        it.entityType == 10
    }
}

/**
 * The when is an expression with no else branch, so its three cases must cover every PushType. A
 * new PushType value will not compile until a branch is added here and in icon.
 */
val PushItemData.name: Int
    get() = when (this.pushType) {
        PushType.PUSH_TYPE_MESSAGE -> {
            R.string.scene_push_message_phone
        }

        PushType.PUSH_TYPE_MOBILE -> {
            R.string.scene_phone_notice
        }

        PushType.PUSH_TYPE_SMS -> {
            R.string.scene_note_notice
        }
    }

/**
 * This uses the same three-way split as name but returns drawables; keep the two mappings in step.
 */
val PushItemData.icon: Int
    get() = when (this.pushType) {
        PushType.PUSH_TYPE_MESSAGE -> {
            R.drawable.scene_ic_message
        }

        PushType.PUSH_TYPE_MOBILE -> {
            R.drawable.scene_ic_phone
        }

        PushType.PUSH_TYPE_SMS -> {
            R.drawable.scene_ic_sms
        }
    }
