package com.calverex.smart.scene.home.widget.theme

import android.graphics.Color
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme

/** Scene card text colour by theme style: white for style 1, the theme's B3 text for style 3. */
class SceneDashboardTxColorTransformer : PropertyTransformer<Int> {
    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, value: Int): Int =
        when (style) {
            1 -> Color.WHITE
            3 -> ThingTheme.B3().n1
            else -> value
        }
}
