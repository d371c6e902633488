/*
 * Mutable holder for a stage, an optional error code and timestamp, and elapsed milliseconds.
 */
package com.tuya.appsdk.sample.main

class BleScanPreflightState {
    var stage: Int = 0
    var errorCode: Int? = null
    var timestamp: Long? = null
    var elapsedMillis: Long = 0
}
