package com.calverex.smart.theme.config.bean

/**
 * One theme (light or dark): colours, font, alphas, corner types, mask alpha, custom colours. A
 * part the config leaves out is an empty bean, whose unset values the merge skips.
 */
class ThemeBean(
    colors: ColorBean? = null,
    font: FontBean? = null,
    colorAlpha: ColorAlphaBean? = null,
    corner: CornerBean? = null,
    var maskAlpha: Float? = null,
    var customColors: MutableMap<String, String>? = null,
) {
    var colors: ColorBean = colors ?: ColorBean()
    var font: FontBean = font ?: FontBean()
    var colorAlpha: ColorAlphaBean = colorAlpha ?: ColorAlphaBean()
    var corner: CornerBean = corner ?: CornerBean()
}
