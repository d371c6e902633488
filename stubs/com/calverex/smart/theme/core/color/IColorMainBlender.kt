// Stand-in for the maker's theme framework: the accent colours of a theme (M1 to M5 and their _1
// and _2 variants), plain and with their text colours.
package com.calverex.smart.theme.core.color

interface IColorMainBlender {
    val m1: Int
    val m1_1: Int
    val m1_2: Int
    val m2: Int
    val m2_1: Int
    val m2_2: Int
    val m3: Int
    val m3_1: Int
    val m3_2: Int
    val m4: Int
    val m4_1: Int
    val m4_2: Int
    val m5: Int
    val m5_1: Int
    val m5_2: Int
    fun M1(): ColorTextBlender
    fun M1_1(): ColorTextBlender
    fun M1_2(): ColorTextBlender
    fun M2(): ColorTextBlender
    fun M2_1(): ColorTextBlender
    fun M2_2(): ColorTextBlender
    fun M3(): ColorTextBlender
    fun M3_1(): ColorTextBlender
    fun M3_2(): ColorTextBlender
    fun M4(): ColorTextBlender
    fun M4_1(): ColorTextBlender
    fun M4_2(): ColorTextBlender
    fun M5(): ColorTextBlender
    fun M5_1(): ColorTextBlender
    fun M5_2(): ColorTextBlender
    fun CustomMRuleColor(i: Int): ColorTextBlender
}
