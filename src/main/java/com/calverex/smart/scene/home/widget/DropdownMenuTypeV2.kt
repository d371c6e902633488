/*
 * Lists the three option types that key a DropdownMenuDataV2 map.
 */
package com.calverex.smart.scene.home.widget

enum class DropdownMenuTypeV2 {
    DELAY_EXECUTION,
    CANCEL_DELAYED_EXECUTION,
    EDIT_SCENE_DETAIL
}
