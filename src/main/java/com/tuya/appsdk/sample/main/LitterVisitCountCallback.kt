/*
 * Counts distinct qualifying records for one data point in a JSON record list from the SDK, then
 * posts the count, tagged with the request id, to MapToObject on the UI thread. A record qualifies
 * when its dp id is absent or matches, its whitespace-free uppercased value passes the shared
 * regex with a positive number after the first four characters, and its timestamp lies inside the
 * date range. A null result or an error posts a null count.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.sdk.api.IThingDataCallback
import com.tuya.appsdk.sample.main.MainSampleListActivity.DailyStatisticsRange
import org.json.JSONObject

class LitterVisitCountCallback(
    private val activity: MainSampleListActivity,
    private val deviceId: String,
    private val requestId: Int,
    private val dpCode: String,
    private val dateRange: DailyStatisticsRange
) : IThingDataCallback<Any> {
    override fun onSuccess(result: Any?) {
        val json = result as String?
        val count = json?.let {
            // Records that share the key timestamp-value count once; any stops at the first true,
            // which caps the count at 200.
            val uniqueRecords = linkedSetOf<String>()
            activity.parseDpRecords(it).any { record ->
                val recordDpId = MainSampleListActivity.stringValueOf(record.opt("dpId"))
                if (recordDpId == null || recordDpId == dpCode) {
                    val value = MainSampleListActivity.stringValueOf(record.opt("value"))
                        ?.filterNot { char -> char.isWhitespace() }
                        ?.uppercase()
                        ?.takeIf(MainSampleListActivity.DP_VALUE_REGEX::matches)
                    /**
                     * timeStamp is preferred; a missing key or a JSON null falls back to
                     * timestamp.
                     */
                    val rawTimestamp = record.opt("timeStamp")?.takeIf { raw -> raw != JSONObject.NULL }
                        ?: record.opt("timestamp")
                    val timestamp = when (rawTimestamp) {
                        is Number -> rawTimestamp.toLong()
                        is String -> rawTimestamp.trim().toDoubleOrNull()?.toLong()
                        else -> null
                    }
                        ?.takeIf { ts -> ts > 0 }
                        // Values below 10^10 are seconds; convert them to milliseconds.
                        ?.let { ts -> if (ts < 10_000_000_000L) ts * 1000 else ts }
                    /**
                     * Both ends of the date range are inclusive.
                     */
                    if (value != null && value.substring(4).toIntOrNull()?.let { code -> code > 0 } == true &&
                        timestamp != null &&
                        timestamp in dateRange.startMs..dateRange.endMs
                    ) {
                        uniqueRecords.add("$timestamp-$value")
                        uniqueRecords.size >= 200
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            uniqueRecords.size
        }
        activity.runOnUiThread {
            MapToObject(requestId, activity, deviceId, count).run()
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread {
            MapToObject(requestId, activity, deviceId, null).run()
        }
    }
}
