package com.calverex.smart.theme.config.bean

/** One text size: f font size, s letter spacing, l line height (TextDimenType). */
data class TextSizeInfoBean(
    var f: Float? = null,
    var s: Float? = null,
    var l: Float? = null,
)
