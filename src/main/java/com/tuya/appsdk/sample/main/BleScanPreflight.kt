package com.tuya.appsdk.sample.main

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.os.Handler
import android.os.Looper
import com.sytanix.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * Checks before pairing that a BLE scan can start: a short probe scan runs, and pairing opens
 * once it reports no failure. The request bookkeeping lives in [state]; the tasks of the probe
 * (BleScanTimeoutTask, BleScanPreflightCallback, BleScanStopAction) all end in [finish].
 */
class BleScanPreflight(@JvmField val activity: Activity) {

    /** The request bookkeeping that MainSampleClickListener and MainSampleRunnable read. */
    class State {
        var activeRequestId: Int? = null
        var requestCounter = 0
        var lastReadyAt: Long? = null
        var cooldownUntil = 0L
    }

    /** The failure dialog on screen, cleared when it closes. */
    class Dialogs {
        @JvmField
        var current: AlertDialog? = null
    }

    @JvmField
    val context: Activity = activity
    val state = State()
    @JvmField
    val dialogs = Dialogs()
    val dialog: AlertDialog? get() = dialogs.current
    val handler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Stops the request in flight; set while a probe runs. */
    var cancelAction: (() -> Unit)? = null

    /** Shows why the probe failed, with a way to the system Bluetooth settings. */
    fun showFailure(error: Int) {
        dialogs.current?.dismiss()
        val shown = AlertDialog.Builder(activity)
            .setTitle(R.string.main_ble_preflight_title)
            .setMessage(activity.getString(R.string.main_ble_preflight_failed, error))
            .setPositiveButton(R.string.main_ble_preflight_settings, OpenBluetoothSettingsListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        shown.setOnDismissListener { if (dialogs.current === shown) dialogs.current = null }
        dialogs.current = shown
        shown.show()
    }

    companion object {
        /**
         * Ends a probe once: the timeout is dropped, the scan stopped, and the result (null for
         * ready, else the scan failure code) handed to MainSampleRunnable on the main thread.
         */
        @JvmStatic
        fun finish(
            finished: Ref.BooleanRef,
            preflight: BleScanPreflight,
            timeoutRef: Ref.ObjectRef<Runnable?>,
            scanner: BluetoothLeScanner,
            callbackRef: Ref.ObjectRef<ScanCallback>,
            requestId: Int,
            listener: () -> Any?,
            status: Int?,
        ) {
            if (finished.element) return
            finished.element = true
            timeoutRef.element?.let(preflight.handler::removeCallbacks)
            callbackRef.element?.let { callback -> runCatching { scanner.stopScan(callback) } }
            preflight.cancelAction = null
            preflight.handler.post(MainSampleRunnable(preflight, requestId, status) { listener() })
        }
    }
}
