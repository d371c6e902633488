/*
 * A single Runnable carries five untyped slots plus an Int value, and kind picks which of four
 * jobs run performs. Kind 0 hands a session result to CreateSessionResultDispatcher, kind 1
 * updates an OTA download progress view, and kind 2 stops a BLE scan and posts a ProbeFinishTask.
 * Any other kind loads data on the executing thread and posts a HomeRefreshTask to the UI thread.
 * Slots are cast only inside run, so a mismatch surfaces as a ClassCastException when the task
 * executes.
 */
package com.calverex.sdk.aistream

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.calverex.smart.ota.ui.kit.widget.DynamicProgressBar
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker
import com.calverex.smart.panel.newota.check.DownloadProgressUpdater
import com.tuya.appsdk.sample.main.BleScanPreflight
import com.tuya.appsdk.sample.main.HomeRefreshTask
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.main.ProbeFinishTask
import kotlin.jvm.internal.Ref

/**
 * 按类型分发执行的任务
 * Runnable that dispatches its work by kind
 */
internal class TaskRunnable(val kind: Int, val value: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?) : Runnable {


    /**
     * Fixes kind 0 and places callback, manager, str, success and error into first through fifth.
     */
    constructor(value: Int, callback: SessionCallback, manager: ThingAiStream, str: String, success: Map<String, String>, error: Map<String, String>) : this(0, value, callback, manager, str, success, error)

    /**
     * Fixes kind 3 and stores timeoutSeconds as value. It puts sceneId in second and deviceId in
     * third, which run reads back as lang and str.
     */
    constructor(activity: MainSampleListActivity, deviceId: String, sceneId: String, deviceName: String, onComplete: Function0<Unit>, timeoutSeconds: Int) : this(3, timeoutSeconds, activity, sceneId, deviceId, deviceName, onComplete)

    override fun run() {
        when (kind) {
            0 -> {
                val callback = first as SessionCallback
                val manager = second as ThingAiStream
                val callback2 = third as String
                CreateSessionResultDispatcher.dispatchSessionResult(
                    value, callback, manager, callback2, fourth as Map<out Any?, out Any?>, fifth as MutableMap<out Any?, out Any?>
                )
                return
            }
            1 -> {
                DownloadProgressUpdater.showDownloadProgress(
                    first as ApConnectionOtaAutoChecker,
                    second as TextView,
                    third as DynamicProgressBar,
                    value,
                    fourth as TextView,
                    fifth as Context
                )
                return
            }
            2 -> {
                val preflight = first as BleScanPreflight
                val scanner = second as BluetoothLeScanner
                val callbackRef = third as Ref.ObjectRef<ScanCallback?>
                val signal = fourth as Int?
                val onFinished = fifth as Function0<Unit>
                // A null scan callback is turned into an exception, so that it and any stopScan
                // failure take the same path: they are logged, then ignored.
                runCatching {
                    // 扫描回调尚未赋值时按未初始化处理
                    // Treat a missing scan callback as uninitialized
                    val scanCallback = callbackRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                    scanner.stopScan(scanCallback)
                }.exceptionOrNull()?.let {
                    Log.w("PairingBlePreflight", "Unable to stop BLE probe", it)
                }
                // Posted whether or not stopping the scan succeeded, so onFinished is still
                // reached after a failure.
                preflight.handler.post(ProbeFinishTask(preflight, value, signal, onFinished))
                return
            }
            else -> {
                val mainSampleListActivity = first as MainSampleListActivity
                val lang = second as String
                val str = third as String
                val code = fourth as String
                val unit = fifth as Function0<Unit>
                // requestData runs on the thread executing this task. Its failure is captured in
                // result rather than thrown, and HomeRefreshTask receives it on the UI thread
                // together with value.
                val result = runCatching { mainSampleListActivity.requestData(str, lang) }
                mainSampleListActivity.runOnUiThread(HomeRefreshTask(mainSampleListActivity, code, unit, result, value))
            }
        }
    }

    /**
     * Argument order is first, second, third, value, fourth, fifth, kind, with value sitting
     * between the third and fourth slots.
     */
    constructor(first: Any?, second: Any?, third: Any?, value: Int, fourth: Any?, fifth: Any?, kind: Int) : this(kind, value, first, second, third, fourth, fifth)
}
