/*
 * Reads Android resources through the application context and, for entries picked out by a name
 * prefix or claimed by a dynamic service, returns theme-driven values instead of the packaged
 * ones. Each public getter first resolves the id to a TypedValue with OptToolBox, then either maps
 * the entry name to a rule for DynamicConfig, asks a swap service, or parses the XML into an
 * element tree that ColorAssembler or DrawableAssembler turns into the result. Each getter catches
 * Resources.NotFoundException, logs it and returns null; null also means the caller should fall
 * back to the normal resource. DynamicConfig turns a rule string into a dimension or a color by
 * parsing an alpha suffix, splitting the rule into segments and walking the ThingTheme color
 * objects.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.extension.asColorWithAlpha
import com.calverex.smart.theme.dynamic.resource.util.Logger

/**
 * 自定义的动态资源读取器.
 */
object ThingThemeRes {

    /**
     * Entry-name prefix for dimensions; stripping it leaves the rule passed to
     * ThemeConfig.getDimen.
     */
    private const val dimenPrefix = "thing_theme_dimen_"

    /**
     * Entry-name prefix for colors; stripping it leaves a rule such as "b1", "m3_2", "b1_n2_n3" or
     * "b1_alpha_50".
     */
    private const val colorPrefix = "thing_theme_color_"

    /**
     * With String.matches this must match the whole segment, so only a single digit counts: "2"
     * matches, "10" and "n2" do not.
     */
    private val regexDigit = Regex("[0-9]")

    /**
     * Returns a themed color only when the resolved resource's entry name starts with colorPrefix;
     * any other resource, a zero resourceId or a NotFoundException gives null.
     */
    fun getColor(id: Int, theme: Resources.Theme?): Int? {
        val context = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, context, theme)
            if (typedValue.resourceId != 0) {
                val rule = context.resources.getResourceEntryName(typedValue.resourceId)
                if (rule.startsWith(colorPrefix)) {
                    // replace removes every occurrence of the prefix, not just the leading one;
                    // e.g. "thing_theme_color_m1_alpha_30" becomes "m1_alpha_30".
                    return DynamicConfig.getColor(rule.replace(colorPrefix, ""))
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Only NotFoundException is caught here; any other exception from the lookup or rule
            // parsing reaches the caller.
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Works like getColor but resolves without a theme and matches dimenPrefix, returning the
     * pixel value from DynamicConfig.getDimension.
     */
    fun getDimension(id: Int): Float? {
        val context = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, context, null)
            if (typedValue.resourceId != 0) {
                val rule = context.resources.getResourceEntryName(typedValue.resourceId)
                if (rule.startsWith(dimenPrefix)) {
                    return DynamicConfig.getDimension(rule.replace(dimenPrefix, ""))
                }
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Returns a boolean only when dynamicBoolService exists and reports that this resolved id
     * needs swapping; a missing service makes the == true test fail, so null is returned.
     */
    fun getBoolean(id: Int): Boolean? {
        val context = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, context, null)
            val resId = typedValue.resourceId
            if (resId != 0 && OptToolBox.dynamicBoolService?.isNeedSwap(resId) == true) {
                return OptToolBox.dynamicBoolService?.swapRes2Boolean(resId)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * 解析颜色资源的XML并组装为ColorStateList
     */
    fun getColorStateList(id: Int, theme: Resources.Theme?): ColorStateList? {
        // Unlike getColor, no entry-name prefix is checked here: any resolved id is read as XML
        // and assembled with the theme.
        val context = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, context, theme)
            if (typedValue.resourceId != 0) {
                val xml = context.resources.getXml(typedValue.resourceId)
                val element = XmlParser.parse(xml)
                return ColorAssembler.assemble(context, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * 获取Drawable, 需要替换时由动态服务提供, 否则解析XML组装
     */
    fun getDrawable(id: Int, theme: Resources.Theme?): Drawable? {
        // The swap service wins when it claims the id; otherwise the drawable is built from the
        // resource's XML with the given theme.
        val context = MicroContext.getApplication()
        try {
            val typedValue = OptToolBox.optTypedValue(id, context, theme)
            val resId = typedValue.resourceId
            if (resId != 0) {
                // Comparing with true folds a null service into the else branch, so XML parsing is
                // the fallback when no drawable service is installed.
                return when (OptToolBox.dynamicDrawableService?.isNeedSwap(resId) == true) {
                    true -> {
                        OptToolBox.dynamicDrawableService?.swapRes2Drawable(resId)
                    }
                    else -> {
                        val xml = context.resources.getXml(resId)
                        val element = XmlParser.parse(xml)
                        DrawableAssembler.assemble(context, element, theme)
                    }
                }
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Turns a rule string, already stripped of its entry-name prefix, into a concrete pixel size
     * or ARGB color from the current theme.
     */
    object DynamicConfig {

        /**
         * Looks the rule up in ThemeConfig, treats the result as dp and converts it to pixels with
         * OptToolBox.dp2px.
         */
        fun getDimension(resRule: String): Float {
            val context = MicroContext.getApplication()
            return OptToolBox.dp2px(context, ThemeConfig.getDimen(resRule)).toFloat()
        }

        /**
         * A rule is an optional "_alpha_N" suffix plus one or more segments; a single segment
         * names a color directly, several segments walk from a base color object through nested
         * levels.
         */
        fun getColor(resRule: String): Int? {
            val alphaIndex = resRule.indexOf("_alpha_")
            val alphaValue = if (alphaIndex != -1) {
                // Everything after "_alpha_" is parsed as an integer percentage; e.g.
                // "b1_alpha_50" gives 50 and alpha 0.5, while "b1_alpha_150" is capped to 1.
                val parsedInt = resRule.substring(alphaIndex).replace("_alpha_", "").toInt()
                (parsedInt / 100f).coerceAtMost(1f)
            } else {
                1f
            }
            // Strips the alpha part before splitting, so "b1_alpha_50" is resolved as "b1".
            val removeAlphaRule = resRule.replace(Regex("_alpha_[0-9]*"), "")
            val themeRuleList = splitRule(removeAlphaRule)
            // One segment means the rule names a color directly, either a custom key or one of the
            // ThingTheme names.
            if (themeRuleList.size == 1) {
                // A custom key must start with "b_" or "B_" and be present in the custom color
                // map; otherwise it falls through to the fixed names below and yields null.
                if (
                    (themeRuleList[0].startsWith(CUSTOM_COLOR_PREFIX) ||
                            themeRuleList[0].startsWith(
                                CUSTOM_COLOR_PREFIX_UPPER
                            )) && ThingTheme.AllCustomColorUseColorInt()
                        .containsKey(themeRuleList[0])
                ) {
                    return ThingTheme.GetCustomColorByKeyColor(themeRuleList[0])
                        .asColorWithAlpha(alphaValue)
                }
                // Alpha is applied only for the eleven base names b1–b6 and m1–m5; the "_1"/"_2"
                // variants below return their ThingTheme value without alpha.
                return when (themeRuleList[0]) {
                    "b1" -> {
                        ThingTheme.b1.asColorWithAlpha(alphaValue)
                    }
                    "b2" -> {
                        ThingTheme.b2.asColorWithAlpha(alphaValue)
                    }
                    "b3" -> {
                        ThingTheme.b3.asColorWithAlpha(alphaValue)
                    }
                    "b4" -> {
                        ThingTheme.b4.asColorWithAlpha(alphaValue)
                    }
                    "b5" -> {
                        ThingTheme.b5.asColorWithAlpha(alphaValue)
                    }
                    "b6" -> {
                        ThingTheme.b6.asColorWithAlpha(alphaValue)
                    }
                    "m1" -> {
                        ThingTheme.m1.asColorWithAlpha(alphaValue)
                    }
                    "m2" -> {
                        ThingTheme.m2.asColorWithAlpha(alphaValue)
                    }
                    "m3" -> {
                        ThingTheme.m3.asColorWithAlpha(alphaValue)
                    }
                    "m4" -> {
                        ThingTheme.m4.asColorWithAlpha(alphaValue)
                    }
                    "m5" -> {
                        ThingTheme.m5.asColorWithAlpha(alphaValue)
                    }
                    "b1_2" -> {
                        ThingTheme.b1_2
                    }
                    "b2_2" -> {
                        ThingTheme.b2_2
                    }
                    "b3_2" -> {
                        ThingTheme.b3_2
                    }
                    "b4_2" -> {
                        ThingTheme.b4_2
                    }
                    "b5_2" -> {
                        ThingTheme.b5_2
                    }
                    "b6_2" -> {
                        ThingTheme.b6_2
                    }
                    "m1_1" -> {
                        ThingTheme.m1_1
                    }
                    "m1_2" -> {
                        ThingTheme.m1_2
                    }
                    "m2_1" -> {
                        ThingTheme.m2_1
                    }
                    "m2_2" -> {
                        ThingTheme.m2_2
                    }
                    "m3_1" -> {
                        ThingTheme.m3_1
                    }
                    "m3_2" -> {
                        ThingTheme.m3_2
                    }
                    "m4_1" -> {
                        ThingTheme.m4_1
                    }
                    "m4_2" -> {
                        ThingTheme.m4_2
                    }
                    "m5_1" -> {
                        ThingTheme.m5_1
                    }
                    "m5_2" -> {
                        ThingTheme.m5_2
                    }
                    else -> null
                }
            } else {
                // Several segments: the first picks the starting ColorTextBlender, custom or
                // named, and an unknown first segment leaves it null so the whole chain returns
                // null.
                var refObj: ColorTextBlender? = if (
                    (themeRuleList[0].startsWith(CUSTOM_COLOR_PREFIX) ||
                            themeRuleList[0].startsWith(
                                CUSTOM_COLOR_PREFIX_UPPER
                            )) && ThingTheme.AllCustomColorUseColorInt()
                        .containsKey(themeRuleList[0])
                ) {
                    ThingTheme.CustomColorByKey(themeRuleList[0])
                } else when (themeRuleList[0]) {
                    "b1" -> {
                        ThingTheme.B1()
                    }
                    "b2" -> {
                        ThingTheme.B2()
                    }
                    "b3" -> {
                        ThingTheme.B3()
                    }
                    "b4" -> {
                        ThingTheme.B4()
                    }
                    "b5" -> {
                        ThingTheme.B5()
                    }
                    "b6" -> {
                        ThingTheme.B6()
                    }
                    "m1" -> {
                        ThingTheme.M1()
                    }
                    "m2" -> {
                        ThingTheme.M2()
                    }
                    "m3" -> {
                        ThingTheme.M3()
                    }
                    "m4" -> {
                        ThingTheme.M4()
                    }
                    "m5" -> {
                        ThingTheme.M5()
                    }
                    "b1_2" -> {
                        ThingTheme.B1_2()
                    }
                    "b2_2" -> {
                        ThingTheme.B2_2()
                    }
                    "b3_2" -> {
                        ThingTheme.B3_2()
                    }
                    "b4_2" -> {
                        ThingTheme.B4_2()
                    }
                    "b5_2" -> {
                        ThingTheme.B5_2()
                    }
                    "b6_2" -> {
                        ThingTheme.B6_2()
                    }
                    "m1_1" -> {
                        ThingTheme.M1_1()
                    }
                    "m1_2" -> {
                        ThingTheme.M1_2()
                    }
                    "m2_1" -> {
                        ThingTheme.M2_1()
                    }
                    "m2_2" -> {
                        ThingTheme.M2_2()
                    }
                    "m3_1" -> {
                        ThingTheme.M3_1()
                    }
                    "m3_2" -> {
                        ThingTheme.M3_2()
                    }
                    "m4_1" -> {
                        ThingTheme.M4_1()
                    }
                    "m4_2" -> {
                        ThingTheme.M4_2()
                    }
                    "m5_1" -> {
                        ThingTheme.M5_1()
                    }
                    "m5_2" -> {
                        ThingTheme.M5_2()
                    }
                    else -> null
                }
                // Walk example for "b1_n2_n3": index 0 is skipped as already used, index 1
                // replaces refObj with B1().N2(), and the last index returns that object's n3. The
                // alpha value is not applied on this path.
                themeRuleList.forEachIndexed { index, r ->
                    when (index) {
                        themeRuleList.size - 1 -> {
                            // forEachIndexed is inline, so this labelled return leaves getColor
                            // itself with the last segment's color, or null for an unrecognised
                            // name or a null refObj.
                            return@getColor when (r) {
                                "n1" -> {
                                    refObj?.n1
                                }
                                "n2" -> {
                                    refObj?.n2
                                }
                                "n3" -> {
                                    refObj?.n3
                                }
                                "n4" -> {
                                    refObj?.n4
                                }
                                "n5" -> {
                                    refObj?.n5
                                }
                                "n6" -> {
                                    refObj?.n6
                                }
                                "n7" -> {
                                    refObj?.n7
                                }
                                "n8" -> {
                                    refObj?.n8
                                }
                                else -> null
                            }
                        }
                        else -> {
                            // Index 0 also reaches this branch when it is not the last index; the
                            // check keeps the first segment from being read as a level name.
                            if (index > 0) {
                                // An unrecognised middle segment sets refObj to null, and the safe
                                // calls then carry null through to the result.
                                refObj = when (r) {
                                    "n1" -> {
                                        refObj?.N1()
                                    }
                                    "n2" -> {
                                        refObj?.N2()
                                    }
                                    "n3" -> {
                                        refObj?.N3()
                                    }
                                    "n4" -> {
                                        refObj?.N4()
                                    }
                                    "n5" -> {
                                        refObj?.N5()
                                    }
                                    "n6" -> {
                                        refObj?.N6()
                                    }
                                    "n7" -> {
                                        refObj?.N7()
                                    }
                                    "n8" -> {
                                        refObj?.N8()
                                    }
                                    else -> null
                                }
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * Prefixes marking custom color keys; splitRule rejoins the first two segments of such
         * rules so the key stays whole.
         */
        private const val CUSTOM_COLOR_PREFIX = "b_"

        private const val CUSTOM_COLOR_PREFIX_UPPER = "B_"

        /**
         * 根据_进行切割，单独的数字段会合并到前一段中
         */
        private fun splitRule(resRule: String): List<String> {
            // Trace for "b1_2_n3": split gives ["b1","2","n3"]; "2" is a lone digit and joins the
            // previous segment, giving ["b1_2","n3"].
            val hasPrefix = resRule.startsWith(CUSTOM_COLOR_PREFIX) ||
                    resRule.startsWith(CUSTOM_COLOR_PREFIX_UPPER)
            val pathList = resRule.split("_")
            val result = mutableListOf<String>()
            var builder = StringBuilder()
            pathList.forEach {
                // A lone digit is appended to the segment being built instead of starting a new
                // one, so names like "m1_2" survive the split.
                if (it.matches(regexDigit)) {
                    builder.append("_").append(it)
                } else {
                    // A non-digit segment starts a new entry, so the previous built segment is
                    // saved first and the builder is cleared.
                    if (builder.isNotEmpty()) {
                        result.add(builder.toString())
                        builder.setLength(0)
                    }
                    builder.append(it)
                }
            }
            // Flushes the last built segment, since the loop only saves a segment when the next
            // non-digit one starts.
            if (builder.isNotEmpty()) {
                builder.toString().let {
                    result.add(it)
                }
            }
            // For custom keys the "b"/"B" segment and the segment after it are joined back with
            // "_"; e.g. "b_x_n1" gives ["b_x","n1"] rather than ["b","x","n1"].
            if (hasPrefix) {
                val newPrefix =
                    "${java.lang.String.valueOf(result.removeAt(0))}_${java.lang.String.valueOf(
                        result.removeAt(0)
                    )}"
                result.add(0, newPrefix)
            }
            return result
        }
    }
}
