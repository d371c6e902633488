/*
 * Color helpers that turn an int into two hex characters, test for low-saturation bright colors,
 * and parse "#RRGGBB" or "#AARRGGBB" strings into ARGB ints.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

object ColorUtil {
    @JvmStatic
    fun toHexByte(intColor: Int): String? {
        // Keeps the first two hex digits of the whole value, not its low byte: 255 gives "ff",
        // 4095 gives "ff", and 5 gives "05".
        var hex = intColor.toString(16)
        hex = if (hex.length > 1) {
            hex.substring(0, 2)
        } else {
            "0$hex"
        }
        return hex
    }

    @JvmStatic
    fun isPastel(color: Int): Boolean {
        // Uses HSV saturation and value. For 0xFFE0E0, max is 255 and min is 224, so saturation is
        // about 0.12 and value is 1.0, which is pastel.
        val red = color shr 16 and 0xff
        val green = color shr 8 and 0xff
        val blue = color and 0xff
        val max = red.coerceAtLeast(green).coerceAtLeast(blue)
        val min = red.coerceAtMost(green).coerceAtMost(blue)
        val value = max / 255.0f
        val saturation = if (max != 0) (max - min) / max.toFloat() else 0.0f
        return saturation.toDouble() in 0.0..0.4 && value.toDouble() in 0.6..1.0
    }

    @JvmStatic
    fun parseColor(colorString: String): Int {
        if (colorString.isEmpty()) {
            throw IllegalArgumentException("Unknown color")
        }
        if (colorString[0] == '#') {
            val color = colorString.substring(1).toLong(16)
            var nowColor: Long
            // Seven characters get alpha forced to FF, and nine keep the given alpha; "#80FF0000"
            // becomes a negative Int after toInt. Non-hex digits make toLong throw.
            if (colorString.length == 7) {
                // Set the alpha value
                nowColor = color or -0x1000000
            } else nowColor = if (colorString.length == 9) {
                color
            } else {
                throw IllegalArgumentException("Unknown color")
            }
            return nowColor.toInt()
        }
        throw IllegalArgumentException("Unknown color")
    }
}
