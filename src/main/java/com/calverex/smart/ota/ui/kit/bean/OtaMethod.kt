package com.calverex.smart.ota.ui.kit.bean

/**
 * How a device takes its firmware, when that decides the upgrade's flow and tips: over its own
 * Bluetooth link (single BLE) or as a beacon.
 */
sealed class OtaMethod

object SingleBleMethod : OtaMethod()

object BeaconMethod : OtaMethod()
