/*
 * Holds an icon's image URI and an optional checked flag.
 */
package com.calverex.smart.scene.construct.extension

data class IconData(val checked: Boolean?, val imageUri: String)
