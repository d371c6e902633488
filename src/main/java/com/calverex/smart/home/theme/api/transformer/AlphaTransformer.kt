/*
 * Picks an alpha for a drawable from ThemeDataHolder and applies it by style. Style 3 reads only
 * the home theme's alpha, while other styles prefer the current tab's alpha and fall back to the
 * theme's. If neither exists, 1.0 is used. Style 2 always applies the value, style 3 applies it
 * only when not dark, and any other style forces full opacity.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

/**
 * Alpha 转换，图像
 */
internal class AlphaTransformer(private val dataHolder: ThemeDataHolder) : DrawableTransformer {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?,
    ): Drawable? {
        // A missing current tab is looked up under an empty key, so it normally yields no tab
        // alpha and the theme value is used.
        val tabAlpha = dataHolder.getTabAlpha(dataHolder.getCurrentTab() ?: "")
        val alpha = if (style == 3) {
            dataHolder.getHomeTheme()?.alpha
        } else {
            tabAlpha
                ?: dataHolder.getHomeTheme()?.alpha
        }
        // Worked example: 0.5 gives 255 * 0.5 = 127.5, which roundToInt turns into 128.
        val alphaFinal = alpha ?: 1.0f
        // mutate() keeps the alpha change from reaching other drawables that share the same
        // constant state; a null input stays null.
        val drawableMutate = data?.mutate() ?: data
        return when (style) {
            2 -> {
                drawableMutate?.alpha = (255 * alphaFinal).roundToInt()
                drawableMutate
            }
            3 -> {
                if (dark) {
                    drawableMutate?.alpha = 255
                    drawableMutate
                } else {
                    drawableMutate?.alpha = (255 * alphaFinal).roundToInt()
                    drawableMutate
                }
            }
            else -> {
                drawableMutate?.alpha = 255
                drawableMutate
            }
        }
    }
}
