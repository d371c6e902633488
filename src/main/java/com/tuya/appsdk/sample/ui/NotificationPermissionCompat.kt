/*
 * Checks whether the app may post notifications and decides whether the runtime permission should
 * still be requested. It also opens the system notification settings for the app, taking a
 * different path depending on the Android version. The request state is read from a private
 * preference file under one boolean key.
 */
package com.tuya.appsdk.sample.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object NotificationPermissionCompat {
    private const val PREFS_NAME = "sytanix_notification_permission"
    private const val KEY_RUNTIME_PERMISSION_REQUESTED = "runtime_permission_requested"

    fun areNotificationsEnabled(context: AppCompatActivity): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Returns true only on Android 13 or later, when the permission is not granted, no rationale
     * is due, and the stored requested flag is false or absent.
     */
    fun shouldAskPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            return false
        }
        return !activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_RUNTIME_PERMISSION_REQUESTED, false)
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // Android 8.0 and later open the app's notification page, and older versions open the app
        // details page.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:${context.packageName}"))
        }
        // Starting an activity from a non-Activity context requires a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If the first intent cannot be started, the app details page is tried, and a second
        // failure is dropped.
        runCatching { context.startActivity(intent) }.onFailure {
            val fallback = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}"),
            )
            if (context !is Activity) {
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            runCatching { context.startActivity(fallback) }
        }
    }
}
