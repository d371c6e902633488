package com.tuya.appsdk.sample.main

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import kotlin.jvm.internal.Ref

/**
 * The probe scan's callback: a result shows the scanner works, a failure ends the probe with the
 * scan's error code. Both finish on the main thread.
 */
internal class BleScanPreflightCallback(
    private val requestId: Int,
    private val scanner: BluetoothLeScanner,
    private val preflight: BleScanPreflight,
    private val listener: MainPageAction,
    private val finished: Ref.BooleanRef,
    private val timeoutRef: Ref.ObjectRef<Runnable?>,
    private val callbackRef: Ref.ObjectRef<ScanCallback>,
) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        preflight.handler.post(
            BleScanTimeoutTask(requestId, 3, scanner, preflight, listener, finished, timeoutRef, callbackRef),
        )
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) = onScanResult(0, null)

    override fun onScanFailed(errorCode: Int) {
        preflight.handler.post(
            BleScanDelayTask(errorCode, requestId, scanner, preflight, listener, finished, timeoutRef, callbackRef),
        )
    }
}
