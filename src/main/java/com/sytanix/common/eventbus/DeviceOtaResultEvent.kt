/*
 * Event holding a result code, SUCCESS (0) or FAILED (-1), which defaults to FAILED.
 */
package com.sytanix.common.eventbus

class DeviceOtaResultEvent {
    var result: Int = FAILED

    companion object {
        const val SUCCESS = 0

        const val FAILED = -1
    }
}
