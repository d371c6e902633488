/*
 * Tints a scene dashboard icon by style, changing the given drawable's color filter in place and
 * returning that same instance. Style 1 paints it white and style 3 uses the theme's B3 n1 color,
 * both with SRC_ATOP. Any other style, or a null drawable, passes through unchanged, and theme and
 * dark are not read.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme

/**
 * Scene Icon Theme Transform
 *
 */
class SceneDashboardIconTransformer : PropertyTransformer<Drawable?> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        drawable: Drawable?
    ): Drawable? {
        when (style) {
            1 -> {
                drawable?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP )
            }
            3 -> {
                drawable?.colorFilter =
                    PorterDuffColorFilter(ThingTheme.B3().n1, PorterDuff.Mode.SRC_ATOP)
                return drawable
            }
        }
        return drawable
    }
}
