package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** Opening the detail page of one weather condition type. */
data class WeatherDetailRouter(
    val weatherType: String,
    val index: Int? = null,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER
)
