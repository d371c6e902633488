/*
 * Event pairing a device id with an online flag, which defaults to false.
 */
package com.sytanix.common.eventbus

class OnDeviceStatusEvent {
    var devId: String=""
    var isOnline: Boolean = false
}
