package com.zenlanex.smart.gzlminiapp.arch

/**
 * Represents a value which is unset.
 */
object VALUE_UNSET {

    /**
     * Only printing changes; equality remains identity of the single instance.
     */
    override fun toString(): String {
        return "UNSET"
    }
}
