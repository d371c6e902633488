/*
 * Runs one of many UI tasks on a given target, chosen by an integer action code fixed at
 * construction. Each branch casts the target to the type it expects, so a mismatched pair throws
 * ClassCastException when run. Codes 0 to 12 each have a branch, and any other code, negatives
 * included, treats the target as a SmartCacheEntityManager. Code 0 decides whether to show the
 * notification reminder, code 11 reverse-geocodes the home location, and several others forward to
 * a single call.
 */
package com.tuya.appsdk.sample.ui

import android.app.AlertDialog
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.lifecycle.Lifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.sdk.device.cache.SmartCacheEntityManager
import com.calverex.smart.activator.device.guide.ui.fragment.MultiTargetDialogDismissListener
import com.calverex.smart.android.network.cache.RequestCacheManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.middleware.qqpppdp
import com.calverex.smart.homepage.block.OneShotBlock
import com.calverex.smart.personal.about.model.ApkUpdateModel
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetailNative
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity
import com.tuya.appsdk.sample.user.auth.CountryPickerActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import com.tuya.lock.demo.zigbee.activity.DeviceDetail
import com.tuya.lock.demo.zigbee.activity.DeviceDetailDoLongPressCallback
import app.device.DialogClickListener
import home.HomeCreateResultRunnable
import java.util.Locale

class UiActionRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val reminder = target as NotificationPermissionReminder
                // Cleared before the checks, so it is null whichever branch follows.
                reminder.callback = null
                val activity = reminder.activity
                // Only prompt while the screen is actually visible and focused.
                if (reminder.shouldPrompt() &&
                    !NotificationPermissionCompat.areNotificationsEnabled(activity) &&
                    !activity.isFinishing &&
                    !activity.isDestroyed &&
                    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                    activity.window.decorView.isShown &&
                    activity.hasWindowFocus()
                ) {
                    // The prompt time is saved before the dialog is built, so it is stored even if
                    // the user dismisses without choosing.
                    reminder.prefs.edit().putLong("last_prompt_at", System.currentTimeMillis()).apply()
                    // The later button only dismisses. The never button goes to
                    // ReminderClickListener index 0, which disables reminders. The turn-on button
                    // goes to index 1, which requests the permission or opens settings.
                    reminder.dialog = MaterialAlertDialogBuilder(activity, 0)
                        .setTitle(R.string.notification_permission_reminder_title)
                        .setMessage(R.string.notification_permission_reminder_message)
                        .setNegativeButton(R.string.notification_permission_reminder_later, null)
                        .setNeutralButton(
                            R.string.notification_permission_reminder_never,
                            ReminderClickListener(reminder, 0),
                        )
                        .setPositiveButton(
                            R.string.notification_permission_reminder_turn_on,
                            ReminderClickListener(reminder, 1),
                        )
                        .setOnDismissListener(MultiTargetDialogDismissListener(reminder, 4))
                        .show()
                } else {
                    // No dialog was shown, so the showing flag is reset.
                    reminder.dialogShowing = false
                }
            }

            1 -> {
                val activity = target as CountryPickerActivity
                // Swaps in the fallback list, hides the spinner and reapplies filtering with an
                // empty query.
                activity.countries = activity.fallbackCountries()
                activity.progressBar.visibility = View.GONE
                activity.filterCountries("")
            }

            2 -> (target as OneShotBlock).unregister()

            3 -> {
                val detail = target as DeviceDetail
                val callback = DeviceDetailDoLongPressCallback(detail)
                val builder = AlertDialog.Builder(detail)
                builder.setTitle(R.string.lock_common_tips)
                val view = LayoutInflater.from(detail).inflate(R.layout.dialog_zigbee_input, null)
                val text = view.findViewById<EditText>(R.id.edittext_view)
                builder.setView(view)
                // The submit listener receives the EditText along with the long-press callback,
                // while the cancel listener gets only the callback.
                builder.setPositiveButton(detail.getString(R.string.submit), DialogClickListener(0, callback, text))
                builder.setNegativeButton(detail.getString(R.string.zigbee_cancel), DialogClickListener(callback, 1))
                builder.show()
            }

            4 -> {
                val control = target as Camera2CameraControl
                val completer = control.g
                // g is cleared after set(null), so running this action again does nothing.
                if (completer != null) {
                    completer.set(null)
                    control.g = null
                }
            }

            // Codes 5 to 10 and 12 each cast the target and make one call, with no checks of their
            // own.
            5 -> (target as DeviceMgtControlActivity).finish()

            6 -> (target as RequestCacheManager).clearAll()

            7 -> UrlRouter.a(target as UrlBuilder)

            8 -> (target as ApkUpdateModel).queryUpdate()

            9 -> qqpppdp.bdpdqbp(target as qqpppdp)

            10 -> ThingShoppingMallDetailNative.c(target as ThingShoppingMallDetailNative)

            11 -> {
                val activity = target as NewHomeActivity
                // Reverse-geocode the stored coordinates into a city-like name.
                val locality = runCatching {
                    // Any failure, such as an IOException from the geocoder, becomes an empty
                    // result through runCatching. The name falls back from locality to
                    // subAdminArea to adminArea, so an address with only adminArea set yields that
                    // name. A blank name ends up empty after trim.
                    Geocoder(activity, Locale.getDefault())
                        .getFromLocation(activity.latitude, activity.longitude, 1)
                        ?.firstOrNull()
                        ?.let { address -> address.locality ?: address.subAdminArea ?: address.adminArea }
                }.getOrNull()?.trim().orEmpty()
                if (locality.isNotEmpty()) {
                    // Only a non-blank name reaches HomeCreateResultRunnable, which runOnUiThread
                    // runs on the main thread.
                    activity.runOnUiThread(HomeCreateResultRunnable(activity, locality, 0))
                }
            }

            12 -> (target as UserFuncActivity).refreshUi()

            else -> (target as SmartCacheEntityManager).qddqppb()
        }
    }
}
