/*
 * Corner sizes named like DimenType's corners C1..C3_4, which SizeBean uses both for plain corners
 * and per corner type.
 */
package com.calverex.smart.theme.config.bean

data class CornerSizeBean(
    var c1: Float? = null,
    var c1_1: Float? = null,
    var c1_2: Float? = null,
    var c1_3: Float? = null,
    var c2: Float? = null,
    var c2_2: Float? = null,
    var c2_3: Float? = null,
    var c3_1: Float? = null,
    var c3_2: Float? = null,
    var c3_3: Float? = null,
    var c3_4: Float? = null,
)
