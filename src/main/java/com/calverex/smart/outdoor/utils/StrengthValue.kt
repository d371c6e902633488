/*
 * Holds a signal-strength reading as a current level out of a maximum.
 */
package com.calverex.smart.outdoor.utils

data class StrengthValue(val current: Int, val max: Int) {
    override fun toString(): String {
        return "StrengthValue(current=$current, max=$max)"
    }
}
