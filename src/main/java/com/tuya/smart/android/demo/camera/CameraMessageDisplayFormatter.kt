/*
 * Turns camera message data into display text: clip durations as clock strings, message times as
 * epoch seconds, and list-item times as relative or calendar labels. The duration is looked for in
 * extendParams first and then in attachVideos. Each may be a map, a list, an array or JSON text,
 * and the search recurses through them. Inside a map it tries a fixed list of duration keys, then
 * a start/end pair, then nested collection keys. Relative time chooses between "just now", minutes
 * ago, a time for today, yesterday, a weekday or a date, and falls back to the item's dateTime
 * text when there is no timestamp. The object holds no state.
 */
package com.tuya.smart.android.demo.camera

import android.content.Context
import android.text.format.DateFormat
import com.alibaba.fastjson.JSON
import com.sytanix.R
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.round

object CameraMessageDisplayFormatter {

    /**
     * Returns null when no positive duration is found. For example, 3725 seconds gives h=1, m=2,
     * s=5, so "1:02:05"; 65 seconds gives "01:05". Locale.US keeps the digits Latin whatever the
     * device locale is.
     */
    fun formatDuration(message: CameraMessageBean): String? {
        val seconds =
            extractDurationSeconds(message.extendParams) ?: extractDurationSeconds(message.attachVideos)
        if (seconds == null || seconds <= 0) return null
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return if (h > 0) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.US, "%02d:%02d", m, s)
        }
    }

    /**
     * 消息时间（秒），毫秒值会被换算为秒；超出有效范围时返回 null。
     */
    fun validTimestampSeconds(message: CameraMessageBean): Long? {
        if (message.time <= 0L) return null
        // Example: 1_700_000_000_000 is above the threshold, so it becomes 1_700_000_000, while
        // 1_700_000_000 passes through unchanged.
        val ts = if (message.time > 10_000_000_000L) message.time / 1000L else message.time
        return if (ts in 1L..Int.MAX_VALUE.toLong()) ts else null
    }

    /**
     * The timestamp is normalized the other way round from validTimestampSeconds: positive values
     * up to 10^10 count as seconds and are multiplied up to milliseconds.
     */
    fun describeRelativeTime(context: Context, item: CameraMessageListItem): String {
        val nowMs = System.currentTimeMillis()
        val ms =
            when {
                item.timestamp <= 0L -> null
                item.timestamp > 10_000_000_000L -> item.timestamp
                else -> item.timestamp * 1000L
            }
        if (ms != null) {
            // Times in the future clamp to zero, so they show as "just now".
            val diff = (nowMs - ms).coerceAtLeast(0L)
            val secs = TimeUnit.MILLISECONDS.toSeconds(diff)
            if (secs < 60) return context.getString(R.string.ipc_just_now)
            if (secs < 3600) {
                val mins = (secs / 60).coerceAtLeast(1L)
                // Example: 150 seconds gives mins=2, which is used both to pick the plural form
                // and as the format argument.
                return context.resources.getQuantityString(R.plurals.ipc_minutes_ago, mins.toInt(), mins.toInt())
            }
            //超过1小时则按时间显示

            val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
            val instant = Date(ms)
            val msgCal = Calendar.getInstance()
            msgCal.time = instant
            val now = Calendar.getInstance()
            now.timeInMillis = nowMs
            // Only a skeleton is chosen here, following the device's 12/24-hour setting;
            // formatDate expands it into the locale's own pattern.
            val timePattern = if (DateFormat.is24HourFormat(context)) "Hm" else "hm"
            val timeStr = formatDate(locale, instant, timePattern)
            if (isSameDay(msgCal, now)) {
                return timeStr
            }
            // Calendar.add carries into the year, so yesterday works across January 1.
            val y = now.clone() as Calendar
            y.add(Calendar.DAY_OF_YEAR, -1)
            if (isSameDay(msgCal, y)) {
                return context.getString(R.string.ipc_yesterday_time, timeStr)
            }
            val start = (msgCal.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val end = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Both values are local midnights. Adding 12 hours before truncating to whole days
            // absorbs 23- or 25-hour days; for example, three days less one hour plus 12 hours
            // still gives 3.
            val dayDiff = TimeUnit.MILLISECONDS.toDays(
                end.timeInMillis - start.timeInMillis + TimeUnit.HOURS.toMillis(12)
            ).toInt()
            // A dayDiff of 1 was already returned as yesterday, so in practice only 2 to 6 days
            // reach the weekday form.
            if (dayDiff in 1..6) {
                val weekday = formatDate(locale, instant, "EEE")
                return "$weekday $timeStr"
            }
            val pattern = if (msgCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                "MMMd"
            } else {
                "yMMMd"
            }
            return "${formatDate(locale, instant, pattern)} $timeStr"
        }
        // Used when the timestamp is not positive: the trimmed dateTime text, or "" when it is
        // null.
        val raw = item.dateTime?.trim()
        return raw ?: ""
    }

    /**
     * Comparing the era as well keeps years from different eras from matching.
     */
    private fun isSameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.ERA) == b.get(Calendar.ERA) &&
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    /**
     * Lists and arrays sum the durations of each element that yields one, and give null if none
     * does. A string is parsed only if it looks like a JSON object or array, and a parse failure
     * becomes null.
     */
    private fun extractDurationSeconds(value: Any?): Int? {
        return when (value) {
            is Map<*, *> -> extractDurationFromMap(value)
            is Iterable<*> -> value.mapNotNull { extractDurationSeconds(it) }.takeIf { it.isNotEmpty() }?.sum()
            is Array<*> -> value.mapNotNull { extractDurationSeconds(it) }.takeIf { it.isNotEmpty() }?.sum()
            is String -> {
                val trimmed = value.trim()
                if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                    runCatching { extractDurationSeconds(JSON.parse(trimmed)) }.getOrNull()
                } else {
                    null
                }
            }
            else -> null
        }
    }

    private fun extractDurationFromMap(map: Map<*, *>): Int? {
        val durationKeys =
            listOf(
                "duration",
                "durationSeconds",
                "durationSecond",
                "durationSec",
                "videoDuration",
                "videoDurationSeconds",
                "timeLen",
                "timeLength",
                "videoLen",
                "videoLength",
                "clipDuration",
            )
        // The keys are tried in order, and the first one with a valid duration wins, even if later
        // keys hold other values.
        for (key in durationKeys) {
            val seconds = toDouble(map[key])?.let { normalizeDuration(it) }
            if (seconds != null) return seconds
        }
        val start = findTimeValue(listOf("startTime", "start", "beginTime", "begin"), map)
        val end = findTimeValue(listOf("endTime", "stopTime", "end", "stop"), map)
        // findTimeValue has already put both ends in seconds. The difference is truncated and kept
        // only from 1 second to one day.
        if (start != null && end != null && end > start) {
            val diff = (end - start).toInt()
            if (diff in 1..86_400) return diff
        }
        val nestedKeys =
            listOf(
                "fileInfo",
                "videos",
                "videoList",
                "attachVideos",
                "media",
                "medias",
                "attachments",
            )
        // The nested values are searched recursively in this order, and the first hit is returned.
        for (key in nestedKeys) {
            extractDurationSeconds(map[key])?.let { return it }
        }
        return null
    }

    /**
     * Example: 90000 is more than a day, so it is read as milliseconds and becomes 90 s. A value
     * of 0.4 rounds to 0 and is raised to 1.
     */
    private fun normalizeDuration(duration: Double): Int? {
        if (duration <= 0.0) return null
        // 超过一天的数值按毫秒处理
        val seconds = if (duration > 86_400.0) duration / 1000.0 else duration
        // After the millisecond conversion, any input above 86,400,000 still exceeds a day and is
        // rejected.
        if (seconds !in 0.001..86_400.0) return null
        return round(seconds).toInt().coerceAtLeast(1)
    }

    /**
     * Skips missing, non-numeric and non-positive values, and returns the first remaining value,
     * converted from milliseconds when it is above 10^10.
     */
    private fun findTimeValue(keys: List<String>, map: Map<*, *>): Double? {
        for (key in keys) {
            val value = toDouble(map[key]) ?: continue
            if (value <= 0.0) continue
            return if (value > 10_000_000_000L) value / 1000.0 else value
        }
        return null
    }

    /**
     * Accepts numbers and numeric strings with surrounding whitespace; any other type gives null.
     */
    private fun toDouble(value: Any?): Double? {
        return when (value) {
            is Number -> value.toDouble()
            is String -> value.trim().toDoubleOrNull()
            else -> null
        }
    }

    /**
     * Each call builds its own SimpleDateFormat, so no formatter instance is shared between calls.
     */
    private fun formatDate (locale: Locale, date: Date, skeleton: String): String {
        val bestPattern = DateFormat.getBestDateTimePattern(locale, skeleton)
        return SimpleDateFormat(bestPattern, locale).format(date)
    }

}
