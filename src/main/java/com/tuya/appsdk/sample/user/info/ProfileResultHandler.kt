/*
 * Bundles three callbacks in one function object, picked by the mode fixed at construction:
 * applying a list-count load result to ProfileUtilityActivity, reacting to the auto-discovery
 * switch, and testing whether a deduplicator entry is old enough to drop. The private constructor
 * keeps mode, target and long value together, and each public constructor fixes which target type
 * its modes cast to. Mode 1 hands a successful start request to SceneConfirmationToggle mode 0,
 * which finishes that flow.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.sytanix.R
import com.tuya.appsdk.sample.main.DevicePanelActionRequestDeduplicator

/**
 * Shared callback: mode 0 applies a count load result, mode 1 handles the auto-discovery
 * switch, mode 2 tells whether a deduplicator entry has expired.
 */
class ProfileResultHandler private constructor(
    private val mode: Int,
    private val target: Any,
    private val longValue: Long
) : (Any?) -> Any {

    constructor(now: Long, deduplicator: DevicePanelActionRequestDeduplicator) :
        this(2, deduplicator, now)

    constructor(activity: ProfileUtilityActivity, longValue: Long, mode: Int) :
        this(mode, activity, longValue)

    override fun invoke(argument: Any?): Any {
        return when (mode) {
            0 -> {
                val activity = target as ProfileUtilityActivity
                val result = argument as Result<*>
                // Ignore results of outdated requests
                if (!activity.isFinishing && !activity.isDestroyed &&
                    activity.countRequestId == longValue
                ) {
                    activity.countLoading = false
                    if (result.isSuccess) {
                        // A successful result is taken as a list and only its size is kept; for
                        // example, three items give loadedCount 3.
                        activity.loadedCount = (result.getOrNull() as List<*>).size
                        activity.countLoadFailed = false
                    }
                    if (result.exceptionOrNull() != null) {
                        activity.loadedCount = null
                        activity.countLoadFailed = true
                    }
                    // Runs for success and failure alike so the section redraws with the new count
                    // or the failure state.
                    activity.showMoreFeatures()
                }
                Unit
            }

            1 -> {
                val activity = target as ProfileUtilityActivity
                val toggle = argument as MaterialSwitch
                val homeId = longValue
                if (!toggle.isChecked) {
                    NearbyDeviceAutoAddManager.setAutoAddEnabled(activity, false)
                    NearbyDeviceAutoAddManager.reset()
                    Toast.makeText(
                        activity,
                        R.string.profile_settings_auto_discovery_off,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (homeId == 0L) {
                    // The listener is detached before unchecking so this programmatic change does
                    // not come back into this handler as an unchecked switch, which would disable
                    // and reset auto-add.
                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = false
                    val message = activity.getString(
                        R.string.profile_settings_auto_discovery_select_home
                    )
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.profile_settings_auto_discovery_unavailable_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                } else {
                    // Disabling the switch blocks a second start while this one is in flight;
                    // SceneConfirmationToggle mode 0 hides the progress when the result arrives.
                    toggle.isEnabled = false
                    activity.progress.visibility = View.VISIBLE
                    NearbyDeviceAutoAddManager.startAutoAdd(
                        activity,
                        homeId,
                        SceneConfirmationToggle(activity, toggle, 0)
                    )
                }
                Unit
            }

            else -> {
                val deduplicator = target as DevicePanelActionRequestDeduplicator
                val entry = argument as Map.Entry<*, *>
                // True means expired: with now 10000, a stored 7000 and a window of 3000, the gap
                // of 3000 meets the window, so the entry counts as expired.
                longValue - (entry.value as Number).toLong() >= deduplicator.deduplicationWindow
            }
        }
    }
}
