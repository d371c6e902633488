package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

/**
 * Entity class for a stage
 */
@Keep
data class StageBean (
        var startTime: Long? = null,
        var endTime:Long? = null,
        var stage:String? = null)
