/*
 * A delay choice in seconds, with flags that pick the flexible layout and the highlight.
 */
package com.calverex.smart.scene.home.manual

internal data class DelayOption(
    val optionSeconds: Int,
    val lastSelection: Boolean,
    val selecting: Boolean
)
