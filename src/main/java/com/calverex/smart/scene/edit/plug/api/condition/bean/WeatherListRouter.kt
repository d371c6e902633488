package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** Opening the list of weather condition types. */
data class WeatherListRouter(val conditionGenre: Int = CONDITION_STYLE_TRIGGER)
