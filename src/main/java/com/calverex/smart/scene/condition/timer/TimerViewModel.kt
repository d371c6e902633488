/*
 * Holds the timer condition being edited as a TimerExpression in a state flow and turns it into a
 * scene condition on save. loadTimerCondition fills the flow in one of three ways: with a default
 * timer, with the expression at an index of the scene loaded by LoadEditSceneUseCase, or with the
 * expression of a passed SceneCondition. updateTime rewrites the time, date and loops as the user
 * picks them. saveTimerCondition reads the flow and builds a "timer" condition from it. It then
 * either returns that condition to the calling activity as a result or writes it through
 * UpdateEditConditionUseCase, finishes the activity and notifies the router services.
 * loadTimerCondition should run first: save does nothing while the flow is null, and updateTime
 * falls back to a default timer.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.TimerExpression
import com.calverex.smart.scene.business.extensions.getDefaultTimer
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

@HiltViewModel
class TimerViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * Stays null until a loadTimerCondition coroutine emits or updateTime writes it, and
     * saveTimerCondition skips saving while it is null.
     */
    private val _timerExpression: MutableStateFlow<TimerExpression?> = MutableStateFlow(null)
    val timerExpression: StateFlow<TimerExpression?> = _timerExpression

    fun loadTimerCondition(
        index: Int?,
        bizType: Int? = null,
        condition: SceneCondition? = null,
    ) {
        // A null or negative index means there is no stored condition to edit, so the default
        // timer is emitted.
        if (index == null || index <= -1) {
            viewModelScope.launch {
                _timerExpression.emit(getDefaultTimer(MicroContext.getApplication()))
            }
            return
        }
        // When bizType is 128 the expression is read from the scene loaded by the use case at
        // position index; any other bizType reads it from the condition argument.
        if (bizType == 128) {
            viewModelScope.launch {
                // Each emission of the loaded scene re-reads the condition at index and emits
                // again, so the flow follows every value the use case produces while the scope
                // lives.
                loadEditSceneUseCase.invoke(Unit).collect {
                    val data = it.getData()
                    // Only the first entry of the condition's expr list is used, and it is read as
                    // a map of string fields.
                    val tempExp =
                        data?.conditions?.get(index)?.expr?.firstOrNull() as Map<*, *>?
                    val temp: TimerExpression = if (tempExp != null) {
                        // A field that is missing or not a string becomes an empty string, and a
                        // missing timeZoneId becomes the device's default zone id.
                        TimerExpression(
                            date = tempExp["date"] as? String ?: "",
                            loops = tempExp["loops"] as? String ?: "",
                            time = tempExp["time"] as? String ?: "",
                            timeZoneId = tempExp["timeZoneId"] as? String
                                ?: TimeZone.getDefault().id
                        )
                    } else {
                        // apply returns the default timer unchanged, so logging the error does not
                        // alter the emitted value.
                        getDefaultTimer(MicroContext.getApplication()).apply {
                            L.e(
                                "TimerViewModel",
                                "Timer condition lost, some error occur, use getDefaultTimer() fallback. pls check index or condition list."
                            )
                        }
                    }
                    _timerExpression.emit(temp)
                }
            }
        } else {
            // A null condition or an empty expr list gives the default timer, as in the bizType
            // 128 branch.
            viewModelScope.launch {
                val tempExp = condition?.expr?.firstOrNull() as Map<*, *>?
                val temp: TimerExpression = if (tempExp != null) {
                    TimerExpression(
                        date = tempExp["date"] as? String ?: "",
                        loops = tempExp["loops"] as? String ?: "",
                        time = tempExp["time"] as? String ?: "",
                        timeZoneId = tempExp["timeZoneId"] as? String
                            ?: TimeZone.getDefault().id
                    )
                } else {
                    getDefaultTimer(MicroContext.getApplication()).apply {
                        L.e(
                            "TimerViewModel",
                            "Timer condition lost, some error occur, use getDefaultTimer() fallback. pls check index or condition list."
                        )
                    }
                }
                _timerExpression.emit(temp)
            }
        }
    }

    fun saveTimerCondition(
        activity: Activity,
        conditionName: String,
        index: Int?,
        bizType: Int? = null
    ) {
        // This is a snapshot of the expression taken when save is called, and a null value saves
        // nothing and leaves the activity open.
        val expr = _timerExpression.value
        if (expr != null) {
            viewModelScope.launch {
                // 构造新的SceneCondition
                val condition = expr.run {
                    // The stored date is kept unless the time check below moves it to tomorrow.
                    var newDate = date ?: ""
                    // 判断当前时间
                    time?.let { time ->
                        val current = Calendar.getInstance()
                        // The current time is formatted as zero-padded "HH:mm" with Locale.US
                        // digits, so moreThanOrEqual can parse it the same way as the picked time.
                        val currentTimeStr =
                            "${String.format(Locale.US, "%02d", current.get(Calendar.HOUR_OF_DAY))}:${
                                String.format(
                                    Locale.US,
                                    "%02d",
                                    current.get(Calendar.MINUTE)
                                )
                            }"
                        // select date from selectable time list
                        if (moreThanOrEqual(currentTimeStr, time)) {
                            // select tomorrow
                            current.add(Calendar.DAY_OF_MONTH, 1)
                            // The date moves only when the picked time is not after now. For
                            // example, saving at 21:40 with time 07:00 writes tomorrow's date as
                            // yyyyMMdd, while saving at 06:00 keeps the stored date.
                            val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                            newDate = sdf.format(current.getTime())
                            L.d(
                                "TimerViewModel",
                                "save newDate: $newDate"
                            )
                        }
                    }
                    // TimingConditionBuilder gets timeZoneId, loops, time and date in that order,
                    // and a null loops or time is passed as an empty string.
                    SceneCondition(
                        SceneBuildUtil.buildCondition(
                            "timer",
                            TimingConditionBuilder(
                                timeZoneId,
                                loops ?: "",
                                time ?: "",
                                newDate
                            )
                        )
                    ).apply {
                        // The name comes from the caller, and the chosen time string is what the
                        // condition displays.
                        entityName = conditionName //  自定义标题名称
                        exprDisplay = time
                    }.apply {
                        // An analytics event is logged only for expressions that are
                        // LinkedHashMaps whose time and loops are both strings, sent as openTime
                        // and hasRepeat.
                        this.expr.forEach {
                            if (it is LinkedHashMap<*, *>) {
                                val openTime = it["time"]
                                val hasRepeat = it["loops"]
                                val map = LinkedHashMap<String, String>()
                                if (openTime is String && hasRepeat is String) {
                                    map["openTime"] = openTime
                                    map["hasRepeat"] = hasRepeat
                                    AnalysisUtil.eventMap("thing_nv37r34g0cdnw4pn6qgojb8vbwpi9te1", map)
                                }
                            }
                        }
                    }
                }

                // Any bizType other than 128, including null, returns the condition to the caller
                // as an activity result.
                if (bizType != 128) {
                    val intent = Intent().apply {
                        // The condition travels as a JSON string, and the index extra is added
                        // only for a non-negative index.
                        putExtra("extra_timer_condition_data_result", JSON.toJSONString(condition))
                        if (index != null && index >= 0) {
                            putExtra("extra_condition_index_result", index)
                        }
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                } else {
                    // For bizType 128 the condition is written into the edited scene together with
                    // index, which may be null here.
                    updateEditConditionUseCase.invoke(Pair(condition, index))
                }

                // The activity is finished before the router callbacks run, and those callbacks
                // use only the condition and no activity state.
                activity.finish()

                val map = mapOf("condition" to condition)
                // The same {"condition": ...} JSON is sent under both the create and edit keys to
                // both router services, and the safe calls skip any service that is null.
                MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                    "key_create_condition_router", JSON.toJSONString(map)
                )
                MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                    "key_create_condition_router", JSON.toJSONString(map)
                )
                MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                    "key_edit_condition_router", JSON.toJSONString(map)
                )
                MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                    "key_edit_condition_router", JSON.toJSONString(map)
                )
            }

        }
    }

    fun updateTime(time: String? = null, loops: String? = null) {
        // Without a loaded value the default timer is used as the base, so loops and timeZoneId
        // come from it.
        val current = _timerExpression.value ?: run {
            val fallback = getDefaultTimer(MicroContext.getApplication())
            L.e(
                "TimerViewModel",
                "_timerExpression.value is null, use getDefaultTimer() fallback. pls call loadTimerCondition(index) first."
            )
            fallback
        }
        // update date param
        time?.let {
            // A new time always resets the date: today if the time is still ahead of now,
            // otherwise tomorrow. For example, at 10:15 a time of 10:15 gives tomorrow, and a time
            // of 10:16 gives today.
            val calendar = Calendar.getInstance()
            val currentTimeStr =
                "${String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY))}:${
                    String.format(
                        Locale.US,
                        "%02d",
                        calendar.get(Calendar.MINUTE)
                    )
                }"
            // select date from selectable time list
            var newDate: String
            if (moreThanOrEqual(currentTimeStr, it)) {
                // select tomorrow
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                newDate = sdf.format(calendar.getTime())
                L.d("TimerViewModel", "newDate: $newDate")
            } else {
                // select today
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                newDate = sdf.format(calendar.getTime())
                L.d("TimerViewModel", "newDate: $newDate")
            }
            val temp = TimerExpression(
                date = newDate,
                loops = current.loops,
                timeZoneId = current.timeZoneId,
                time = it
            )
            // The value is assigned directly rather than emitted in a coroutine, so the loops
            // block below and any save that follows already see it.
            _timerExpression.value = temp
        }
        // update loops param
        loops?.let {
            // This is built from the latest value, so a time written in the block above is kept.
            val latest = _timerExpression.value ?: current
            // Changing loops keeps the date, time and zone of the latest expression.
            val temp = TimerExpression(
                date = latest.date,
                loops = it,
                timeZoneId = latest.timeZoneId,
                time = latest.time
            )
            _timerExpression.value = temp
        }
    }

    /**
     * Reads loops from the current expression, or null before anything is loaded.
     */
    val loops: String?
        get() = _timerExpression.value?.loops

    /**
     * 时间样式为: "hh:mm"
     */
    private fun moreThanOrEqual(current: String, other: String): Boolean {
        // Equal strings count as "not later", which is what pushes a timer set to the current
        // minute to tomorrow.
        if (current == other) return true
        val currentArr = current.split(":")
        // A string without a colon counts as 0 minutes, and "09:30" becomes 9*60+30 = 570.
        val currentMins: Int =
            if (currentArr.size >= 2) currentArr[0].toInt() * 60 + currentArr[1].toInt() else 0
        val otherArr = other.split(":")
        val otherMins: Int =
            if (otherArr.size >= 2) otherArr[0].toInt() * 60 + otherArr[1].toInt() else 0
        // Returns true only when current is strictly later. For example, current "09:30" (570)
        // against other "08:15" (495) gives true, while against "10:00" (600) it gives false.
        if (currentMins <= otherMins) return false
        return true
    }
}
