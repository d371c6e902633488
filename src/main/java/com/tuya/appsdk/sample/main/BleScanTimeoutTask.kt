/*
 * One Runnable type serves several posted steps. The private constructor stores its arguments in
 * generic slots, and run() casts them back according to kind. Kinds 0, 2 and 3 call
 * BleScanPreflight.finish, kind 1 starts the low-latency scan and posts the next step, and kind 4
 * forwards to ThingMultiCameraView.h. Each public constructor fills the slots in its own order, so
 * it must match the casts in the branch it feeds.
 */
package com.tuya.appsdk.sample.main

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Shared task for the BLE probe steps (kinds 0 to 3) and the multi-camera
 * layout step (kind 4); the fields hold whatever values the kind needs.
 */
internal class BleScanTimeoutTask private constructor(
    private val kind: Int,
    private val flag: Any,
    private val owner: Any,
    private val firstRef: Serializable,
    private val target: Any,
    private val secondRef: Any,
    private val number: Int,
    private val listener: Any,
) : Runnable {

    /**
     * Slots: flag=finished, owner=preflight, firstRef=timeoutRef, target=scanner,
     * secondRef=callbackRef, number=requestId. Use this constructor only for kinds 0, 2 and 3,
     * because branch 1 reads the two Ref slots the other way round.
     */
    constructor(
        requestId: Int,
        kind: Int,
        scanner: BluetoothLeScanner,
        preflight: BleScanPreflight,
        listener: MainPageAction,
        finished: Ref.BooleanRef,
        timeoutRef: Ref.ObjectRef<Runnable?>,
        callbackRef: Ref.ObjectRef<ScanCallback>,
    ) : this(kind, finished, preflight, timeoutRef, scanner, callbackRef, requestId, listener)

    /**
     * Always builds kind 1. It stores callbackRef in firstRef and timeoutRef in secondRef, which
     * is the order branch 1 reads.
     */
    constructor(
        requestId: Int,
        scanner: BluetoothLeScanner,
        preflight: BleScanPreflight,
        listener: MainPageAction,
        finished: Ref.BooleanRef,
        callbackRef: Ref.ObjectRef<ScanCallback>,
        timeoutRef: Ref.ObjectRef<Runnable?>,
    ) : this(1, finished, preflight, callbackRef, scanner, timeoutRef, requestId, listener)

    /**
     * Always builds kind 4. firstView goes into secondRef and secondView into target, so run()
     * passes h the views in the order firstView, secondView, thirdView.
     */
    constructor(
        cameraView: ThingMultiCameraView,
        firstArray: JSONArray,
        secondArray: JSONArray,
        index: Int,
        firstView: View,
        secondView: View,
        thirdView: View,
    ) : this(4, cameraView, firstArray, secondArray, secondView, firstView, index, thirdView)

    /**
     * Generic Ref casts are erased at runtime, so a slot of the wrong kind only fails where its
     * element is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 3 falls through to the camera branch.
        when (kind) {
            0 -> BleScanPreflight.finish(
                flag as Ref.BooleanRef,
                owner as BleScanPreflight,
                firstRef as Ref.ObjectRef<Runnable?>,
                target as BluetoothLeScanner,
                secondRef as Ref.ObjectRef<ScanCallback>,
                number,
                listener as MainPageAction,
                null,
            )
            1 -> {
                val scanner = target as BluetoothLeScanner
                val callbackRef = firstRef as Ref.ObjectRef<ScanCallback>
                val preflight = owner as BleScanPreflight
                val handler = preflight.handler
                val finished = flag as Ref.BooleanRef
                val timeoutRef = secondRef as Ref.ObjectRef<Runnable?>
                val resultListener = listener as MainPageAction
                try {
                    // A null filter list in startScan means advertisements are not filtered.
                    val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                    val element: ScanCallback? = callbackRef.element
                    // An unset callback holder throws here, and the catch turns that into a
                    // failed-start report.
                    val callback = element
                        ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                    scanner.startScan(null, settings, callback)
                    // Posted only after startScan returns without throwing.
                    handler.post(MainSampleDispatchTask(finished, 2, preflight, timeoutRef))
                } catch (e: Exception) {
                    Log.w("PairingBlePreflight", "BLE probe could not start", e)
                    // Report the failed start through kind 2 (status 3).
                    handler.post(
                        BleScanTimeoutTask(number, 2, scanner, preflight, resultListener, finished, timeoutRef, callbackRef),
                    )
                }
            }
            // Failed-start path and the only probe kind that passes a status, 3.
            2 -> BleScanPreflight.finish(
                flag as Ref.BooleanRef,
                owner as BleScanPreflight,
                firstRef as Ref.ObjectRef<Runnable?>,
                target as BluetoothLeScanner,
                secondRef as Ref.ObjectRef<ScanCallback>,
                number,
                listener as MainPageAction,
                3,
            )
            // Same call as kind 0, with a null status.
            3 -> BleScanPreflight.finish(
                flag as Ref.BooleanRef,
                owner as BleScanPreflight,
                firstRef as Ref.ObjectRef<Runnable?>,
                target as BluetoothLeScanner,
                secondRef as Ref.ObjectRef<ScanCallback>,
                number,
                listener as MainPageAction,
                null,
            )
            else -> ThingMultiCameraView.h(
                flag as ThingMultiCameraView,
                owner as JSONArray,
                firstRef as JSONArray,
                number,
                secondRef as View,
                target as View,
                listener as View,
            )
        }
    }
}
