package com.calverex.smart.scene.condition.weather.detail

import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData

/**
 * The weather condition being set: its kind, and either the values it can take (one chosen) or
 * the number it compares against with its operators.
 */
data class WeatherDetailData(
    val entityType: Int,
    val entitySubId: String?,
    val entityName: String?,
    val enumData: List<WeatherEnumData>?,
    val valueData: WeatherValueData?,
)
