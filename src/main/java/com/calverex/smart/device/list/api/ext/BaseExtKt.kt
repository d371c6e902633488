/*
 * Shared helpers for the device list: global resource lookups, activity resolution from a Context,
 * JSON parsing of data-point maps, service lookup, main-thread posting, tagged logging, and id and
 * list utilities.
 */
package com.calverex.smart.device.list.api.ext

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.runOnUiThread
import kotlin.reflect.KClass

internal fun getStringGlobal(@StringRes res: Int) = res.getResString()

internal fun getColorGlobal(@ColorRes color: Int) = color.getResColor()

internal fun getDimGlobal(@DimenRes res: Int) = res.getResDimen().toInt()

internal fun Context.getActivity(): Activity? = resolveActivity()

fun String.parseDpsMap(): Map<String, Any>? {
    // Parsing into a LinkedHashMap keeps the keys in the order they appear in the JSON text.
    return JSON.parseObject(this, object : TypeReference<LinkedHashMap<String, Any>>() {})
}

@Deprecated("migrate to commonbiz-ktx", replaceWith = ReplaceWith("serviceOf"))
fun <T : Any> getService(clz: KClass<T>): T? {
    return MicroContext.findServiceByInterface(clz.qualifiedName)
}

internal fun runOnUiThread(runner: Runnable) = runOnUiThread { runner.run() }

internal fun logDevList(msg: String) {
    L.i("new_device_list", msg)
}

@JvmName("logDevListOf")
internal fun String.logDevList() = logDevList(this)

/**
 * Strips one leading "dev-" or "group-" tag, so "group-42" becomes "42"; any other string is
 * returned unchanged.
 */
fun String.removeHomePrefix() = when {
    this.startsWith("dev-") -> substring(4)
    this.startsWith("group-") -> substring(6)
    else -> this
}

/**
 * This is a bounds-checked get that returns null for negative or too-large positions instead of
 * throwing, so a null result can also mean the element itself is null.
 */
fun <T> List<T>.safeGetFromList(position: Int): T? {
    return if (position < 0 || position >= size) null else this[position]
}
