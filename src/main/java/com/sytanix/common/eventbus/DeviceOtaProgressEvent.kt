/*
 * Event holding a progress message and a float progress value, which starts at zero.
 */
package com.sytanix.common.eventbus

class DeviceOtaProgressEvent {
    var message: String = ""
    var progress: Float = 0f
}
