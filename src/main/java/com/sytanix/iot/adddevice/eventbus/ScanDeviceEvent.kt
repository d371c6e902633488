/*
 * Event carrying one optional ScanDevice, which stays null until a sender assigns it.
 */
package com.sytanix.iot.adddevice.eventbus

import com.sytanix.common.bean.ScanDevice

class ScanDeviceEvent {

    var scanDevice : ScanDevice?= null
}
