package com.calverex.smart.scene.home.widget.theme

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.theme.R
import kotlin.math.roundToInt

/**
 * Scene background theme transformer
 *
 */
class SceneDashboardBgTransformer : DrawableTransformer {
    /**
     * Transform current drawable
     * @param theme current global theme description
     * @param style effect for current view
     * @param dark whether the dark theme is active
     * @param drawable old drawable
     * @return new drawable
     */
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        drawable: Drawable?
    ): Drawable? {
        // The scan preview keeps the drawable untouched
        if (ConfigUtil.isIotScanPreview() == true) {
            return drawable
        }
        // Only style 3 is tinted. SRC_IN keeps the drawable's shape and alpha mask but replaces
        // its colours. The filter is set on the given drawable, and that same object is returned.
        if (style == 3) {
            drawable?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(MicroContext.getApplication(), R.color.thing_theme_color_b3),
                PorterDuff.Mode.SRC_IN
            )
            if (!dark) {
                theme?.let {
                    // In light mode the theme alpha is scaled to 0..255, so 0.6 gives 153. Dark
                    // mode keeps the drawable's own alpha.
                    drawable?.alpha = (theme.alpha * 255).roundToInt()
                    return drawable
                }
            }
        }
        return drawable
    }
}
