/*
 * Turns a dimension name made of an optional numeric multiplier, a type and an optional tag into a
 * Float read from the size configuration. getDimen parses the name with the regex and checks the
 * type against DimenType. It then picks a size group in SizeBean by the type's leading letters and
 * reads, by reflection, the field whose name matches the type ignoring case. Corner (C) types go
 * through getCircleDimen, which also looks at the theme's corner types and the size config. A
 * failed parse, a missing group or a missing field gives 0f.
 */
package com.calverex.smart.theme.config.core

import com.calverex.smart.theme.config.bean.CornerSizeBean
import com.calverex.smart.theme.config.bean.IconFontSize
import com.calverex.smart.theme.config.bean.ImageSizeBean
import com.calverex.smart.theme.config.bean.SizeBean
import com.calverex.smart.theme.config.bean.SizeConfigBean
import com.calverex.smart.theme.config.bean.SpaceSizeBean
import com.calverex.smart.theme.config.bean.TextSizeBean
import com.calverex.smart.theme.config.bean.TextSizeInfoBean
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.CornerType
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.TextDimenType
import java.util.Locale
import java.util.regex.Pattern

internal object DimenTransformer {
    /**
     * Group 1 is an optional unsigned decimal multiplier and group 3 is the rest, made of word
     * characters and dots, so underscores are allowed; for "1.5T1.f" group 1 is "1.5" and group 3
     * is "T1.f", and for "P1" group 1 is empty or null.
     */
    private val pattern = Pattern.compile("^(\\d*([.]\\d*)?)?([\\w.]+)$")

    /**
     * Uses the configured circle size when a new circle config exists or the corner type is not straight,
     * otherwise falls back to padding p1.
     */
    private fun getCircleDimen(
        dimenTypeName: String,
        themeBean: ThemeBean,
        sizeBean: SizeBean,
        sizeConfigBean: SizeConfigBean?
    ): Float {
        // A null circle group gives 0f at once; otherwise the block's value is padding p1 unless
        // one of the returns below fires first.
        return sizeBean.circle?.let { circle ->
            when {
                // When either the phone or the pad config defines newCircle, the circle value is
                // used directly and the theme's corner types are never consulted.
                sizeConfigBean?.let { it.phone?.newCircle != null || it.pad?.newCircle != null } == true -> {
                    // Reads the CornerSizeBean field named like the type, ignoring case; a missing
                    // field, a null or a non-Float value all end in 0f.
                    return runCatching {
                        CornerSizeBean::class.java.declaredFields
                            .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                            ?.run {
                                isAccessible = true
                                get(circle) as Float
                            }
                    }.getOrNull() ?: 0f
                }
                // The when yields the corner-type string for a C1, C2 or C3 prefix; any other C
                // type returns 0f.
                dimenTypeName.startsWith("C1") -> themeBean.corner.buttonCornerType
                dimenTypeName.startsWith("C2") -> themeBean.corner.alertCornerType
                dimenTypeName.startsWith("C3") -> themeBean.corner.cardCornerType
                else -> return 0f
            }.also {
                // Only a string exactly equal to the lowercased STRAIGHT name falls through to
                // padding p1; the comparison is case-sensitive, so any other string, including a
                // differently cased one, reads the circle field instead.
                if (it != CornerType.STRAIGHT.name.lowercase(Locale.getDefault())) {
                    return runCatching {
                        CornerSizeBean::class.java.declaredFields
                            .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                            ?.run {
                                isAccessible = true
                                get(circle) as Float
                            }
                    }.getOrNull() ?: 0f
                }
            }
            // Reached only for straight corners; a null padding group gives 0f through the outer
            // elvis.
            sizeBean.padding?.p1
        } ?: 0f
    }

    /**
     * @param _name dimen:[<multiplier>]<type>[<.or_>][<tag>]
     */
    fun getDimen(
        _name: String,
        themeBean: ThemeBean,
        sizeBean: SizeBean,
        sizeConfigBean: SizeConfigBean?
    ): Float {
        // If the regex does not match, the whole name is kept as the type and the multiplier stays
        // 1.
        var dimenTypeName = _name
        var multiplier = 1f
        try {
            val matcher = pattern.matcher(_name)
            if (matcher.find()) {
                val multiplierStr = matcher.group(1)
                if (!multiplierStr.isNullOrEmpty()) {
                    // A multiplier that matches but does not parse, such as a lone ".", becomes 0
                    // and so zeroes the final result.
                    multiplier = multiplierStr.toFloatOrNull() ?: 0f
                }
                dimenTypeName = matcher.group(3) ?: ""
            }
        } catch (e: Exception) {
        }

        // Default tag for names without one; only the text branch uses it, to choose a field
        // inside TextSizeInfoBean.
        var dimenTag = TextDimenType.F.name.lowercase(Locale.getDefault())
        try {
            // A name that is already a DimenType is normalised to the enum's name; otherwise it
            // must split into exactly two parts, type then tag, on "." if present and else on "_".
            dimenTypeName = DimenType.valueOf(dimenTypeName.uppercase(Locale.getDefault())).name
        } catch (e: IllegalArgumentException) {
            val split = when {
                dimenTypeName.contains(".") -> dimenTypeName.split(".")
                dimenTypeName.contains("_") -> dimenTypeName.split("_")
                else -> return 0f
            }
            // A name with more than one separator, such as "T1.f.x", gives three parts and returns
            // 0f.
            if (split.size != 2) return 0f
            try {
                dimenTypeName = DimenType.valueOf(split[0].uppercase(Locale.getDefault())).name
            } catch (e: IllegalArgumentException) {
                return 0f
            }
            dimenTag = split[1]
        }
        var dimenResult = 0f
        when {
            dimenTypeName.startsWith("IC") -> {
                val iconfontSizeBean = sizeBean.iconfont ?: return 0f
                dimenResult = runCatching {
                    IconFontSize::class.java.declaredFields
                        .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                        ?.run {
                            isAccessible = true
                            get(iconfontSizeBean) as Float
                        }
                }.getOrNull() ?: 0f
            }
            dimenTypeName.startsWith("I") -> {
                val imageSizeBean = sizeBean.image ?: return 0f
                dimenResult = runCatching {
                    ImageSizeBean::class.java.declaredFields
                        .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                        ?.run {
                            isAccessible = true
                            get(imageSizeBean) as Float
                        }
                }.getOrNull() ?: 0f
            }
            dimenTypeName.startsWith("P") -> {
                val paddingSizeBean = sizeBean.padding ?: return 0f
                dimenResult = runCatching {
                    SpaceSizeBean::class.java.declaredFields
                        .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                        ?.run {
                            isAccessible = true
                            get(paddingSizeBean) as Float
                        }
                }.getOrNull() ?: 0f
            }
            // Corner types are resolved entirely by getCircleDimen and returned from here.
            dimenTypeName.startsWith("C") ->
                return getCircleDimen(dimenTypeName, themeBean, sizeBean, sizeConfigBean)
            // Text sizes take two reflective steps: the type picks a TextSizeInfoBean field of
            // TextSizeBean, then the tag picks a Float field inside it; a failed first step
            // returns 0f.
            dimenTypeName.startsWith("T") -> {
                val textSizeBean = sizeBean.text ?: return 0f
                val textSizeInfoBean =
                    runCatching {
                        TextSizeBean::class.java.declaredFields
                            .firstOrNull { it.name.equals(dimenTypeName, ignoreCase = true) }
                            ?.run {
                                isAccessible = true
                                get(textSizeBean) as? TextSizeInfoBean
                            }
                    }.getOrNull() ?: return 0f
                dimenResult =
                    runCatching {
                        TextSizeInfoBean::class.java.declaredFields
                            .firstOrNull { it.name.equals(dimenTag, ignoreCase = true) }
                            ?.run {
                                isAccessible = true
                                get(textSizeInfoBean) as Float
                            }
                    }.getOrNull() ?: 0f
            }
        }
        // For "2P1", if P1 resolves to a padding field holding 8, the result is 16; a type
        // matching none of the prefixes leaves dimenResult at 0.
        return multiplier * dimenResult
    }
}
