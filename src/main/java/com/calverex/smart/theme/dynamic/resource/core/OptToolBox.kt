/*
 * Converts compiled attribute strings from dynamic theme resources into Android colors, drawables,
 * floats, gravity flags, ids and pixel sizes. Strings are dispatched by their first character: '#'
 * is a literal color, '@' is followed by a decimal resource id and '?' by a decimal attribute id.
 * Resolved TypedValues then go to the TypedValue overloads of optColor, optDrawable and optPx, and
 * XML drawables are parsed and handed to DrawableAssembler. Drawable lookups by id ask the lazily
 * found drawable service first.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.drawable.builder.ColorDrawableBuilder
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicBoolService
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService

object OptToolBox {

    /**
     * Looked up through MicroContext's service manager on first access only, and stays null when
     * no implementation is found.
     */
    val dynamicBoolService: AbsDynamicBoolService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsDynamicBoolService>(
                AbsDynamicBoolService::class.java.name
            )
    }

    val dynamicDrawableService: AbsDynamicDrawableService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsDynamicDrawableService>(
                AbsDynamicDrawableService::class.java.name
            )
    }

    /**
     * Left-pads the hex digits of a '#' value with zeros to eight digits so Color.parseColor reads
     * it as ARGB: "#FFF" (length 4) gets 9 - 4 = 5 zeros and becomes "#00000FFF". Strings of
     * length 9 or more, and strings without '#', come back unchanged.
     */
    private fun optFixedColor(colorCompileValue: String): String {
        var fixedColor = colorCompileValue
        if (colorCompileValue.startsWith("#")) {
            val colorCompileValueSize = colorCompileValue.length
            if (colorCompileValueSize in 2..7) {
                fixedColor = String.format(
                    "#%s%s",
                    "0".repeat(9 - colorCompileValue.length),
                    colorCompileValue.substring(1)
                )
            } else if (colorCompileValue.length == 8) {
                // A length of 8 means seven digits, which need one zero: "#1234567" becomes
                // "#01234567".
                fixedColor =
                    String.format("#0%s", colorCompileValue.substring(1))
            }
        }
        return fixedColor
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Gives true for a '@' name whose resource resolves to a dimension, or for any string
     * containing "dip"; every other string gives false.
     */
    fun isDpVale(context: Context, dpCompileValue: String): Boolean {
        if (dpCompileValue.contains("@")) {
            val value = dpCompileValue.replace("@", "")
            val typedValue = TypedValue()
            context.resources.getValue(value, typedValue, true)
            return typedValue.type == TypedValue.TYPE_DIMENSION
        } else if (dpCompileValue.contains("dip")) {
            return true
        }
        return false
    }

    fun optColor(
        context: Context,
        colorCompileValue: String,
        theme: Resources.Theme?
    ): ColorStateList? {
        when {
            colorCompileValue.startsWith("#") -> {
                val color = Color.parseColor(optFixedColor(colorCompileValue))
                return ColorStateList.valueOf(color)
            }

            colorCompileValue.startsWith("@") -> {
                // The text after '@' must be a decimal integer, since toInt throws otherwise; an
                // id of 0 gives null.
                val id = colorCompileValue.replace("@", "").toInt()
                return if (id != 0) {
                    val typedValue = TypedValue()
                    context.resources.getValue(
                        id, typedValue, true
                    )
                    // A plain color resource becomes a single-color list; any other type, such as
                    // a selector, is loaded as a full ColorStateList using the context's theme,
                    // not the theme argument.
                    if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        val colorInt = ContextCompat.getColor(context, id)
                        ColorStateList.valueOf(colorInt)
                    } else {
                        ResourcesCompat.getColorStateList(
                            context.resources, id, context.theme
                        )
                    }
                } else null
            }

            colorCompileValue.startsWith("?") -> {
                val id = colorCompileValue.replace("?", "").toInt()
                return if (id != 0) {
                    val typedValue = optTypedValue(id, context, theme)
                    val colorId = typedValue.resourceId
                    // An attribute pointing at a resource is read through that resource, an inline
                    // color uses its data directly, and any other type gives null.
                    if (colorId != 0) {
                        val colorInt = ContextCompat.getColor(context, colorId)
                        ColorStateList.valueOf(colorInt)
                    } else if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        ColorStateList.valueOf(typedValue.data)
                    } else null
                } else null
            }
        }
        return null
    }

    fun optDrawable(context: Context, drawableCompileValue: String, theme: Resources.Theme?): Drawable?{
        when {
            drawableCompileValue.startsWith("#") -> {
                val drawable = ColorDrawableBuilder().color(Color.parseColor(optFixedColor(drawableCompileValue))).build()
                return drawable
            }
            drawableCompileValue.startsWith("@") -> {
                val id = drawableCompileValue.replace("@", "").toInt()
                if (id != 0) {
                    // A null service and a false answer both take the normal path because the test
                    // is != true; only an explicit true hands the id to swapRes2Drawable.
                    if (this.dynamicDrawableService?.isNeedSwap(id) != true) {
                        val valueResult = TypedValue()
                        context.resources.getValue(id, valueResult, true)
                        return optDrawable(context, valueResult, theme)
                    }else{
                        return this.dynamicDrawableService?.swapRes2Drawable(id)
                    }
                }
            }
            drawableCompileValue.startsWith("?") -> {
                val id = drawableCompileValue.replace("?", "").toInt()
                if (id != 0) {
                    if (this.dynamicDrawableService?.isNeedSwap(id) != true) {
                        val typedValue = optTypedValue(id, context, theme)
                        return optDrawable(context, typedValue, theme)
                    }else{
                        return this.dynamicDrawableService?.swapRes2Drawable(id)
                    }
                }
            }
        }
        return null
    }

    /**
     * A percent value becomes a fraction, so "50%" gives 0.5; anything else is parsed as is and
     * throws when it is not a number.
     */
    fun optFloat(floatCompileValue: String): Float {
        return if (floatCompileValue.contains("%")) {
            val value = floatCompileValue.replace("%", "")
            value.toFloat() / 100
        } else {
            floatCompileValue.toFloat()
        }
    }

    fun optGravity(gravityRes: String): Int {
        // The pattern strips a leading 0 followed by x, X or |, and the rest is read as hex:
        // "0x11" gives 17, and so does "11".
        val regex = Regex("^0[x|X]")
        val hexValue = gravityRes.replace(regex, "")
        return hexValue.toInt(16)
    }

    fun optId(context: Context, idName: String, type: String): Int {
        val fixedIdName = if (idName.contains("@")) idName.replace(
            "@",
            ""
        ) else idName
        // Only the android package is searched, and getIdentifier returns 0 when the name is not
        // found.
        return context.resources.getIdentifier(fixedIdName, type, "android")
    }

    /**
     * '@' reads a dimension by id, '?' resolves an attribute in the context theme, and plain
     * strings must carry a px or dip suffix; each unmatched case returns 0.
     */
    fun optPx(context: Context, dpCompileValue: String): Int {
        when {
            dpCompileValue.startsWith("@") -> {
                val drawableId = dpCompileValue.replace("@", "").toInt()
                return context.resources.getDimension(drawableId).toInt()
            }
            dpCompileValue.startsWith("?") -> {
                val id = dpCompileValue.replace("?", "").toInt()
                val typedValue = TypedValue()
                val isSuccessful = context.theme.resolveAttribute(id, typedValue, true)
                if (isSuccessful && typedValue.type == TypedValue.TYPE_DIMENSION) {
                    return optPx(context, typedValue).toInt()
                }
            }
            else -> {
                when {
                    dpCompileValue.contains("px") -> {
                        // Pixel values are truncated, so "4.5px" gives 4; px is checked first, and
                        // a string such as "8dp" matches neither suffix.
                        return dpCompileValue.replace("px", "").toFloat().toInt()
                    }
                    dpCompileValue.contains("dip") -> {
                        return dp2px(context, dpCompileValue.replace("dip", "").toFloat())
                    }
                }
            }
        }
        return 0
    }

    /**
     * Tries the id as a theme attribute first and reads it as a plain resource when resolution
     * fails or no theme is given; Resources.getValue throws when the id does not exist.
     */
    fun optTypedValue(id: Int, context: Context, theme: Resources.Theme?): TypedValue {
        val typedValue = TypedValue()
        theme?.let {
            if (!it.resolveAttribute(id, typedValue, true)) {
                context.resources.getValue(id, typedValue, true)
            }
        } ?: context.resources.getValue(id, typedValue, true)

        return typedValue
    }

    /**
     * Only dimension values yield pixels, read through their resource id when present and from
     * the inline dimension data otherwise; every other type gives 0.
     */
    fun optPx(context: Context, typedValue: TypedValue): Float {
        return if (typedValue.type == TypedValue.TYPE_DIMENSION) {
            if (typedValue.resourceId != 0) {
                context.resources.getDimension(typedValue.resourceId)
            } else {
                typedValue.getDimension(context.resources.displayMetrics)
            }
        } else 0f
    }

    /**
     * With a resource id, a color-typed value is read by id, and any other type returns its
     * ColorStateList straight out of the let block; without an id the inline data is used, and
     * data of 0 yields null instead of a transparent list.
     */
    fun optColor(context: Context, typedValue: TypedValue): ColorStateList? {
        val data = typedValue.resourceId.takeIf { it != 0 }?.let {
            if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                ContextCompat.getColor(context, it)
            } else {
                return ContextCompat.getColorStateList(context, it)
            }
        } ?: typedValue.data
        return if (data == 0) null
        else {
            ColorStateList.valueOf(data)
        }
    }

    /**
     * String values name file-backed resources by extension: .xml is parsed into an element tree
     * and assembled, .png and .webp are loaded directly, and any other extension gives null.
     * Non-string values go through optColor and become a color drawable of the list's default
     * color.
     */
    fun optDrawable(context: Context, typedValue: TypedValue, theme: Resources.Theme?): Drawable? {
        return if (typedValue.type == TypedValue.TYPE_STRING) {
            if (typedValue.string.endsWith(".xml")) {
                val xmlResourceParser: XmlResourceParser =
                    context.resources.getXml(typedValue.resourceId)
                XmlParser.parse(xmlResourceParser)?.let {
                    DrawableAssembler.assemble(context, it, theme)
                }
            } else if (typedValue.string.endsWith(".png") or typedValue.string.endsWith(".webp")) {
                ContextCompat.getDrawable(context, typedValue.resourceId)
            } else {
                null
            }
        } else {
            optColor(context, typedValue)?.let { colorStateList ->
                ColorDrawableBuilder().color(colorStateList.defaultColor).build()
            }
        }
    }

}
