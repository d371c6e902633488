/*
 * Holds one scheduled rule run as nullable strings: job and rule ids, the run time with its
 * time-zone id, and the rule's name, icon URL and display colour.
 */
package com.calverex.smart.scene.home.homecard

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Keep and the explicit JSONField names hold the fastjson mapping fixed, and keys missing from the
 * JSON default to null.
 */
@Keep
data class ScheduleJob @JSONCreator constructor(
    @JSONField(name = "id")
    var id: String? = null,
    @JSONField(name = "ruleId")
    var ruleId: String? = null,
    @JSONField(name = "time")
    var time: String? = null,
    @JSONField(name = "timeZoneId")
    var timeZoneId: String? = null,
    @JSONField(name = "defaultIconUrl")
    var defaultIconUrl: String? = null,
    @JSONField(name = "ruleName")
    var ruleName: String? = null,
    @JSONField(name = "displayColor")
    var displayColor: String? = null
): Serializable
