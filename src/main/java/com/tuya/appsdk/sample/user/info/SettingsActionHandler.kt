/*
 * Handles clicks from two settings screens chosen by kind: a license row opens its detail screen
 * with the item's catalogIndex, and the highlights switch rewrites the stored highlights state
 * before the screen is redrawn.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.materialswitch.MaterialSwitch

class SettingsActionHandler(
    private val host: AppCompatActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val activity = host as OpenSourceLicensesActivity
                val item = v as OpenSourceLicenseItem
                activity.startActivity(
                    Intent(activity, OpenSourceLicenseDetailActivity::class.java)
                        .putExtra(
                            "open_source_catalog_index",
                            item.catalogIndex,
                        ),
                )
            }
            else -> {
                val activity = host as ProfileUtilityActivity
                val switch = v as MaterialSwitch
                val enabled = switch.isChecked
                val editor = AppExperiencePreferences.getPreferences(activity)
                // Every toggle drops the enabled flag and the timed pause, then stores the
                // switch's inverse as the pause-until-activity-changes flag, so switching off
                // pauses and switching on resumes.
                val editor2 = editor.edit()
                    .remove("home_highlights_enabled")
                    .remove("home_highlights_paused_until")
                    .putBoolean("home_highlights_paused_until_activity_changes", !enabled)
                // editor.all reads stored values, not these pending edits, so existing
                // paused-activity keys are queued for removal, and when switching off each string
                // under a home_highlights_latest_activity_ key is also put under the paused key
                // with the same suffix, e.g. ..._latest_activity_x to ..._paused_activity_x.
                for (entry in editor.all) {
                    val key = entry.key
                    val value = entry.value
                    if (key.startsWith("home_highlights_paused_activity_")) {
                        editor2.remove(key)
                    }
                    if (!enabled && key.startsWith("home_highlights_latest_activity_") && value is String) {
                        editor2.putString(
                            "home_highlights_paused_activity_" +
                                key.removePrefix("home_highlights_latest_activity_"),
                            value,
                        )
                    }
                }
                editor2.apply()
                activity.showExperienceSettings()
            }
        }
    }
}
