/*
 * Turns a color string into a color int. An @color(name) tag is looked up in the dynamic theme;
 * any other string is parsed as hex; every failure yields 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.graphics.Color
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.utilscore.logger.ThingLogUtil

object ColorParser {

    private fun patternARGBColor(value: String): Int {
        if (!value.contains("#")) return 0
        // Only the "#RRGGBB" and "#AARRGGBB" lengths are parsed, and parse errors give 0.
        if (value.length == 7 || value.length == 9) {
            return try {
                ThingLogUtil.e("ColorParser", "patternARGBColor color:$value")
                Color.parseColor(value)
            } catch (e: Exception) {
                0
            }
        }
        return 0
    }

    /**
     * 提取 @color(...) 标签内的颜色名
     */
    private fun patternColor(value: String): String? {
        // The whole input is lowercased first, so "@color(Text.Main)" yields "text.main"; a
        // missing tag or an empty name gives null.
        val text = value.lowercase()
        var begin = text.indexOf("@color(")
        if (begin >= 0) {
            begin = begin + 7
            val end = text.indexOf(")", begin)
            if (end > begin) {
                return text.substring(begin, end)
            }
        }
        return null
    }

    fun getColor(value: String): Int {
        val colorPtn = patternColor(value)
        return if (colorPtn != null) {
            getThemeColor(colorPtn)
        } else {
            patternARGBColor(value)
        }
    }

    private fun getThemeColor(color: String): Int {
        // Dots become underscores before the lookup, so "text.main" is queried as "text_main"; a
        // null result or an exception gives 0.
        val theme = color.replace(".", "_")
        ThingLogUtil.e("ColorParser", "getThemeColor color:$color --> theme:$theme")
        try {
            //获取颜色时使用替换后的值查询
            return ThingThemeRes.DynamicConfig.getColor(theme) ?: 0
        } catch (e: Exception) {
        }
        return 0
    }
}
