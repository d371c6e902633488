/*
 * Counterpart of BleScanDelayTask for callers that need a () -> Unit. Invoking it calls
 * BleScanPreflight.finish with the same shared finished flag, timeout holder and callback holder,
 * and passes null in the status slot.
 */
package com.tuya.appsdk.sample.main

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import kotlin.jvm.internal.Ref

/**
 * Finishes the BLE probe without a status.
 */
internal class BleScanStopAction(
    private val requestId: Int,
    private val scanner: BluetoothLeScanner,
    private val preflight: BleScanPreflight,
    private val listener: MainPageAction,
    private val finished: Ref.BooleanRef,
    private val timeoutRef: Ref.ObjectRef<Runnable?>,
    private val callbackRef: Ref.ObjectRef<ScanCallback>,
) : () -> Unit {

    override fun invoke() {
        BleScanPreflight.finish(finished, preflight, timeoutRef, scanner, callbackRef, requestId, listener, null)
    }
}
