@file:JvmName("ThingActivatorLogKt")

package com.calverex.smart.activator.core.kit.utils

import android.util.Log

// Log helpers of the pairing kit: the message pieces are joined; given two or more pieces,
// the last one is the tag.
private const val DEFAULT_TAG = "Activator"

private fun split(parts: Array<out Any?>): Pair<String, String> =
    if (parts.size < 2) DEFAULT_TAG to (parts.firstOrNull()?.toString() ?: "")
    else (parts.last()?.toString()?.ifEmpty { DEFAULT_TAG } ?: DEFAULT_TAG) to
        parts.dropLast(1).joinToString("") { it.toString() }

fun logd(vararg parts: Any?) { val (t, m) = split(parts); Log.d(t, m) }

/** The string itself, under the default tag. */
@JvmName("logdOf")
fun String.logd() = logd(this)

fun logi(vararg parts: Any?) { val (t, m) = split(parts); Log.i(t, m) }

fun logw(vararg parts: Any?) { val (t, m) = split(parts); Log.w(t, m) }

fun loge(vararg parts: Any?) { val (t, m) = split(parts); Log.e(t, m) }
