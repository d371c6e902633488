/*
 * Handles the reminder dialog's buttons. Index 0 turns reminders off in the reminder's
 * preferences. Any other index requests the notification permission at runtime when
 * NotificationPermissionCompat allows it, and otherwise opens the system notification settings.
 */
package com.tuya.appsdk.sample.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface

class ReminderClickListener(
    private val reminder: NotificationPermissionReminder,
    private val buttonIndex: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (buttonIndex) {
            0 -> {
                reminder.prefs.edit().putBoolean("disabled", true).apply()
            }

            else -> {
                val activity = reminder.activity
                if (NotificationPermissionCompat.shouldAskPermission(activity)) {
                    // Records in a separate private preferences file that the runtime request was
                    // made.
                    activity.getSharedPreferences("sytanix_notification_permission", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("runtime_permission_requested", true)
                        .apply()
                    reminder.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    NotificationPermissionCompat.openNotificationSettings(activity)
                }
            }
        }
    }
}
