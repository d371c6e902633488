/*
 * Carries one queried health record in nullable fields covering a point value, blood pressure,
 * sleep totals and stages, and step, calorie and mileage counts. Unset fields stay null, while
 * stageList starts as an empty list rather than null.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class QueryRecordsDataBean(
    var time: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var value: Float? = null,
    var diastolic: Double? = null,
    var systolic: Double? = null,
    var stageList: ArrayList<StageBean> = ArrayList(),
    var sleepTotal: Long? = null,
    var sleepDeep: Long? = null,
    var sleepLight: Long? = null,
    var sleepRem: Long? = null,
    var sleepWake: Long? = null,
    var sleepContent: String? = null,
    var duration: Long? = null,
    var type: String? = null,
    var step: Long? = null,
    var calorie: Long? = null,
    var mileage: Long? = null,
    var extInfo: String? = null
) {
    override fun toString(): String =
        "QueryRecordsDataBean(time=$time, startTime=$startTime, endTime=$endTime, value=$value, diastolic=$diastolic, systolic=$systolic, stageList=$stageList, sleepTotal=$sleepTotal, sleepDeep=$sleepDeep, sleepLight=$sleepLight, sleepRem=$sleepRem, sleepWake=$sleepWake, sleepContent=$sleepContent, duration=$duration, type=$type, step=$step, calorie=$calorie, mileage=$mileage, extInfo=$extInfo)"
}
