package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothManager
import android.content.Context

/** The phone's Bluetooth state as pairing needs it. */
object BluetoothUtils {
    /** Whether the phone has Bluetooth and it is switched on; a missing permission reads as off. */
    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean = runCatching {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
    }.getOrDefault(false)
}
