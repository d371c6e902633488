/*
 * Event pairing a device id with a device name, both empty by default.
 */
package com.sytanix.common.eventbus

class ModifyDeviceNameEvent {
    var did: String=""
    var deviceName: String = ""
}
