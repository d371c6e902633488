// Stand-in for the scene SDK's weather condition kinds, by the sub id the scene cloud gives a
// weather condition.
package com.calverex.smart.scene.model.constant

enum class WeatherType(val type: String) {
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_SUN_TIMER("sunSetRiseTimer"),
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
    ;

    companion object {
        /** The kinds set with a number and an operator rather than by choosing a value. */
        @JvmField
        val valueTypeArray = arrayOf(WEATHER_TYPE_TEMP)

        @JvmStatic
        fun getByType(type: String?): WeatherType? = values().firstOrNull { it.type == type }
    }
}
