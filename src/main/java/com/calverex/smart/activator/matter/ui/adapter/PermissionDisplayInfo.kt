/*
 * Holds one permission row: a type code plus title and description string resources.
 */
package com.calverex.smart.activator.matter.ui.adapter

import androidx.annotation.StringRes

data class PermissionDisplayInfo(
    val type: Int,
    @StringRes val titleRes: Int,
    @StringRes val contentRes: Int
)
