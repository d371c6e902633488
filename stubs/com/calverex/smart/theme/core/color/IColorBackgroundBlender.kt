// Stand-in for the maker's theme framework: the background colours of a theme (B1 to B6 and their
// _2 variants), plain and with their text colours, and the theme's custom colours.
package com.calverex.smart.theme.core.color

interface IColorBackgroundBlender {
    fun B1(): ColorTextBlender
    fun B1_2(): ColorTextBlender
    fun B2(): ColorTextBlender
    fun B2_2(): ColorTextBlender
    fun B3(): ColorTextBlender
    fun B3_2(): ColorTextBlender
    fun B4(): ColorTextBlender
    fun B4_2(): ColorTextBlender
    fun B5(): ColorTextBlender
    fun B5_2(): ColorTextBlender
    fun B6(): ColorTextBlender
    fun B6_2(): ColorTextBlender
    fun getB1(): Int
    fun getB1_2(): Int
    fun getB2(): Int
    fun getB2_2(): Int
    fun getB3(): Int
    fun getB3_2(): Int
    fun getB4(): Int
    fun getB4_2(): Int
    fun getB5(): Int
    fun getB5_2(): Int
    fun getB6(): Int
    fun getB6_2(): Int
    fun CustomColor(fillColor: Int): ColorTextBlender
    fun CustomColorByKey(key: String): ColorTextBlender
    fun GetCustomColorByKeyColor(key: String): Int
    fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender>
    fun AllCustomColorUseColorInt(): Map<String, Int?>
}
