/*
 * Re-declares the IThemeAdapter members as abstract overrides and adds none of its own.
 * Implementers supply dark-mode checks, a nullable theme config map, change-listener registration,
 * the fixed set of named colour getters, and an alpha value as a String for a given alpha type and
 * background colour.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

interface ThemeWrapper : IThemeAdapter {
    override fun isAppCurrentDark(): Boolean
    override fun getThemeConfigMap(): Map<String, Any>?
    override fun isDarkColor(color: Int): Boolean
    override fun addOnThemeChangeListener(listener: OnThemeChangeListener)
    override fun get_B1_Color(): Int
    override fun get_B1_N1_Color(): Int
    override fun get_B1_N3_Color(): Int
    override fun get_B1_N7_Color(): Int
    override fun get_B4_Color(): Int
    override fun get_B4_N1_Color(): Int
    override fun get_B4_N7_Color(): Int
    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String
}
