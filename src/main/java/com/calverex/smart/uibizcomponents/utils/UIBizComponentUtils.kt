/*
 * Evaluates dimension expressions that mix plain numbers and theme dimension names joined by plus
 * and minus signs into a dp total, then converts that total to pixels through the application
 * context.
 */
package com.calverex.smart.uibizcomponents.utils

import androidx.annotation.Dimension
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object UIBizComponentUtils {
    /**
     * 计算尺寸值, 单位DP
     * @param expression 尺寸值表达式, 里面包含加减符号、R.dimen资源名数值
     *
     */
    @Dimension
    @JvmStatic
    public fun calculateDimenExpressionDp(expression: String?): Float {
        // Null gives 0, and a string that already parses as a number is returned as is, without
        // tokenizing.
        return if (expression == null) {
            0f
        } else {
            expression.toFloatOrNull() ?: run {
                var dimenValue = 0f
                // Each token is an optional sign, optional spaces, then letters, digits, underscores
                // or dots; the spaces are dropped. Other characters, such as spaces, are skipped.
                val pattern = Pattern.compile("([+-]?\\s*[\\w.]+)")
                val matcher = pattern.matcher(expression)

                while (matcher.find()) {
                    val tagName = runCatching {
                        matcher.group().filterNot { it.isWhitespace() }
                    }.getOrNull() ?: continue

                    // Numeric tokens keep their sign through toFloatOrNull, so "12 + spacing_m -
                    // 4" adds 12, then the theme value of spacing_m, then -4.
                    val temp = tagName.toFloatOrNull()
                    if (temp != null) {
                        dimenValue += temp
                        continue
                    }

                    if (tagName.startsWith("-")) {
                        dimenValue -= ThingTheme.getDimen(tagName.substring(1))
                        continue
                    }

                    if (tagName.startsWith("+")) {
                        dimenValue += ThingTheme.getDimen(tagName.substring(1))
                        continue
                    }

                    // An unsigned name token, such as a leading term, is added like a plus-signed
                    // one.
                    dimenValue += ThingTheme.getDimen(tagName)
                }

                dimenValue
            }
        }
    }

    /**
     * 计算尺寸值, 单位PX
     * @param expression 尺寸值表达式, 里面包含加减符号、R.dimen资源名数值
     */
    @Dimension
    @JvmStatic
    public fun calculateDimenExpressionPixel(expression: String?): Float {
        val dimenDp = calculateDimenExpressionDp(expression = expression)
        // The dp sum is converted through the application context, and dp2px's result is then
        // turned into a Float.
        return ThingThemeUtil.dp2px(MicroContext.getApplication(), dimenDp).toFloat()
    }
}
