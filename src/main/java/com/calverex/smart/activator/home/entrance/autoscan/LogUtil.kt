/*
 * Routes this package's info and error logs through the shared helpers under one fixed tag.
 */
package com.calverex.smart.activator.home.entrance.autoscan

import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

private const val TAG = "Home_Entrance_TAG"

internal fun homeEntrance_loge(msg: String) {
    loge(msg, TAG)
}

internal fun homeEntrance_logi(msg: String) {
    logi(msg, TAG)
}
