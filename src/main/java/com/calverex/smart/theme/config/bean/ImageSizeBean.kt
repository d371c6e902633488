/*
 * Image sizes i0..i7 of one device class in SizeBean; null means unset.
 */
package com.calverex.smart.theme.config.bean

data class ImageSizeBean(
    var i0: Float? = null,
    var i1: Float? = null,
    var i2: Float? = null,
    var i3: Float? = null,
    var i4: Float? = null,
    var i5: Float? = null,
    var i6: Float? = null,
    var i7: Float? = null,
)
