/*
 * Bundles three callbacks chosen by mode: finishing an auto-discovery start, saving the scene
 * confirmation switch, and sending a timezone picked in a bottom sheet. The public constructor
 * takes a KeyEvent.Callback as target, a type that both views and dialogs implement, so the same
 * slot carries the MaterialSwitch for mode 0 and the BottomSheetDialog for mode 2. Mode 1 gets
 * SharedPreferences through its own constructor. Each branch casts host to the activity type it
 * expects, so pairing a mode with the wrong host fails with a cast error.
 */
package com.tuya.appsdk.sample.user.info

import android.content.SharedPreferences
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Shared callback: mode 0 handles the auto-discovery start result, mode 1 stores the
 * scene confirmation switch, mode 2 applies a timezone picked from the bottom sheet.
 */
class SceneConfirmationToggle private constructor(
    private val mode: Int,
    private val target: Any,
    private val host: AppCompatActivity
) : (Any?) -> Unit {

    constructor(preferences: SharedPreferences, activity: ProfileUtilityActivity) :
        this(1, preferences, activity)

    constructor(activity: AppCompatActivity, callback: KeyEvent.Callback, mode: Int) :
        this(mode, callback, activity)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val activity = host as ProfileUtilityActivity
                val toggle = target as MaterialSwitch
                val result = value as Result<*>
                // When the screen is gone, a success is still persisted so the stored setting
                // matches the running auto-add, but no views or dialogs are touched.
                if (activity.isFinishing || activity.isDestroyed) {
                    if (result.isSuccess) {
                        NearbyDeviceAutoAddManager.setAutoAddEnabled(activity, true)
                    }
                    return
                }
                activity.progress.visibility = View.GONE
                result.getOrNull()?.let {
                    NearbyDeviceAutoAddManager.setAutoAddEnabled(activity, true)
                    Toast.makeText(
                        activity,
                        R.string.profile_settings_auto_discovery_on,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                result.exceptionOrNull()?.let { exception ->
                    NearbyDeviceAutoAddManager.setAutoAddEnabled(activity, false)
                    // Detaching first keeps the programmatic uncheck from firing the switch's
                    // change listener again.
                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = false
                    // Known error codes carried in the exception message map to fixed texts. Any
                    // other code falls back to the exception's localized message, or to a generic
                    // start-failure text when that is null.
                    val message = when (exception.message) {
                        "HOME_UNAVAILABLE",
                        "HOME_DETAIL_UNAVAILABLE" ->
                            activity.getString(R.string.profile_settings_auto_discovery_support_load_failed)

                        "TOKEN_UNAVAILABLE" ->
                            activity.getString(R.string.profile_settings_auto_discovery_token_unavailable)

                        "NO_SUPPORTED_DEVICE" ->
                            activity.getString(R.string.profile_settings_auto_discovery_no_supported_devices)

                        else ->
                            exception.localizedMessage
                                ?: activity.getString(R.string.profile_settings_auto_discovery_start_failed)
                    }
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.profile_settings_auto_discovery_unavailable_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                // Runs on success and on failure so the features section reflects the new auto-add
                // state.
                activity.showMoreFeatures()
            }

            1 -> {
                val preferences = target as SharedPreferences
                val activity = host as ProfileUtilityActivity
                val button = value as MaterialSwitch
                // apply() writes asynchronously; the toast reads the same isChecked value that was
                // stored.
                preferences.edit().putBoolean("scene_confirmation", button.isChecked).apply()
                Toast.makeText(
                    activity,
                    if (button.isChecked) R.string.profile_settings_scene_confirmation_on
                    else R.string.profile_settings_scene_confirmation_off,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                val activity = host as UserInfoActivity
                val dialog = target as BottomSheetDialog
                val selected = value as String
                // TimezoneUpdateCallback receives the picked ID and the sheet, so the result
                // handling happens there.
                ThingHomeSdk.getUserInstance()
                    .updateTimeZone(selected, TimezoneUpdateCallback(activity, selected, dialog))
            }
        }
    }
}
