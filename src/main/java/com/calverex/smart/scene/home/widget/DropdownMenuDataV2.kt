/*
 * Maps each V2 menu type to a handler that takes a String.
 */
package com.calverex.smart.scene.home.widget

data class DropdownMenuDataV2(
    val options: Map<DropdownMenuTypeV2, (String) -> Unit>,
)
