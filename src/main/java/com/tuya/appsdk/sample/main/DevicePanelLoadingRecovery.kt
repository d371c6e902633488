/*
 * Acts as lifecycle callbacks that give each router or panel-loading activity a 30-second load
 * deadline, which counts only while the activity is resumed. A resume posts a timeout task for the
 * time left, a pause cancels it and saves the remainder, and destroy drops the watch. Watches are
 * keyed weakly and run on the main looper's handler.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class DevicePanelLoadingRecovery(
    val cancelLoad: () -> Unit = DevicePanelActionCoordinator.cameraLoadCanceller(),
) : Application.ActivityLifecycleCallbacks {
    companion object {
        private const val LOAD_TIMEOUT_MILLIS = 30_000L
    }

    /**
     * Holds per-activity timing state; once superseded is set, resumes schedule no further
     * timeout.
     */
    class Watch {
        internal val deadline = PanelLoadingDeadline().apply { timeoutMillis = LOAD_TIMEOUT_MILLIS }
        internal var timeoutTask: MainSampleDispatchTask? = null
        var superseded = false
    }

    val handler = Handler(Looper.getMainLooper())
    val watches = WeakHashMap<Activity, Watch>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // When another activity is created in the same task as a watched router, that router is
        // marked as having opened its panel; this runs before the new activity gets its own watch.
        watches.keys.filterIsInstance<DevicePanelRouterActivity>()
            .filter { it !== activity && it.taskId == activity.taskId }
            .forEach { it.panelActivityOpened = true }
        if (activity is DevicePanelRouterActivity || activity is PanelCallerLoadingActivity) {
            watches[activity] = Watch()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val watch = watches[activity] ?: return
        if (watch.superseded || activity.isFinishing) return
        // Any pending task is cancelled first, so each activity has at most one timeout queued.
        watch.timeoutTask?.let(handler::removeCallbacks)
        val task = MainSampleDispatchTask(WeakReference(activity), 0, this, watch)
        watch.timeoutTask = task
        val start = watch.deadline
        val now = SystemClock.elapsedRealtime()
        if (start.startMillis == null && !start.active) start.startMillis = now
        handler.postDelayed(task, start.remainingMillis(now))
    }

    override fun onActivityPaused(activity: Activity) {
        watches[activity]?.let {
            it.timeoutTask?.let(handler::removeCallbacks)
            it.timeoutTask = null
            // Keep the time left so the next resume continues the same deadline.
            val deadline = it.deadline
            // With the start cleared, the next resume records a new start time and counts down
            // only the saved remainder.
            deadline.timeoutMillis = deadline.remainingMillis(SystemClock.elapsedRealtime())
            deadline.startMillis = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing the watch also cancels its pending timeout, so none fires for a destroyed
        // activity.
        watches.remove(activity)?.timeoutTask?.let(handler::removeCallbacks)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
