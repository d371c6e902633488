package com.calverex.smart.panel.common.ai

import android.os.Bundle

/**
 * A navigation the AI view model asks its fragment to make once: a route target or URL, with its
 * arguments when it has any.
 */
data class RouterEvent(
    val path: String,
    val bundle: Bundle? = null,
) {
    var consumed: Boolean = false

    val uri: String
        get() = path

    val args: Bundle?
        get() = bundle
}
