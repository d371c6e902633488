package com.calverex.smart.theme.config.bean

/** The theme config JSON: the light theme at the top level, the dark one in blackTheme. */
class ThemeConfigBean {
    var colors: ColorBean = ColorBean()
    var font: FontBean = FontBean()
    var colorAlpha: ColorAlphaBean = ColorAlphaBean()
    var corner: CornerBean = CornerBean()
    var maskAlpha: Float? = null
    var customColors: MutableMap<String, String>? = null
    var blackTheme: ThemeBean? = null
    var customCornerValuesBean: CustomCornerValuesBean? = null
}
