// Stand-in for the theme library's colour extensions: a colour with another alpha.
package com.calverex.smart.theme.core.extension

import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/** This colour with its alpha set to [alpha] (0 to 1). */
fun Int.asColorWithAlpha(alpha: Float): Int =
    ColorUtils.setAlphaComponent(this, (alpha.coerceIn(0f, 1f) * 255).roundToInt())
