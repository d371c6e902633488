/*
 * Follows app activities through lifecycle callbacks so other code can find the foreground
 * activity and reach open pages. Each resume records a weak reference to that activity. Each
 * creation appends a Page to returnStack, tagged with task id, panel-host status and, for camera
 * pages, a device id; destruction removes the page again. cameraLoadCanceller relies on those
 * camera tags to finish still-open camera pages. The object must be registered as the
 * Application's lifecycle callback for any of this state to fill.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import com.sytanix.R
import com.tuya.smart.android.demo.camera.CameraPanelActivity
import com.tuya.smart.android.demo.camera.CameraPlaybackActivity
import java.lang.ref.WeakReference

object DevicePanelActionCoordinator : Application.ActivityLifecycleCallbacks {
    @Volatile
    var lastLaunch: PanelLaunch? = null
    @Volatile
    var currentActivity = WeakReference<Activity?>(null)
    internal val requestDeduplicator = DevicePanelActionRequestDeduplicator()
    val returnStack = DevicePanelReturnStack<Activity>()

    /**
     * Returns null when nothing has resumed, or the activity is collected, finishing or destroyed,
     * or, with focusedOnly, lacks window focus; && binds tighter than ||.
     */
    fun findActiveActivity(focusedOnly: Boolean): Activity? = currentActivity.get()?.takeUnless {
        it.isFinishing || it.isDestroyed || focusedOnly && !it.hasWindowFocus()
    }

    fun showActionFailureToast(activity: DevicePanelActionRouterActivity, destination: String?) {
        // Only the playback destination gets the playback message; any other value, null included,
        // gets the camera message.
        val message = if (destination == DevicePanelActionRequest.Action.OPEN_CAMERA_PLAYBACK.wireValue) {
            R.string.device_panel_action_playback_failed
        } else {
            R.string.device_panel_action_camera_failed
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * What a panel-load timeout runs by default: the camera pages still open, whose connection is
     * the load being waited on, are finished.
     */
    fun cameraLoadCanceller(): () -> Unit = {
        returnStack.pages.filter { it.cameraId != null }
            .mapNotNull { it.owner.get() }
            .filterNot { it.isFinishing }
            .forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val taskId = activity.taskId
        val panel = DevicePanelHostActivityClassifier.isDevicePanelHost(activity::class.java.name)
        // Only the two camera activities carry a device id, taken from the intent_devId extra;
        // every other page gets null and is skipped by cameraLoadCanceller.
        val deviceId = if (activity is CameraPanelActivity || activity is CameraPlaybackActivity) {
            activity.intent.getStringExtra("intent_devId")
        } else {
            null
        }
        // Matching entries for this activity are removed before the new Page is appended.
        returnStack.pages.removeAll(ReturnStackFilter(activity, 1))
        returnStack.pages.add(DevicePanelReturnStack.Page(
            owner = WeakReference(activity),
            taskId = taskId,
            isPanel = panel,
            cameraId = deviceId
        ))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Drops the page and any sources recorded for the activity.
        returnStack.pages.removeAll(ReturnStackFilter(activity, 1))
        returnStack.removeSourcesOf(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        // Resuming makes this the current activity and clears the sources recorded for it in
        // returnStack.
        currentActivity = WeakReference(activity)
        returnStack.removeSourcesOf(activity)
    }
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * Pairs a launched device id with its launch timestamp.
     */
    data class PanelLaunch(val deviceId: String, val timestamp: Long)
}
