/*
 * A theme's regular and bold font names; FontTransformer reads appFont.
 */
package com.calverex.smart.theme.config.bean

data class FontBean(
    var appFont: String? = null,
    var appBoldFont: String? = null,
)
