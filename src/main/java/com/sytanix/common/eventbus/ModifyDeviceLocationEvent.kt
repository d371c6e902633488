/*
 * Event carrying a device location string, which is empty by default.
 */
package com.sytanix.common.eventbus

class ModifyDeviceLocationEvent {
    var deviceLocation: String = ""
}
