/*
 * Converts a dimension string to whole pixels. An @dimen(name) tag is read from ThingTheme;
 * otherwise the string is parsed as a number of dp. Both results are scaled by the screen density,
 * and null, empty or unparsable input yields 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.content.Context
import com.calverex.smart.dpcore.utils.AppUtils
import com.calverex.smart.theme.ThingTheme
import kotlin.jvm.JvmStatic

object DimenParser {

    private fun dip2pxF(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density // 具体dp 对应 px 值。
        // Adding 0.5 before the callers' toInt rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28 px.
        return dpValue * scale + 0.5f
    }

    /**
     * 获取标签内尺寸
     */
    @JvmStatic
    fun getDimen(value: String?): Int {
        if (value.isNullOrEmpty()) return 0
        patternThemeDimen(value)?.let {
            return getThemeDimen(it)
        }
        return patternIntDimen(value)
    }

    /**
     * 获取数字尺寸值
     */
    private fun patternIntDimen(value: String): Int {
        return try {
            val floatValue = value.toFloat()
            val context = AppUtils.getApplication()
            dip2pxF(context, floatValue).toInt()
        } catch (e: Exception) {
            0
        }
    }

    private fun getThemeDimen(dimen: String): Int {
        return try {
            val dimensionPixelSize = ThingTheme.getDimen(dimen)
            val context = AppUtils.getApplication()
            dip2pxF(context, dimensionPixelSize).toInt()
        } catch (e: Exception) {
            0
        }
    }

    private fun patternThemeDimen(value: String): String? {
        val text = value.lowercase()
        var begin = text.indexOf("@dimen(")
        var end = -1
        if (begin >= 0) {
            begin = begin + 7
            end = text.indexOf(")", begin)
        }
        if (end > begin) {
            return text.substring(begin, end)
        }
        return null
    }
}
