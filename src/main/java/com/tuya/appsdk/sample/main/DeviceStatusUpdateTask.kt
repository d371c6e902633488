/*
 * Applies one data-point value to a device in the activity's local state, refreshes that device's
 * row and reports success through the callback. It then may schedule an app-review prompt: only
 * the run whose actionId matches the coordinator's current generation, and has not been counted
 * yet, bumps a capped success counter in preferences. A prompt task is posted with a three-second
 * delay only if the coordinator allows a review and the page-2 MainPageAction check passes.
 */
package com.tuya.appsdk.sample.main

import com.calverex.sdk.home.b_2
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.math.min

class DeviceStatusUpdateTask(
    val activity: MainSampleListActivity,
    val device: DeviceBean,
    val schema: SchemaBean,
    val value: Any,
    val callback: (Boolean) -> Unit,
    val actionId: Long,
) : Runnable {
    override fun run() {
        val devId = device.devId
        MainSampleListActivity.applyDeviceValues(activity, devId, mapOf(schema.id to value))
        activity.deviceAdapter.refreshItem(devId)
        callback(true)
        val coordinator = activity.reviewCoordinator()
        val shouldPrompt = MainPageAction(2, activity)
        val prefs = coordinator.prefs
        // Bail out when this action is stale (a newer generation exists), was already counted, or
        // no session start is recorded.
        if (actionId != coordinator.generation ||
            actionId == coordinator.lastPromptTime ||
            coordinator.sessionStartMillis == null
        ) {
            return
        }
        // Recording actionId here makes a repeated run for the same action fail the check above,
        // so it is counted once.
        coordinator.lastPromptTime = actionId
        // The counter is capped at 2: a stored 2 becomes min(3, 2) = 2, so it never grows past
        // that.
        prefs.edit().putInt(
            "successful_actions",
            min(prefs.getInt("successful_actions", 0) + 1, 2)
        ).apply()
        // Short-circuit order means the page-2 UI check is evaluated only after the coordinator
        // already allows a review; it returns a Boolean, hence the cast.
        if (coordinator.shouldShowReview() && shouldPrompt.invoke() as Boolean) {
            val promptTask = b_2(
                coordinator,
                actionId,
                shouldPrompt,
                3
            )
            // Keeping the posted task in pendingTask gives the coordinator a reference to the
            // scheduled prompt.
            coordinator.pendingTask = promptTask
            coordinator.handler.postDelayed(promptTask, 3000L)
        }
    }
}
