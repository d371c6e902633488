/*
 * Turns a color string into an Android color int and returns defaultColor for null, empty or
 * unparseable input.
 */
package com.calverex.smart.space.container.utils

object ColorUtil {

    /**
     * @param  defaultColor : 默认值白色
     */
    fun hexStringToColor(colorHex: String?, defaultColor: Int = android.graphics.Color.WHITE): Int {
        if (colorHex.isNullOrEmpty()) {
            return defaultColor
        }
        try {
            var correctedColor = colorHex
            if (correctedColor.startsWith("0x")) {
                // Example: 0x123456 becomes opaque #FF123456; replace also rewrites any later "0x"
                // in the string.
                correctedColor = colorHex.replace("0x", "#FF")
            }
            if (correctedColor.startsWith("#")) {
                return android.graphics.Color.parseColor(correctedColor)
            } else {
                // A string with no # gets one in front, so FF0000 is parsed as #FF0000.
                return android.graphics.Color.parseColor("#$correctedColor")
            }
        } catch (e: Exception) {

        }
        return defaultColor
    }


}
