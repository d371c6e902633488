/*
 * Holds the state for reminding the main list activity's user to allow notifications: a preference
 * file, a main-thread handler, a pending runnable and dialog, and a permission launcher whose
 * result is ignored. shouldPrompt allows a reminder unless it is disabled, provided none was
 * recorded before or at least a week has passed since the last one.
 */
package com.tuya.appsdk.sample.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.tuya.appsdk.sample.main.MainSampleListActivity

class NotificationPermissionReminder(
    val activity: MainSampleListActivity,
) {
    val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val handler = Handler(Looper.getMainLooper())
    internal var callback: Runnable? = null
    @JvmField
    internal var dialog: AlertDialog? = null
    @JvmField
    internal var dialogShowing = false
    /**
     * The launcher is registered during construction, so this object must be created before the
     * activity is started.
     */
    val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { }

    fun shouldPrompt(): Boolean {
        if (prefs.getBoolean(KEY_DISABLED, false)) return false
        val lastPromptAt = prefs.getLong(KEY_LAST_PROMPT_AT, 0L)
        return lastPromptAt == 0L || System.currentTimeMillis() - lastPromptAt >= PROMPT_INTERVAL_MS
    }

    companion object {
        private const val PREFS_NAME = "sytanix_notification_permission_reminder"
        private const val KEY_DISABLED = "disabled"
        private const val KEY_LAST_PROMPT_AT = "last_prompt_at"
        private const val PROMPT_INTERVAL_MS = 7L * 24L * 60L * 60L * 1000L
    }
}
