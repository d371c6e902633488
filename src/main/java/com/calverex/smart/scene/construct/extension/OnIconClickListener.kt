/*
 * Callback for an icon pick, given its image URI and position.
 */
package com.calverex.smart.scene.construct.extension

fun interface OnIconClickListener {
    fun onClick(imageUri: String, position: Int)
}
