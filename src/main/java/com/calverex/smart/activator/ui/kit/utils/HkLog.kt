package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

// Log lines of the pairing pages that choose a device's network (Wi-Fi input, Matter), under
// their own tag.
private const val HK_TAG = "ActivatorHk"

fun hkLogi(msg: String) = logi(msg, HK_TAG)

@JvmName("hkLogiOf")
fun String.hkLogi() = hkLogi(this)

fun hkLoge(msg: String) = loge(msg, HK_TAG)
