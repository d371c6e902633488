/*
 * Tracks activity lifecycle callbacks to tell listeners when the app enters the foreground or
 * background. activityStack holds live activities with the most recently created, started or
 * resumed one first. startedCount counts started activities that have not stopped, and
 * pendingConfigChanges offsets the stop and start caused by a configuration change so it does not
 * count as leaving. statusListeners hear onForeground when the first activity is created or when
 * an activity resumes after the app went to the background. They hear onBackground when the
 * started count reaches zero. Events arrive only once this object is registered as the
 * application's lifecycle callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object GZLLifecycleManager: Application.ActivityLifecycleCallbacks {

    val activityStack = LinkedList<Activity>()
    var startedCount = 0
    /**
     * Drops by one for each stop that happens during a configuration change, and returns to zero
     * when the recreated activity starts.
     */
    var pendingConfigChanges = 0
    var inBackground = false

    val statusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()

    val foregroundListeners = CopyOnWriteArrayList<Any>()
    val backgroundListeners = CopyOnWriteArrayList<Any>()

    private fun notifyStatusChanged(activity: Activity, foreground: Boolean) {
        if (statusListeners.isEmpty()) return
        statusListeners.forEach {
            if (foreground) {
                it.onForeground(activity)
            } else {
                it.onBackground(activity)
            }
        }
    }

    // Moves the activity to the top of the stack
    private fun updateActivityStack(activity: Activity) {
        if (activityStack.contains(activity)) {
            if (activityStack.first != activity) {
                activityStack.remove(activity)
                activityStack.addFirst(activity)
            }
        } else {
            activityStack.addFirst(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An empty stack with no configuration change pending means this is the first activity,
        // so foreground is reported; a rotation's recreated activity reports nothing.
        if (activityStack.size == 0 && pendingConfigChanges == 0) {
            inBackground = false
            notifyStatusChanged(activity, true)
        }
        updateActivityStack(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        updateActivityStack(activity)
        if (inBackground) {
            inBackground = false
            this.notifyStatusChanged(activity, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (!inBackground) {
            updateActivityStack(activity)
        }
        // This start belongs to an activity recreated after a configuration change, so it cancels
        // the earlier stop instead of adding to startedCount.
        if (pendingConfigChanges < 0) {
            pendingConfigChanges++
        } else {
            ++startedCount
        }

    }

    override fun onActivityStopped(activity: Activity) {
        // Worked case: with startedCount 1, a rotation stop sets pending to -1 and leaves the
        // count at 1. The new activity's start then sets pending back to 0, so no background event
        // fires.
        if (activity.isChangingConfigurations) {
            pendingConfigChanges--
        } else {
            --startedCount
            if (startedCount <= 0) {
                inBackground = true
                notifyStatusChanged(activity, false)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

}
