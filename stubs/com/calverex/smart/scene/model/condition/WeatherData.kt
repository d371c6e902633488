// Stand-in for the scene SDK bean WeatherData: a weather condition kind, with its value range
// and operators, or its enumerated values.
package com.calverex.smart.scene.model.condition

import com.calverex.smart.scene.model.constant.DatapointType
import java.io.Serializable

data class WeatherData(
    val entityType: Int,
    val entitySubId: String?,
    val icon: String?,
    val dataPointType: DatapointType,
    val entityName: String?,
    val weatherValue: WeatherValueData,
    val weatherEnumList: List<WeatherEnumData>,
) : Serializable
