/*
 * Icon font sizes ic0..ic6 of one device class; null means unset.
 */
package com.calverex.smart.theme.config.bean

data class IconFontSize(
    var ic0: Float? = null,
    var ic1: Float? = null,
    var ic2: Float? = null,
    var ic3: Float? = null,
    var ic4: Float? = null,
    var ic5: Float? = null,
    var ic6: Float? = null,
)
