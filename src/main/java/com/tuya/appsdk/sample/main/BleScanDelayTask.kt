/*
 * Runnable form of the probe's finishing step: when run, it passes its fixed status and every
 * captured reference to BleScanPreflight.finish, including the finished flag and the timeout and
 * callback holders that the other probe tasks share.
 */
package com.tuya.appsdk.sample.main

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import kotlin.jvm.internal.Ref

/**
 * Finishes the BLE probe with the given status.
 */
internal class BleScanDelayTask(
    private val status: Int,
    private val requestId: Int,
    private val scanner: BluetoothLeScanner,
    private val preflight: BleScanPreflight,
    private val listener: MainPageAction,
    private val finished: Ref.BooleanRef,
    private val timeoutRef: Ref.ObjectRef<Runnable?>,
    private val callbackRef: Ref.ObjectRef<ScanCallback>,
) : Runnable {

    override fun run() {
        BleScanPreflight.finish(finished, preflight, timeoutRef, scanner, callbackRef, requestId, listener, status)
    }
}
