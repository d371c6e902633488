/*
 * Supplies common event params, either as a new map or into one.
 */
package com.zenlanex.smart.gzlminiapp.core.track

interface TrackParamsProvider {
    fun provideTrackParams(): Map<String, Any>
    fun populateTrackParams(receiver: MutableMap<String, Any>)
}
