package com.calverex.smart.activator.ui.kit.listener

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState

/** Told when a phone module that pairing needs (location, Bluetooth, Wi-Fi) changes state. */
interface HardwareModuleStateListener {
    fun onHardwareModuleStateChanged(state: HardwareModuleState)
}
