/*
 * Holds a popup item's name, position and extra text.
 */
package com.sytanix.baseui.popup

data class PopupItem(
    val name: String,
    val position: Int,
    val extra: String
)
