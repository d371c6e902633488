// Stand-in for the pairing kit's request of the Wi-Fi networks a device sees.
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

class WifiInfoRequestBean(
    /** How long the device may take to answer, in milliseconds. */
    var timeout: Long = 0L,
    var modeEnum: ThingDeviceActiveModeEnum? = null,
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null,
    /** The device asked; empty for the one the pairing already addresses. */
    var uuid: String = "",
    /** The home the device joins. */
    var spaceId: Long = 0L,
    /** The most networks the device lists. */
    var size: Int = 10,
)
