// Stand-in for the scene SDK's weather condition kinds, by the sub id the scene cloud gives a
// weather condition.
package com.calverex.smart.scene.model.constant

enum class WeatherType(val type: String) {
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_SUN_TIMER("sunSetRiseTimer"),
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
}
