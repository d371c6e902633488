/*
 * Theme contract: fixed palette colours as Int values, a dark-colour test and theme-change
 * listening. It also computes alpha strings from an AlphaType level and a background colour.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 主题
 */
interface IThemeAdapter {
    fun isDarkColor(color: Int): Boolean
    fun addOnThemeChangeListener(listener: OnThemeChangeListener)
    fun getAlphaValueForConfigColorForRGBA(
        alphaType: AlphaType,
        bgColor: Int
    ): String

    fun get_B1_Color(): Int
    fun get_B4_Color(): Int
    fun get_B1_N1_Color(): Int
    fun get_B1_N3_Color(): Int
    fun get_B1_N7_Color(): Int
    fun get_B4_N1_Color(): Int
    fun get_B4_N7_Color(): Int

    fun getThemeConfigMap(): Map<String, Any>?

    fun isAppCurrentDark(): Boolean
}
