@file:JvmName("FormatUtilKt")

package com.calverex.smart.family.utils

import android.os.Bundle

/** The number in [value], or [def] when it is null or not a whole number. */
fun parseLongSafe(value: String?, def: Long): Long = value?.trim()?.toLongOrNull() ?: def

/** The number in [value], or [def] when it is null or not a whole number. */
fun parseIntSafe(value: String?, def: Int): Int = value?.trim()?.toIntOrNull() ?: def

/** The string under [key], or [def] when the bundle holds none (or a value of another type). */
fun getStringSafe(bundle: Bundle, key: String, def: String): String =
    (bundle.get(key) as? String) ?: def
