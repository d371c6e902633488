/*
 * Derives the scene title bar color from the backgroundColor of the feature bean offered by the
 * delegate of a SceneNavWrapper, which is created anew on each call; the incoming color is never
 * read. When no delegate or bean is available, it returns ThingTheme.b1.
 */
package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper
import kotlin.math.roundToInt

/**
 * Scene title bar theme transform
 */
class SceneStatusBarTransformer : PropertyTransformer<Int> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        color: Int?
    ): Int? {
        val sceneNavWrapper =
            SceneNavWrapper(MicroContext.getApplication())
        val bean =
            (sceneNavWrapper.delegate)?.obtainFeatureBean()
        bean?.let {
            val intColor = it!!.backgroundColor
            when (style) {
                2 -> {
                    theme?.let {
                        // Keeps the RGB bits and replaces the alpha byte: a theme alpha of 0.5
                        // rounds to 128, so 0xFF112233 becomes 0x80112233.
                        return (intColor and 0xFFFFFF) or ((it.alpha * 255).roundToInt() shl 24)
                    }
                    return intColor
                }
                3 -> {
                    // In dark mode, style 3 keeps the bean color's own alpha.
                    if (dark) return intColor
                    theme?.let {
                        return (intColor and 0xFFFFFF) or ((it.alpha * 255).roundToInt() shl 24)
                    }
                    return intColor
                }
                else -> return intColor
            }
        }
        return ThingTheme.b1
    }
}
