package com.calverex.smart.message.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/** The app's notification switch in the system settings. */
object NotificationSettingUtil {

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Opens the system page of this app's notifications, on the given channel when one is named,
     * falling back to the app's details page.
     */
    @JvmStatic
    fun gotoSet(context: Context, channelId: String?) {
        val intent = if (channelId != null) {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        } else {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    /** Now, as the do-not-disturb periods take their start ("yyyy-MM-dd HH:mm"). */
    @JvmStatic
    fun getCurrentTime(): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date())

    /** Whether the time given in epoch seconds (as text) is still to come; false when it is not a number. */
    @JvmStatic
    fun isAfterCurrentTime(secondsStamp: String?): Boolean {
        val seconds = secondsStamp?.toLongOrNull() ?: return false
        return seconds * 1000 > System.currentTimeMillis()
    }

    /** The time given in epoch seconds (as text) in the user's time format; empty when it is not a number. */
    @JvmStatic
    fun convertTimestampToTime(context: Context, secondsStamp: String?): String {
        val seconds = secondsStamp?.toLongOrNull() ?: return ""
        return android.text.format.DateFormat.getTimeFormat(context).format(java.util.Date(seconds * 1000))
    }
}
