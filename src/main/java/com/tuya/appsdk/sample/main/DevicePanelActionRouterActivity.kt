/*
 * Checks a route that a device panel sends and, if it passes, opens the linked camera's home or
 * playback screen. Parameters are merged from the route URL, nested values and extras, then parsed
 * into a request. The route is rejected unless the current activity is a live panel host whose
 * device matches the request's source device, and unless the SDK knows both devices. On success,
 * the panel is added to the shared return stack before the camera screen opens, and it is removed
 * again if opening fails. Every path finishes this activity with transitions disabled.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.smart.android.demo.camera.CameraUtils
import java.lang.ref.WeakReference

/** Checks a device panel action route and opens the linked native camera screen. */
class DevicePanelActionRouterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableActivityTransition(this)
        val coordinator = DevicePanelActionCoordinator
        val extras = intent.extras
        // The route URL extra is read here and filtered out of the raw extras below, so it is
        // parsed only as a query and is never treated as a plain parameter.
        val bootstrapSourceUrl = extras?.getString("__sytanix_route_url")
            ?: "sytanix_device_panel_action"
        val raw = DevicePanelActionRequestParser.bundleToMap(extras)
            .filterKeys { it != "__sytanix_route_url" }
        val params = LinkedHashMap<String, Any?>()
        DevicePanelActionRequestParser.parseQueryInto(params, bootstrapSourceUrl)
        DevicePanelActionRequestParser.collectParams(raw, params, 0)
        // This runs after the query and nested values are collected, so any top-level extra
        // replaces a value of the same key taken from them.
        params.putAll(raw)
        // Route URLs passed as plain extras also contribute their parameters.
        for (key in listOf("url", "route", "router")) {
            (raw[key] as? String)?.let { DevicePanelActionRequestParser.parseQueryInto(params, it) }
        }
        // Parsing may throw; the message is logged, and the toast gets whatever the raw "action"
        // value is, which may be null or not a String.
        val parsed = runCatching { DevicePanelActionRequestParser.parse(params) }
        parsed.exceptionOrNull()?.let { Log.w("DevicePanelAction", "Rejected route: ${it.message}") }
        val request = parsed.getOrElse {
            DevicePanelActionCoordinator.showActionFailureToast(this, params["action"] as? String)
            finish()
            disableActivityTransition(this)
            return
        }
        // The recorded activity is only a weak reference, and it must still be alive and be a
        // recognised panel host class to act as the source.
        val source = DevicePanelActionCoordinator.currentActivity.get()
            ?.takeIf {
                !it.isFinishing && !it.isDestroyed &&
                    DevicePanelHostActivityClassifier.isDevicePanelHost(it::class.java.name)
            }
        if (source == null) {
            Log.w(
                "DevicePanelAction",
                "Rejected route: no active Tuya device panel; previous=${
                    DevicePanelActionCoordinator.currentActivity.get()?.javaClass?.name
                }",
            )
            DevicePanelActionCoordinator.showActionFailureToast(this, request.action.wireValue)
            finish()
            disableActivityTransition(this)
            return
        }
        // A recorded panel launch is only trusted for 30 minutes.
        val launch = DevicePanelActionCoordinator.lastLaunch
            ?.takeIf { SystemClock.elapsedRealtime() - it.timestamp <= 1_800_000L }
        // The panel's own intent is tried first, under three key spellings, with blank values
        // skipped; only if none is found does the recent launch record supply the device.
        val sourceDevice = source.intent.extras
            ?.let { bundle ->
                listOf("devId", "deviceId", "dev_id").firstNotNullOfOrNull {
                    bundle.getString(it)?.trim()?.takeIf { value -> value.isNotEmpty() }
                }
            } ?: launch?.deviceId
        // If neither the intent nor a recent launch gives a device, this check is skipped and the
        // request's source device is accepted as is.
        if (sourceDevice != null && sourceDevice != request.sourceDeviceId) {
            Log.w("DevicePanelAction", "Rejected route: source device mismatch")
            DevicePanelActionCoordinator.showActionFailureToast(this, request.action.wireValue)
            finish()
            disableActivityTransition(this)
            return
        }

        // Both IDs must resolve to device beans in the SDK's data instance, so a device missing
        // from it is reported as unavailable or unauthorized.
        val homeSdk = ThingHomeSdk.getDataInstance()
        val sourceBean = homeSdk.getDeviceBean(request.sourceDeviceId)
        val cameraBean = homeSdk.getDeviceBean(request.cameraDeviceId)
        when {
            sourceBean == null -> {
                Log.w("DevicePanelAction", "Rejected route: source device is unavailable or unauthorized")
                DevicePanelActionCoordinator.showActionFailureToast(this, request.action.wireValue)
            }
            // The camera passes if either the IPC check or the product check accepts it; an
            // exception from the IPC check counts as not a camera.
            cameraBean == null ||
                (!runCatching { CameraUtils.isIpcDevice(request.cameraDeviceId) }.getOrElse { false } &&
                    !DeviceProductIconResolver.isCameraProduct(cameraBean.productId)) -> {
                Log.w("DevicePanelAction", "Rejected route: linked camera is unavailable or unauthorized")
                Toast.makeText(
                    this,
                    R.string.device_panel_action_camera_unavailable,
                    Toast.LENGTH_SHORT,
                ).show()
            }
            // A request ID that the deduplicator does not accept falls through every branch, so a
            // repeat delivery just finishes without opening anything.
            coordinator.requestDeduplicator.acceptRequest(request.requestId) -> {
                runCatching {
                    // Earlier entries for this panel are removed first, so it appears once in the
                    // stack, at the end.
                    coordinator.returnStack.removeSourcesOf(source)
                    coordinator.returnStack.sources.add(
                        DevicePanelReturnStack.Source(
                            WeakReference(source),
                            request.sourceDeviceId,
                            request.cameraDeviceId,
                        ),
                    )
                    when (request.action) {
                        DevicePanelActionRequest.Action.OPEN_CAMERA_HOME ->
                            CameraUtils.openCameraPanel(this, request.cameraDeviceId)
                        DevicePanelActionRequest.Action.OPEN_CAMERA_PLAYBACK -> CameraUtils.openPlayback(
                            this,
                            request.cameraDeviceId,
                            requireNotNull(request.playbackTimeSeconds),
                        )
                    }
                }.onFailure {
                    // Undoes the return-stack entry added above, so a failed launch leaves no
                    // route back to this panel.
                    coordinator.returnStack.removeSourcesOf(source)
                    Log.e("DevicePanelAction", "Unable to open native camera target", it)
                    DevicePanelActionCoordinator.showActionFailureToast(this, request.action.wireValue)
                }
            }
        }
        // Reached after every branch of the when, including success, rejection and duplicate
        // requests.
        finish()
        disableActivityTransition(this)
    }
}
