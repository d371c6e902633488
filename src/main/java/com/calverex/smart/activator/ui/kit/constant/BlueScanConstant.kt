package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.android.ble.api.ScanType

/**
 * The kinds of Bluetooth device a pairing scan looks for when the page names none: single devices,
 * mesh and SIG mesh sub-devices and beacons (the Bluetooth-found kinds of `blueScanDeviceTypeList`).
 */
val blueScanDefaultTypeList: List<ScanType> =
    arrayListOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH, ScanType.THING_BEACON)
