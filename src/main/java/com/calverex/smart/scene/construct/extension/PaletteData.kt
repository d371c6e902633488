/*
 * One palette swatch: color text plus an optional checked flag.
 */
package com.calverex.smart.scene.construct.extension

data class PaletteData(val checked: Boolean?, val color: String)
