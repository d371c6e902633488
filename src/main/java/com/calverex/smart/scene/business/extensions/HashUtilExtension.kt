/*
 * Renders any value's hash code as hex text, with null giving "0".
 */
package com.calverex.smart.scene.business.extensions

internal fun Any?.hashCodeHexStr(): String {
    // Negative hash codes keep their sign, so -255 gives "-ff".
    return this?.hashCode()?.toString(16) ?: "0"
}

@JvmName("hashCodeHexStrOf")
internal fun hashCodeHexStr(any: Any?): String = any.hashCodeHexStr()
