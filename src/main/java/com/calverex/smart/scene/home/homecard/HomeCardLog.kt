/*
 * Forwards a tag and message, unchanged, to L.d for code in this module.
 */
package com.calverex.smart.scene.home.homecard

import com.calverex.smart.android.common.utils.L

internal fun logd(tag: String, message: String) {
    L.d(tag, message)
}
