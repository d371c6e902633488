package com.calverex.smart.theme.config.bean

/** Alphas of the foreground shades N1..N9; null means unset. */
data class ColorAlphaBean(
    var n1: Float? = null,
    var n2: Float? = null,
    var n3: Float? = null,
    var n4: Float? = null,
    var n5: Float? = null,
    var n6: Float? = null,
    var n7: Float? = null,
    var n8: Float? = null,
    var n9: Float? = null,
)
