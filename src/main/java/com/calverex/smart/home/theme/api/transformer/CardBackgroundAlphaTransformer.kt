/*
 * Applies the same style rules as the drawable transformer to a ColorStateList, but the alpha
 * always comes from the home theme and never from a per-tab value.
 */
package com.calverex.smart.home.theme.api.transformer

import android.content.res.ColorStateList
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

/**
 * Alpha 转换，纯色
 */
internal class CardBackgroundAlphaTransformer(private val dataHolder: ThemeDataHolder) :
    PropertyTransformer<ColorStateList> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: ColorStateList?,
    ): ColorStateList? {
        // Without a theme or theme alpha, the value 1.0 makes styles 2 and 3 fully opaque (255).
        val alpha = dataHolder.getHomeTheme()?.alpha ?: 1.0f
        // withAlpha replaces the alpha of every color in the list, and a null list returns null.
        // For example, alpha 0.2 in style 2 gives 51.
        return data?.withAlpha(
            when (style) {
                2 -> {
                    (255 * alpha).roundToInt()
                }
                3 -> {
                    if (dark) 255 else {
                        (255 * alpha).roundToInt()
                    }
                }
                else -> {
                    255
                }
            }
        )
    }
}
