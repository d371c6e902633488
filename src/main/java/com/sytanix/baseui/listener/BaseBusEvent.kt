/*
 * Event carrying a bus type string; setBusTypeValue returns this for chaining, and the companion
 * constants name the known types.
 */
package com.sytanix.baseui.listener

class BaseBusEvent {
    var busType = ""
    fun setBusTypeValue(busType : String) :BaseBusEvent{
        this.busType = busType
        return this
    }

    companion object{
        const val BUS_TYPE_TOKEN_ERROR = "token_error"
        const val BUS_TYPE_TIME_OUT = "time_out"
        const val BUS_MORE_DEVICE = "more_device"
    }
}
