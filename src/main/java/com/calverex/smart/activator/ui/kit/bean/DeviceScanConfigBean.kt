package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A device found by a pairing scan, as its bubble on the scan page shows it: [deviceType] its kind
 * (8 a gateway's sub-device), [deviceConfigId] its id (the device id, or the uuid while it is not
 * bound), its name and icon, and the paired [deviceBean] once there is one.
 */
class DeviceScanConfigBean {
    var deviceType: Int = 0
    var deviceConfigId: String? = null
    var deviceConfigName: String? = null
    var deviceConfigIcon: String? = null
    var deviceBean: DeviceBean? = null
}
