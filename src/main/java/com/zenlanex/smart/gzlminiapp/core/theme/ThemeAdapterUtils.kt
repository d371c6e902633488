/*
 * Holds the adapter's two blenders, maps an AlphaType to a ThemeType by name, and formats a packed
 * color Int as a CSS rgba string.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

class ThemeAdapterUtils(
    val backgroundColorBlender: MiniAppColorBackgroundBlender,
    val mainColorBlender: MiniAppColorMainBlender
) {

    /**
     * Maps an alpha type to the theme type of the same name, falling back to N1.
     */
    fun getType(alphaType: AlphaType): ThemeType {
        // valueOf throws IllegalArgumentException when no constant has that name; that case is
        // caught and returns N1.
        return try {
            ThemeType.valueOf(alphaType.name)
        } catch (e: IllegalArgumentException) {
            ThemeType.N1
        }
    }

    companion object {
        /**
         * The alpha channel is divided by 255.0f: alpha 255 prints as "1.0" and alpha 0 as "0.0",
         * while red, green and blue stay whole numbers.
         */
        fun toRgbaString(color: Int): String {
            return "rgba(" + ColorUtil.red(color) + "," + ColorUtil.green(color) + "," +
                    ColorUtil.blue(color) + "," +
                    ColorUtil.alpha(color) / 255.0f + ")"
        }
    }
}
