/*
 * Delivers an asynchronous result to one of two screens chosen by kind: a cache size in bytes for
 * ProfileSettingsActivity, or a Result handed to ListUpdateTask on AlarmDetectionActivity's UI
 * thread.
 */
package com.tuya.appsdk.sample.user.info

import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.demo.camera.AlarmDetectionActivity
import com.tuya.smart.android.demo.camera.ListUpdateTask
import java.util.Locale

class ResultDispatchHandler(
    private val activity: AppCompatActivity,
    private val id: Int,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val activity = this.activity as ProfileSettingsActivity
                val size = arg as Long
                // A result whose id no longer matches cacheClearSequence is dropped, so only the
                // newest request updates the label.
                if (activity.isFinishing || activity.isDestroyed || id != activity.cacheClearSequence) return
                val text = when {
                    // Example: 1536 gives "1.5 KB", 1048576 gives "1.0 MB", 512 gives "512 B".
                    size >= 1024 * 1024 -> String.format(Locale.getDefault(), "%.1f MB", size / 1024.0 / 1024.0)
                    size >= 1024 -> String.format(Locale.getDefault(), "%.1f KB", size / 1024.0)
                    else -> "$size B"
                }
                activity.cacheValue.text = text
            }
            else -> {
                val activity = this.activity as AlarmDetectionActivity
                val result = arg as Result<*>
                activity.runOnUiThread(ListUpdateTask(id, activity, result))
            }
        }
    }
}
