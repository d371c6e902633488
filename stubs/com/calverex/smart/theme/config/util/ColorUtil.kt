// Stand-in for the maker's theme library: the channels of an ARGB colour.
package com.calverex.smart.theme.config.util

object ColorUtil {
    @JvmStatic
    fun alpha(color: Int): Int = color ushr 24

    @JvmStatic
    fun red(color: Int): Int = (color shr 16) and 0xFF

    @JvmStatic
    fun green(color: Int): Int = (color shr 8) and 0xFF

    @JvmStatic
    fun blue(color: Int): Int = color and 0xFF

    /** "#RRGGBB" or "#AARRGGBB" (case-insensitive) to a colour int. */
    @JvmStatic
    fun parseColor(color: String?): Int {
        val hex = color?.trim()?.removePrefix("#") ?: throw IllegalArgumentException("Unknown color")
        require(hex.length == 6 || hex.length == 8) { "Unknown color: $color" }
        val value = hex.toLong(16).toInt()
        return if (hex.length == 6) value or (0xFF shl 24) else value
    }

    /** Puts a two-digit hex alpha in front of the "#RRGGBB" colour. */
    @JvmStatic
    fun appendAlphaChannel(colorPrefix: String, alpha: String): String =
        "#" + alpha.padStart(2, '0') + colorPrefix.removePrefix("#")

    /** An alpha 0..1 as its two-digit hex channel ("e6" for 0.9). */
    @JvmStatic
    fun floatToString(alpha: Float): String =
        Math.round(alpha.coerceIn(0f, 1f) * 255).toString(16).padStart(2, '0')

    @JvmStatic
    fun isLightColor(color: Int): Boolean =
        0.299 * red(color) + 0.587 * green(color) + 0.114 * blue(color) >= 128

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = !isLightColor(color)

    @JvmStatic
    fun getBlackWithAlphaRGBA(alpha: Float): String = "rgba(0,0,0,$alpha)"

    @JvmStatic
    fun getWhiteWithAlphaRGBA(alpha: Float): String = "rgba(255,255,255,$alpha)"

    @JvmStatic
    fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int =
        (Math.round(alpha * 255) shl 24) or (Math.round(red * 255) shl 16) or
            (Math.round(green * 255) shl 8) or Math.round(blue * 255)

    /** The colour with its alpha set to [alpha] (0..1). */
    @JvmStatic
    fun colorWithAlpha(color: Int, alpha: Float): Int =
        (Math.round(alpha.coerceIn(0f, 1f) * 255) shl 24) or (color and 0xFFFFFF)
}
