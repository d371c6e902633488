/*
 * Declares one hook, onFMP, with no arguments or result.
 */
package com.zenlanex.smart.gzlminiapp.core.api.track

interface TrackBridge {
    fun onFMP()
}
