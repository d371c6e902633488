// Stand-in for the scene SDK bean WeatherValueData: a numeric weather condition's value, its
// operators (each with whether it is chosen), unit and range.
package com.calverex.smart.scene.model.condition

import java.io.Serializable

data class WeatherValueData(
    var value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val max: Int,
    val step: Int,
) : Serializable
