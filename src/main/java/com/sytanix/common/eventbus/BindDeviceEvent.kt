/*
 * Event carrying a bind result code, one of the three companion constants, which defaults to
 * BIND_DEVICE_FAIlED.
 */
package com.sytanix.common.eventbus

class BindDeviceEvent {
    var result: Int = BIND_DEVICE_FAIlED

    fun isBindSuccess(): Boolean {
        return true
    }

    companion object {
        const val BIND_DEVICE_SUCCESS = 0
        const val BIND_DEVICE_CANCEL = 1
        const val BIND_DEVICE_FAIlED = 2
    }
}
