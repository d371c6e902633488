/*
 * Resolves resource ids through the application from MicroContext, so callers need no Context.
 * Because the application context is used, values follow its configuration and theme, not an
 * activity's.
 */
package com.calverex.smart.common.ktx

import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

@Suppress("NOTHING_TO_INLINE")
inline fun @receiver:BoolRes Int.getResBool(): Boolean =
    MicroContext.getApplication().resources.getBoolean(this)

@Suppress("NOTHING_TO_INLINE")
inline fun @receiver:ColorRes Int.getResColor(): Int =
    ContextCompat.getColor(MicroContext.getApplication(), this)

/**
 * Returns the dimension in pixels as an unrounded Float, already scaled for screen density.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun @receiver:DimenRes Int.getResDimen() =
    MicroContext.getApplication().resources.getDimension(this)

@Suppress("NOTHING_TO_INLINE")
inline fun @receiver:StringRes Int.getResString(): String =
    MicroContext.getApplication().getString(this)

/**
 * Formats the string with args as String.format does. This overload is chosen whenever arguments
 * are given.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun @receiver:StringRes Int.getResString(vararg args: Any): String =
    MicroContext.getApplication().getString(this, *args)
