package com.calverex.smart.activator.ui.kit.theme

import android.content.Context

import androidx.core.content.ContextCompat

import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme

/**
 * Returns the activator theme color as an ARGB [Int].
 */
fun Context.getActivatorColor(): Int {
    // Resolved through this context, so the color follows the resources and theme of the context
    // it is called on.
    return ContextCompat.getColor(this, R.color.thing_theme_color_b_activator)
}

/**
 * Returns B3 theme color for the given [alpha] level (1..9) as an ARGB [Int].
 */
fun Context.getActivatorColorB3(alpha: Int): Int {
    // Only levels 1 through 9 map to a resource. Any other value, including 0, throws
    // IllegalArgumentException instead of falling back to a default.
    val colorRes = when (alpha) {
        1 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n1
        2 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n2
        3 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n3
        4 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n4
        5 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n5
        6 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n6
        7 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n7
        8 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n8
        9 -> com.calverex.smart.theme.R.color.thing_theme_color_b3_n9
        else -> throw IllegalArgumentException("unknown color")
    }
    return ContextCompat.getColor(this, colorRes)
}

/**
 * Indicates whether the current activator theme color is considered "dark".
 */
fun Context.isDarkActivatorColor(): Boolean {
    // Darkness is judged on the base activator color only, never on one of its numbered levels.
    return ThingTheme.isDarkColor(getActivatorColor())
}

/**
 * Returns the activator theme color for the given [alpha] level (1..9) as an ARGB [Int].
 */
fun Context.getActivatorColor(alpha: Int): Int {
    // Same 1..9 contract as getActivatorColorB3, but it reads this module's activator palette
    // rather than the shared theme's b3 palette.
    val colorRes = when (alpha) {
        1 -> R.color.thing_theme_color_b_activator_n1
        2 -> R.color.thing_theme_color_b_activator_n2
        3 -> R.color.thing_theme_color_b_activator_n3
        4 -> R.color.thing_theme_color_b_activator_n4
        5 -> R.color.thing_theme_color_b_activator_n5
        6 -> R.color.thing_theme_color_b_activator_n6
        7 -> R.color.thing_theme_color_b_activator_n7
        8 -> R.color.thing_theme_color_b_activator_n8
        9 -> R.color.thing_theme_color_b_activator_n9
        else -> throw IllegalArgumentException("unknown color")
    }
    return ContextCompat.getColor(this, colorRes)
}

/** [getActivatorColor] of [context], for callers that pass the context. */
@JvmName("getActivatorColorOf")
fun getActivatorColor(context: Context): Int = context.getActivatorColor()

/** [getActivatorColor] of [context] at the [alpha] level (1..9), for callers that pass the context. */
@JvmName("getActivatorColorOf")
fun getActivatorColor(context: Context, alpha: Int): Int = context.getActivatorColor(alpha)

/** [isDarkActivatorColor] of [context], for callers that pass the context. */
@JvmName("isDarkActivatorColorOf")
fun isDarkActivatorColor(context: Context): Boolean = context.isDarkActivatorColor()

/** [getActivatorColorB3] of [context]. */
@JvmName("getActivatorColorB3Of")
fun getActivatorColorB3(context: Context, alpha: Int): Int = context.getActivatorColorB3(alpha)
