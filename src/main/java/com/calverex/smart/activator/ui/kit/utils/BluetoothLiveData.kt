/*
 * Shares one Bluetooth-state LiveData across the app. The lazily built single instance registers
 * its receiver on the application when the first active observer arrives and removes it when the
 * last one leaves. It holds no value until a state change is broadcast.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import com.calverex.smart.sdk.ThingSdk

/**
 * Posts the Bluetooth adapter's state (BluetoothAdapter.STATE_*) while it has active observers,
 * as GpsLiveData does for the location switch.
 */
class BluetoothLiveData private constructor() : LiveData<Int>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent?.action) {
                // A state broadcast without the extra posts BluetoothAdapter.ERROR.
                postValue(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
            }
        }
    }

    override fun onActive() {
        super.onActive()
        ThingSdk.getApplication().registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onInactive() {
        super.onInactive()
        // LiveData calls this only after onActive, so the receiver is always registered here.
        ThingSdk.getApplication().unregisterReceiver(receiver)
    }

    companion object {
        private val single by lazy { BluetoothLiveData() }

        @JvmStatic
        fun getInstance(): BluetoothLiveData = single
    }
}
