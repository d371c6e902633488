// Stand-in for the scene SDK bean WeatherEnumData: one value of an enumerated weather condition
// (its sub type and name), whether it is chosen, and a sunrise or sunset offset.
package com.calverex.smart.scene.model.condition

import java.io.Serializable

data class WeatherEnumData(
    val weatherSubType: String,
    val weatherName: String,
    var isSelected: Boolean = false,
    var sunTimer: Int? = null,
) : Serializable {
    var checked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }
}
