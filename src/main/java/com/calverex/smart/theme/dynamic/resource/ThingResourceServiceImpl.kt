/*
 * Serves themed values for resource ids while the dynamic theme toggle is on. Each method first
 * checks ThingTheme.isDynamicToggleOn and returns null when it is off. Otherwise it delegates to
 * ThingThemeRes, and the overloads without a theme pass a null theme. The two pixel methods derive
 * integers from the same float that getDimension returns, and differ only in how they round it.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.calverex.android.dynamic_resource_api.AbsThingResourceService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlin.math.floor

@ThingService("com.calverex.android.dynamic_resource_api.AbsThingResourceService")
class ThingResourceServiceImpl : AbsThingResourceService() {

    override fun getBoolean(id: Int): Boolean? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getBoolean(id)
    }

    override fun getColor(id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getColor(id, null)
    }

    override fun getColor(id: Int, theme: Resources.Theme?): Int? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getColor(id, theme)
    }

    override fun getColorStateList(id: Int): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getColorStateList(id, null)
    }

    override fun getColorStateList(
        id: Int,
        theme: Resources.Theme?
    ): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getColorStateList(id, theme)
    }

    override fun getDimension(id: Int): Float? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getDimension(id)
    }

    override fun getDimensionPixelOffset(id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        // A null dimension from ThingThemeRes stays null through the safe calls below, so both
        // integer methods also return null for ids it cannot resolve.
        val value = ThingThemeRes.getDimension(id)
        // floor drops the fraction toward negative infinity, so 2.7 gives 2 and -2.3 gives -3.
        return value?.toDouble()?.let { floor(it).toInt() }
    }

    override fun getDimensionPixelSize(id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        val value = ThingThemeRes.getDimension(id)
        // Rounds to the nearest pixel like a pixel size, so 2.1 becomes 2, while 0.0 stays 0 and
        // any other value is at least one pixel.
        return value?.toDouble()?.let {
            // toInt truncates toward zero, so adding or subtracting 0.5 first rounds half away
            // from zero: 2.5 gives 3 and -2.5 gives -3.
            val size = (if (it >= 0) it + 0.5 else it - 0.5).toInt()
            // A nonzero value that rounds to 0 becomes one pixel with its own sign, so 0.3 gives 1
            // and -0.3 gives -1.
            if (size != 0 || it == 0.0) size else if (it > 0) 1 else -1
        }
    }

    override fun getDrawable(id: Int): Drawable? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }

        return ThingThemeRes.getDrawable(id, null)
    }

    override fun getDrawable(
        id: Int,
        theme: Resources.Theme?
    ): Drawable? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return null
        }
        return ThingThemeRes.getDrawable(id, theme)
    }
}
