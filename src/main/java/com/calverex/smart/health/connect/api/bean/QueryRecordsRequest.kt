/*
 * Parameters for one paged query of records with the given code between startTime and endTime.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class QueryRecordsRequest @JvmOverloads constructor(
    val startTime: Long,
    val endTime: Long,
    val code: String,
    val pageSize: Int = 1000,
    val pageToken: String? = null
) {
    override fun toString(): String =
        "QueryRecordsRequest(startTime=$startTime, endTime=$endTime, code=$code, pageSize=$pageSize, pageToken=$pageToken)"
}
